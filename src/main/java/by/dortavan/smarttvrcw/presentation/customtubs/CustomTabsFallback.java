package by.dortavan.smarttvrcw.presentation.customtubs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page in any browser when none supports custom tabs.
 */
public final class CustomTabsFallback {

    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
