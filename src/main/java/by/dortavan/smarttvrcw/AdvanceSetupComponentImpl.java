/*
 * Injects the advanced-setup activity with an API dispatcher built from the root component's
 * NativUtil and context providers, plus the shared settings repository.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupActivity;
import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupInjector;

final class AdvanceSetupComponentImpl implements AdvanceSetupComponent {

    private final AppComponentImpl appComponent;

    private javax.inject.Provider<ApiActionDispatcher> apiServiceProvider;

    AdvanceSetupComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        // The holder is only checked for null; this component neither keeps nor uses the activity.
        Preconditions.checkNotNull(activityHolder);
        initialize(activityHolder);
    }

    private void initialize(final ActivityHolder activityHolder) {

        // The dispatcher factory is created once per component instance and wrapped with
        // ProviderSupport.cache; it captures the root component's providers as they stand at this
        // point.
        this.apiServiceProvider =
                ProviderSupport.cache(
                        AdvanceSetupApiFactory.create(
                                this.appComponent.nativUtilProvider, this.appComponent.contextProvider));
    }

    @Override
    public final void inject(AdvanceSetupActivity advanceSetupActivity) {
        // The dispatcher is injected before the settings, and each value is fetched from its
        // provider at injection time.
        AdvanceSetupInjector.injectApiService(advanceSetupActivity, this.apiServiceProvider.get());
        AdvanceSetupInjector.injectSettings(
                advanceSetupActivity, this.appComponent.settingsProvider.get());
    }
}
