package by.dortavan.smarttvrcw;

/**
 * Factory type of the component wiring. get() may declare Object or a narrower type.
 */
public interface Factory<T> {
    Object get();
}
