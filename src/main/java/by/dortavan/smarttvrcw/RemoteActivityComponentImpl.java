/*
 * Injects remote-screen fragments from the root component's shared providers. It keeps no state
 * other than that component, and the activity holder it receives is only checked for null.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.BaseFragment;

final class RemoteActivityComponentImpl implements RemoteActivityComponent {

    private final AppComponentImpl appComponent;

    RemoteActivityComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        Preconditions.checkNotNull(activityHolder);
    }

    /**
     * Fragments get settings, the NativUtil provider, and the Analytics instance.
     */
    @Override
    public final void inject(BaseFragment baseFragment) {
        baseFragment.settings = this.appComponent.settingsProvider.get();
        baseFragment.analytics = this.appComponent.analyticsProvider.get();
        baseFragment.nativUtilProvider = ProviderSupport.unwrap(appComponent.nativUtilProvider);
    }
}
