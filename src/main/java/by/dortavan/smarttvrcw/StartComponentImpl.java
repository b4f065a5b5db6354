/*
 * Injects the start activity with a version checker and the shared settings repository. The
 * version checker factory is built once per component from the root's settings and context
 * providers and is wrapped with ProviderSupport.cache.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.StartActivity;
import by.dortavan.smarttvrcw.presentation.StartActivityInjector;

final class StartComponentImpl implements StartComponent {
    private final AppComponentImpl appComponent;

    private javax.inject.Provider<VersionChecker> versionCheckerProvider;

    StartComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        // The holder is null-checked but not used.
        Preconditions.checkNotNull(activityHolder);
        initialize(activityHolder);
    }

    private void initialize(final ActivityHolder activityHolder) {
        this.versionCheckerProvider =
                ProviderSupport.cache(
                        VersionCheckerFactory.create(
                                this.appComponent.settingsProvider, this.appComponent.contextProvider));
    }

    @Override
    public void inject(StartActivity startActivity) {
        // The checker is set before the settings, and both come from their providers at injection
        // time.
        StartActivityInjector.setVersionChecker(startActivity, this.versionCheckerProvider.get());
        StartActivityInjector.setSettings(startActivity, this.appComponent.settingsProvider.get());
    }
}
