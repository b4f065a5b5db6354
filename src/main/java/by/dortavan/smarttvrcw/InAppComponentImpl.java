/*
 * Wires the in-app purchase screen through InAppInjector. It injects a billing manager built from
 * the holder's activity and NativUtil, a provider for an API dispatcher built from NativUtil and
 * the context, and the shared settings repository. The providers are set up once in initialize,
 * and each inject call draws from them.
 */
package by.dortavan.smarttvrcw;

import android.app.Activity;

import by.dortavan.smarttvrcw.presentation.pay.InAppActivity;
import by.dortavan.smarttvrcw.presentation.pay.InAppInjector;

final class InAppComponentImpl implements InAppComponent {

    private final AppComponentImpl appComponent;

    private javax.inject.Provider<BillingManager> billingManagerProvider;

    private javax.inject.Provider<ApiActionDispatcher> apiServiceProvider;

    private final ActivityHolder activityHolder;

    private ActivityFactory activityProvider;

    private BillingManagerFactory billingManagerFactory;

    InAppComponentImpl(
            AppComponentImpl appComponent,
            ActivityHolder activityHolder) {
        this.appComponent = appComponent;
        // Unlike the other screen components, this one keeps the holder, because the billing
        // manager needs the activity.
        this.activityHolder = Preconditions.checkNotNull(activityHolder);
        initialize(activityHolder);
    }

    private void initialize(final ActivityHolder activityHolder) {

        // The activity factory reads the holder on every call, so the billing manager factory sees
        // the activity as it is when it asks.
        this.activityProvider = ActivityFactory.create(activityHolder);

        // ActivityFactory.get returns Object, so the lambda casts the result to Activity; it also
        // defers the lookup until the billing manager factory calls it.
        this.billingManagerFactory =
                BillingManagerFactory.create(
                        () -> (Activity) activityProvider.get(), appComponent.nativUtilProvider);

        this.billingManagerProvider = ProviderSupport.cache(billingManagerFactory);

        this.apiServiceProvider = ProviderSupport.cache(
                InAppApiFactory.create(
                        appComponent.nativUtilProvider, appComponent.contextProvider));
    }

    @Override
    public final void inject(InAppActivity inAppActivity) {
        InAppInjector.injectBillingPresenter(inAppActivity, this.billingManagerProvider.get());
        // The activity receives the dispatcher's provider rather than an instance, so the activity
        // decides when a dispatcher is obtained.
        InAppInjector.injectActionProvider(inAppActivity, ProviderSupport.unwrap(this.apiServiceProvider));
        InAppInjector.injectSession(inAppActivity, this.appComponent.settingsProvider.get());
    }
}
