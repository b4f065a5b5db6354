/*
 * Fills a base activity's fields directly: it sets the settings repository value and, through
 * ProviderSupport.unwrap, providers for the injected utility and for NativUtil, so the activity
 * fetches those two values itself.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.BaseActivity;
import by.dortavan.smarttvrcw.util.InjectedUtilFactory;

final class BaseActivityComponentImpl implements BaseActivityComponent {
    private final AppComponentImpl appComponent;

    BaseActivityComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        // The holder is null-checked but not stored or used.
        Preconditions.checkNotNull(activityHolder);
    }


    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivity.settings = this.appComponent.settingsProvider.get();
        baseActivity.injectedUtilProvider = ProviderSupport.unwrap(
                InjectedUtilFactory.getInstance());
        baseActivity.nativUtilProvider = ProviderSupport.unwrap(appComponent.nativUtilProvider);
    }
}
