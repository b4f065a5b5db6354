/*
 * Creates a new VersionChecker on each get call from the current settings repository and context;
 * the start component wraps this factory with ProviderSupport.cache.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;

import javax.inject.Provider;

public final class VersionCheckerFactory implements Factory<VersionChecker> {
    private final Provider<SettingsRepository> settingsProvider;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        // Settings are fetched before the context, matching the order of the constructor's
        // arguments.
        return new VersionChecker(this.settingsProvider.get(), this.contextProvider.get());
    }

    private VersionCheckerFactory(
            Provider<SettingsRepository> settingsProvider, Provider<Context> contextProvider) {
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static VersionCheckerFactory create(
            Provider<SettingsRepository> settingsProvider, Provider<Context> contextProvider) {
        return new VersionCheckerFactory(settingsProvider, contextProvider);
    }
}
