/*
 * Opens a URI in a custom tab when an installed handler of ACTION_VIEW for it also exposes a
 * custom tabs connection service, pinning the tab intent to that package. Otherwise it hands the
 * URI to the fallback. prepareIntent separately adds an android-app referrer naming this package.
 */
package by.dortavan.smarttvrcw.presentation.customtubs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsService;

/**
 * Opens a page in a custom tab of a browser that supports them, else through the fallback.
 */
public final class CustomTabsLauncher {

    /**
     * Names the app as the referrer of the page.
     */
    public static void prepareIntent(Context context, Intent intent) {
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + context.getPackageName()));
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                                     CustomTabsFallback fallback) {
        // Null means no handler offers custom tabs, including the case where no app handles the
        // URI at all.
        String packageName = findCustomTabsBrowser(activity, uri);
        if (packageName == null) {
            fallback.openUri(activity, uri);
        } else {
            // Setting the package makes launchUrl open in the browser found here, rather than in
            // whatever app the system would choose.
            customTabsIntent.intent.setPackage(packageName);
            customTabsIntent.launchUrl(activity, uri);
        }
    }

    private static String findCustomTabsBrowser(Context context, Uri uri) {
        PackageManager packageManager = context.getPackageManager();
        // Handlers are tried in the order the package manager returns them, and the first one with
        // a custom tabs service wins. DrawerTest registers a single package named browser for both
        // queries to reach this branch.
        for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_VIEW, uri), 0)) {
            Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                    .setPackage(info.activityInfo.packageName);
            if (packageManager.resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
