/*
 * A Runnable bound to one GeneralActivity. When run, it asks the connectivity service for the
 * active network and opens a dialog with the launcher icon only if that network is connected.
 */
package by.dortavan.smarttvrcw.presentation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.util.DrawableDialogHelper;

/**
 * Action that checks whether a network connection is active and, if so, shows the launcher icon
 * through {@link DrawableDialogHelper}.
 */

final class ConnectionCheck implements Runnable {

    private final GeneralActivity activity;

    @Override public final void run() {
        Object manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info;
        info = ((ConnectivityManager) manager).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as disconnected. So does a network that is present but not connected.
        boolean result = info != null && info.isConnected();
        if (result) {
            final DrawableDialogHelper dialogHelper = new DrawableDialogHelper(activity);
            final Drawable image = activity.getResources().getDrawable(R.mipmap.ic_launcher);
            dialogHelper.show(image);
        }
    }

    ConnectionCheck(GeneralActivity activity) {
        this.activity = activity;
    }
}
