package by.dortavan.smarttvrcw;

/**
 * A shown dialog as its button handler sees it.
 */
public interface Dismissible {
    void dismiss();
}
