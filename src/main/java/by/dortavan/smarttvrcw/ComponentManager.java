/*
 * Lazily creates and keeps the root component and one instance of each screen-level sub-component.
 * The root is built on the first getAppComponent call from an AppModule around the stored context.
 * The other getters read the appComponent field directly, so getAppComponent must have been called
 * before any of them. Each screen getter builds its sub-component around the activity passed on
 * the first call, then returns that same sub-component on later calls whatever activity is passed,
 * until the matching clear method drops it.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

public final class ComponentManager {

    private Context context;
    private AppComponent appComponent;
    private InAppComponent inAppComponent;
    private AdvanceSetupComponent advanceSetupComponent;
    private RemoteActivityComponent remoteActivityComponent;
    private BaseSetupComponent baseSetupComponent;
    private StartComponent startComponent;
    private BaseActivityComponent baseActivityComponent;

    public ComponentManager(Context context) {
        this.context = context;
    }

    public final AppComponent getAppComponent() {
        if (appComponent == null) {
            appComponent = AppComponentImpl.builder().setAppModule(new AppModule(context)).build();
        }
        return appComponent;
    }

    /**
     * Example: getInAppComponent(a) followed by getInAppComponent(b) returns the component built
     * for a both times; a clearInAppComponent call in between makes the second call build a new
     * one around b.
     */
    public final InAppComponent getInAppComponent(AppCompatActivity appCompatActivity) {
        if(inAppComponent == null) {
            inAppComponent = appComponent.createInAppComponent(new ActivityHolder(appCompatActivity));
        }
        return inAppComponent;
    }

    public final AdvanceSetupComponent getAdvanceSetupComponent(AppCompatActivity appCompatActivity) {
        if(advanceSetupComponent == null) {
            advanceSetupComponent = appComponent.createAdvanceSetupComponent(new ActivityHolder(appCompatActivity));
        }
        return advanceSetupComponent;
    }

    public final RemoteActivityComponent getRemoteActivityComponent(AppCompatActivity appCompatActivity) {
        if(remoteActivityComponent == null) {
            remoteActivityComponent = appComponent.createRemoteActivityComponent(new ActivityHolder(appCompatActivity));
        }
        return remoteActivityComponent;
    }

    public final BaseSetupComponent getBaseSetupComponent(AppCompatActivity appCompatActivity) {
        if(baseSetupComponent == null) {
            baseSetupComponent = appComponent.createBaseSetupComponent(new ActivityHolder(appCompatActivity));
        }
        return baseSetupComponent;
    }

    public final StartComponent getStartComponent(AppCompatActivity appCompatActivity) {
        if(startComponent == null) {
            startComponent = appComponent.createStartComponent(new ActivityHolder(appCompatActivity));
        }
        return startComponent;
    }

    public final BaseActivityComponent getBaseActivityComponent(AppCompatActivity appCompatActivity) {
        if(baseActivityComponent == null) {
            baseActivityComponent = appComponent.createBaseActivityComponent(new ActivityHolder(appCompatActivity));
        }
        return baseActivityComponent;
    }

    /**
     * Clearing only nulls the kept reference; the next getter call creates a new sub-component
     * with a new ActivityHolder.
     */
    public final void clearAdvanceSetupComponent() {
        this.advanceSetupComponent = null;
    }

    public final void clearRemoteActivityComponent() {
        this.remoteActivityComponent = null;
    }

    public final void clearInAppComponent() {
        this.inAppComponent = null;
    }

    public final void clearBaseSetupComponent() {
        this.baseSetupComponent = null;
    }

    public final void clearStartComponent() {
        this.startComponent = null;
    }

    public final void clearBaseActivityComponent() { this.baseActivityComponent = null; }
}
