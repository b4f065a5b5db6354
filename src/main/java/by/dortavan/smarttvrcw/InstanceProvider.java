package by.dortavan.smarttvrcw;

import javax.inject.Provider;

/**
 * Lazy value: the source is asked once, on the first get, and the result is kept.
 */
public final class InstanceProvider<T> implements Provider<T> {
    private Provider<T> source;
    private volatile T instance;

    InstanceProvider(Provider<T> source) {
        this.source = source;
    }

    @Override
    public T get() {
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = source.get();
                    source = null;
                }
            }
        }
        return instance;
    }
}
