/*
 * Turns authentication broadcasts into AuthCallback calls. Only the authenticate action is
 * handled, and its result code decides which callback runs.
 */
package by.dortavan.smarttvrcw.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AuthReceiver
		extends BroadcastReceiver {

	final AuthCallback callback;
	
	AuthReceiver(AuthCallback callback) {

		super();
		this.callback = callback;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();

        if(action != null) {
            switch (action) {
                case "by.dortavan.smarttvrcw.data.api.action.AuthenticateAction": {
                    // Only a code of exactly 200 counts as success; a missing extra reads as 0 and
                    // goes to onFailure.
                    if (intent.getIntExtra("PARAM_RESULT_CODE", 0) == 200) {
                        callback.onSuccess();
                    } else {
                        callback.onFailure();
                    }
                }
                break;
            }
        }
    }
}
