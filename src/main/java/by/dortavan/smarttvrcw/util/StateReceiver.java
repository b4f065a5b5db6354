/*
 * Maps the integer state extra of any received broadcast to a StateCallback call, without checking
 * the intent's action.
 */
package by.dortavan.smarttvrcw.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StateReceiver
        extends BroadcastReceiver {

    final StateCallback callback;

    StateReceiver(StateCallback callback) {

        super();
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // A missing extra defaults to 0 and reports disconnected; values other than 0 and 1 call
        // nothing.
        final int state = intent.getIntExtra("state", 0);

        switch (state) {

            case 0: {
                callback.onDisconnected();
                break;
            }

            case 1: {
                callback.onConnected();
                break;
            }
        }
    }
}
