/*
 * Static helpers that assign InAppActivity's three package-visible @Inject fields directly, one
 * field per method. Those fields must stay non-private for these assignments to compile.
 */
package by.dortavan.smarttvrcw.presentation.pay;

import by.dortavan.smarttvrcw.SettingsRepository;
import by.dortavan.smarttvrcw.BillingManager;
import by.dortavan.smarttvrcw.ApiActionDispatcher;
import by.dortavan.smarttvrcw.InstanceProvider;

public final class InAppInjector {

    public static void injectBillingPresenter(InAppActivity instance, BillingManager mPresenter) {
        instance.billing = mPresenter;
    }

    public static void injectActionProvider(InAppActivity instance, InstanceProvider<ApiActionDispatcher> actionDispatcher) {
        instance.actionProvider = actionDispatcher;
    }

    public static void injectSession(InAppActivity instance, SettingsRepository session) {
        instance.session = session;
    }

}
