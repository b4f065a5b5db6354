package by.dortavan.smarttvrcw;

import javax.inject.Provider;

/**
 * Wraps factories: cache creates the value once (thread-safe), unwrap gives a lazy instance.
 */
public final class ProviderSupport {

    @SuppressWarnings("unchecked")
    public static <T> Provider<T> cache(final Factory<? extends T> factory) {
        return new InstanceProvider<>(() -> (T) factory.get());
    }

    public static <T> InstanceProvider<T> unwrap(Provider<T> provider) {
        return new InstanceProvider<>(provider);
    }

    @SuppressWarnings("unchecked")
    public static <T> InstanceProvider<T> unwrap(final Factory<T> factory) {
        return new InstanceProvider<>(() -> (T) factory.get());
    }
}
