package by.dortavan.smarttvrcw;

import javax.inject.Provider;

/**
 * Creates the value once, without locking, for factories that may run more than once.
 */
public final class SingleProviderSupport {

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> cache(final Factory<? extends T> factory) {
        return new Provider<T>() {
            private T instance;

            @Override
            public T get() {
                if (instance == null) {
                    instance = (T) factory.get();
                }
                return instance;
            }
        };
    }
}
