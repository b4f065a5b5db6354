/*
 * Contract for the root injection graph: it hands out per-screen sub-components, each built around
 * an ActivityHolder, and injects directly into the remote-control service and the three remote
 * action classes.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.data.remote.action.AdvancedButtonsAction;
import by.dortavan.smarttvrcw.data.remote.action.AuthenticateAction;
import by.dortavan.smarttvrcw.data.remote.action.BaseButtonsAction;
import by.dortavan.smarttvrcw.remotecontrol.RemoteControlService;

import javax.inject.Singleton;

@Singleton
public interface AppComponent {

    /**
     * Each create method returns a sub-component bound to the holder passed in; the implementation
     * builds a new one on every call.
     */
    RemoteActivityComponent createRemoteActivityComponent(ActivityHolder activityHolder);

    AdvanceSetupComponent createAdvanceSetupComponent(ActivityHolder activityHolder);

    void inject(RemoteControlService service);
    void inject(AdvancedButtonsAction advancedButtonsAction);
    void inject(AuthenticateAction authenticateAction);
    void inject(BaseButtonsAction buttonsAction);

    InAppComponent createInAppComponent(ActivityHolder holder);

    BaseSetupComponent createBaseSetupComponent(ActivityHolder holder);

    StartComponent createStartComponent(ActivityHolder holder);

    BaseActivityComponent createBaseActivityComponent(ActivityHolder holder);
}
