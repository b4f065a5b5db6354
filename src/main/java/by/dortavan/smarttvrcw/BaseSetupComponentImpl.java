/*
 * Injects the base-setup activity with an API dispatcher built from the root component's NativUtil
 * and context providers, plus the shared settings repository.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.base_setup.BaseSetupActivity;
import by.dortavan.smarttvrcw.presentation.base_setup.BaseSetupInjector;

final class BaseSetupComponentImpl implements BaseSetupComponent {

    private final AppComponentImpl appComponent;

    private javax.inject.Provider<ApiActionDispatcher> apiServiceProvider;

    BaseSetupComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        // The holder is only checked for null; this component neither keeps nor uses the activity.
        Preconditions.checkNotNull(activityHolder);
        initialize(activityHolder);
    }

    private void initialize(final ActivityHolder activityHolder) {

        // The dispatcher factory is created once per component instance and wrapped with
        // ProviderSupport.cache, capturing the root component's providers as they stand now.
        this.apiServiceProvider =
                ProviderSupport.cache(
                        BaseSetupApiFactory.create(
                                this.appComponent.nativUtilProvider, this.appComponent.contextProvider));
    }

    @Override
    public void inject(BaseSetupActivity baseSetupActivity) {
        // The dispatcher is injected before the settings, and both are fetched at injection time.
        BaseSetupInjector.injectApiService(baseSetupActivity, this.apiServiceProvider.get());
        BaseSetupInjector.injectSettings(baseSetupActivity, this.appComponent.settingsProvider.get());
    }
}
