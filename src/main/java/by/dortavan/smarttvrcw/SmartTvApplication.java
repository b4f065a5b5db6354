/*
 * Keeps the one application instance in a static field and owns the ComponentManager that builds
 * and clears the injection components. The app component is built during onCreate. Each screen
 * component has a create and release pair that delegates to the manager's get and clear methods;
 * activities call create in onCreate and release in onDestroy, as AdvanceSetupActivity does.
 */
package by.dortavan.smarttvrcw;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

/**
 * The application: holds the ComponentManager that creates and releases every component.
 */
public class SmartTvApplication extends Application {

    /**
     * getInstance returns null until onCreate has run.
     */
    private static SmartTvApplication instance;

    private ComponentManager componentManager;

    public static SmartTvApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        componentManager = new ComponentManager(this);
        // Builds the app component during startup instead of on its first request.
        componentManager.getAppComponent();
    }

    public AppComponent getAppComponent() {
        return componentManager.getAppComponent();
    }

    public StartComponent createStartComponent(AppCompatActivity activity) {
        // Delegates to the manager's get method; whether repeated calls share one component is
        // decided there.
        return componentManager.getStartComponent(activity);
    }

    public void releaseStartComponent() {
        componentManager.clearStartComponent();
    }

    public BaseActivityComponent createActivityComponent(AppCompatActivity activity) {
        return componentManager.getBaseActivityComponent(activity);
    }

    public void releaseActivityComponent() {
        componentManager.clearBaseActivityComponent();
    }

    /**
     * This create and release pair works on the manager's remote-activity component.
     */
    public RemoteActivityComponent createFragmentComponent(AppCompatActivity activity) {
        return componentManager.getRemoteActivityComponent(activity);
    }

    public void releaseFragmentComponent() {
        componentManager.clearRemoteActivityComponent();
    }

    public InAppComponent createInAppComponent(AppCompatActivity activity) {
        return componentManager.getInAppComponent(activity);
    }

    public void releaseInAppComponent() {
        componentManager.clearInAppComponent();
    }

    public BaseSetupComponent createBaseSetupComponent(AppCompatActivity activity) {
        return componentManager.getBaseSetupComponent(activity);
    }

    public void releaseBaseSetupComponent() {
        componentManager.clearBaseSetupComponent();
    }

    public AdvanceSetupComponent createAdvanceSetupComponent(AppCompatActivity activity) {
        return componentManager.getAdvanceSetupComponent(activity);
    }

    public void releaseAdvanceSetupComponent() {
        componentManager.clearAdvanceSetupComponent();
    }
}
