/*
 * Runs an AbsApiAction on the IntentService worker thread. createIntent packs the action as a
 * parcelable extra, and onHandleIntent unpacks it, executes it, lets it save its result and
 * broadcasts its result intent locally. The worker handles intents one at a time, in the order
 * they arrive.
 */
package by.dortavan.smarttvrcw.data.remote;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import by.dortavan.smarttvrcw.data.remote.action.AbsApiAction;

public class ApiService extends IntentService {
    public ApiService() {
        super("ApiService");
    }

    public static Intent createIntent(Context context, AbsApiAction action) {
        Intent intent = new Intent(context, ApiService.class);
        // onHandleIntent checks this action string and ignores intents that carry any other
        // action.
        intent.setAction("by.dortavan.smarttvrcw.data.api.API_ACTION");
        if (action != null) {
            intent.putExtra("PARAM_ACTION", action);
        }

        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.getAction().equals("by.dortavan.smarttvrcw.data.api.API_ACTION")) {
            return;
        }

        AbsApiAction action = intent.getParcelableExtra("PARAM_ACTION");
        action.execute(this);
        // saveResult runs only for response code 200. The result broadcast is sent either way.
        if (action.getResultCode() == 200) {
            action.saveResult();
        }

        // LocalBroadcastManager delivers the result only to receivers registered inside this app's
        // process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(action.createResultIntent());
    }
}
