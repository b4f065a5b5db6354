/*
 * Adapts a SimpleCallback to a BroadcastReceiver. Every broadcast it is registered for calls
 * onEvent with the intent's action and extras ignored, so telling events apart takes one receiver
 * per registration.
 */
package by.dortavan.smarttvrcw.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the callback that a registered broadcast arrived.
 */
final class EventReceiver extends BroadcastReceiver {

    final SimpleCallback callback;

    EventReceiver(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        callback.onEvent();
    }
}
