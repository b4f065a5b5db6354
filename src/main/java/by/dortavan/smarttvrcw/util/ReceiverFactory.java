/*
 * Public entry point for the package-private receivers. Each method wraps the given callback in
 * the matching BroadcastReceiver and returns it as the base type, so callers never touch the
 * concrete classes.
 */
package by.dortavan.smarttvrcw.util;

import android.content.BroadcastReceiver;

public final class ReceiverFactory {

	public static BroadcastReceiver createStateReceiver(StateCallback callback) {
		return new StateReceiver(callback);
	}

	public static BroadcastReceiver createCallbackReceiver(SimpleCallback callback) {
		return new EventReceiver(callback);
	}

    public static BroadcastReceiver createAuthReceiver(AuthCallback callback) {
        return new AuthReceiver(callback);
    }

    public static BroadcastReceiver createButtonsReceiver(ButtonsCallback callback) {
        return new ButtonsReceiver(callback);
    }


}
