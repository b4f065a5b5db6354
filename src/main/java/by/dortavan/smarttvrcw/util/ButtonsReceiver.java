/*
 * Turns button-loading broadcasts into ButtonsCallback calls. It reads the state name from the
 * PARAM_API_ACTION extra and compares it with ButtonsActionState names. Only the FINAL and
 * ERROR_OF_INTERNET_CONNECTION states reach the callback; other actions and states are ignored.
 */
package by.dortavan.smarttvrcw.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import by.dortavan.smarttvrcw.data.remote.action.ButtonsActionState;

final class ButtonsReceiver extends BroadcastReceiver {

    final ButtonsCallback callback;

    ButtonsReceiver(ButtonsCallback callback) {

        super();
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "by.dortavan.smarttvrcw.data.api.action.BaseButtonsAction": {

                    // The state extra must be present, because equals is called on it directly, so
                    // a broadcast without it throws.
                    final String state = intent.getStringExtra("PARAM_API_ACTION");

                    if (state.equals(ButtonsActionState.FINAL.name())) {
                        callback.onFinished();
                    } else if (state.equals(ButtonsActionState.NEED_LIST_KEYS.name())) {
                        intent.getIntExtra("PARAM_TOTAL_REQUESTED", 0);
                    } else if (state.equals(ButtonsActionState.NEED_KEYS_FROM_LIST.name())) {
                        intent.getIntExtra("PARAM_PROGRESS", 0);
                    } else if (state.equals(ButtonsActionState.ERROR_OF_INTERNET_CONNECTION.name())) {
                        callback.onError();
                    }
                }
                break;
            }
        }
    }
}
