/*
 * Runs a remote-control action on the IntentService worker thread. A caller builds the intent with
 * createIntent, and the action travels inside it as a Parcelable extra. onHandleIntent then looks
 * up the action's key in the injected repository, executes the action and clears the repository.
 * The repository has to be injected in onCreate before any intent is handled.
 */
package by.dortavan.smarttvrcw.remotecontrol;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import by.dortavan.smarttvrcw.KeyRepository;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.remotecontrol.actions.AbsRemoteControlActions;

import javax.inject.Inject;

public class RemoteControlService extends IntentService {

    private static final String PARAM_REMOTE_ACTION = "PARAM_REMOTE_ACTION";
    private static final String REMOTE_CONTROL_SOUND = "by.dortavan.smarttvrcw.remotecontrol.actions.REMOTE_CONTROL_SOUND";


    @Inject
    KeyRepository keyRepository;


    public RemoteControlService() {
        super("RemoteControlService");
    }

    public static Intent createIntent(Context context, AbsRemoteControlActions<?> action){
        return new Intent(context, RemoteControlService.class)
                .setAction(REMOTE_CONTROL_SOUND)
                .putExtra(PARAM_REMOTE_ACTION, action);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection is done here, not in a constructor, because the framework creates the service
        // through its no-argument constructor and onCreate runs before onHandleIntent.
        SmartTvApplication.getInstance().getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getAction().equals(REMOTE_CONTROL_SOUND)) {
                final AbsRemoteControlActions action = intent.getParcelableExtra(PARAM_REMOTE_ACTION);
                // The key is matched by the action's name and attached just before execute, which
                // reads it back through getKey.
                action.setKey(keyRepository.findKey(action.getName()));
                action.execute();
                keyRepository.clear();
            }
        }
    }
}
