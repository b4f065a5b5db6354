package by.dortavan.smarttvrcw;

import android.content.Context;

import javax.inject.Provider;

/**
 * Creates a new VersionChecker on each get call from the settings repository and context
 * providers. This factory holds no instance itself.
 */
public final class VersionCheckerFactory implements Provider3<VersionChecker> {
    private final Provider<SettingsRepository> appSessionProvider;

    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        return new VersionChecker(this.appSessionProvider.get(), this.contextProvider.get());
    }

    private VersionCheckerFactory(
            Provider<SettingsRepository> appSessionProvider, Provider<Context> contextProvider) {
        this.appSessionProvider = appSessionProvider;
        this.contextProvider = contextProvider;
    }

    public static VersionCheckerFactory create(
            Provider<SettingsRepository> appSessionProvider, Provider<Context> contextProvider) {
        return new VersionCheckerFactory(appSessionProvider, contextProvider);
    }
}
