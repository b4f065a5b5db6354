/*
 * Robolectric tests of the drawer in GeneralActivity. Items are picked through
 * onNavigationItemSelected, and results are read from views, the fragment manager, or the intents
 * Host records in started. Other tests send headset-plug broadcasts, advance the main looper past
 * one second to reach the connection dialog, and read the FirebaseAnalytics log lines.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.customtabs.CustomTabsService;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.stubs.Host;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Drawer items, headset jack, connection check, analytics. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private Host host;
    private GeneralActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        activity = (GeneralActivity) host.launch(GeneralActivity.class);
        // Clearing after launch leaves started holding only intents caused by each test's own
        // actions.
        host.started.clear();
    }

    private void pick(int item) {
        activity.onNavigationItemSelected(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(item));
        // settle is called after each pick so the assertions run after what the selection set in
        // motion.
        host.settle();
    }

    @Test
    public void aboutShowsNameAndVersion() {
        pick(R.id.about);
        assertEquals("Version 1.0", ((TextView) activity.findViewById(R.id.tvAboutVersion)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof AboutFragment);
    }

    @Test
    public void infoOpensTheBrowserOrACustomTab() {
        String url = host.settings.getProperty("smarttvrc.urlInfo");
        pick(R.id.info);
        assertEquals(Intent.ACTION_VIEW, host.started.get(0).getAction());
        assertEquals(url, host.started.get(0).getDataString());
        // No browser with custom tabs is registered yet, so the plain ACTION_VIEW fallback starts
        // with no package set.
        assertNull(host.started.get(0).getPackage());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // Registers a view handler named browser, plus a custom tabs service in the same package,
        // which is the pair the launcher needs before it pins the package.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        ResolveInfo tabs = new ResolveInfo();
        tabs.serviceInfo = new ServiceInfo();
        tabs.serviceInfo.packageName = "browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("browser"), tabs);
        host.started.clear();
        pick(R.id.info);
        assertEquals("browser", host.started.get(0).getPackage());
        assertEquals(url, host.started.get(0).getDataString());
    }

    @Test
    public void shareOpensTheChooserWithTheAppText() {
        pick(R.id.nav_share);
        Intent chooser = host.started.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.checkApp)));
    }

    @Test
    public void rotateTogglesTheLockAndAppliesItAtTheNextStart() {
        pick(R.id.rotate);
        // Picking rotate applies reverse portrait now, and a fresh launch reads the saved lock.
        // With the sw600dp qualifier set, the same saved lock gives reverse landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                host.launch(GeneralActivity.class).getRequestedOrientation());

        RuntimeEnvironment.setQualifiers("sw600dp");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                host.launch(GeneralActivity.class).getRequestedOrientation());
    }

    @Test
    public void headsetPlugShowsTheStatusAndRaisesTheVolume() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        TextView status = activity.findViewById(R.id.tvIsJackConnected);
        // Extra state 1 is plugged and 0 unplugged; plugging is also expected to set the music
        // stream to its maximum volume.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        host.settle();
        assertEquals(activity.getString(R.string.connected), status.getText().toString());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        host.settle();
        assertEquals(activity.getString(R.string.disconnected), status.getText().toString());
    }

    @Test
    public void connectionDialogShowsAfterASecondOnlineAndCloses() {
        // 1100 ms is just past the one-second delay; the active network is left as the test
        // environment provides it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(dialog.isShowing());

        // The second launch closes its dialog with cancel instead of the positive button.
        activity = (GeneralActivity) host.launch(GeneralActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.cancel();
        assertFalse(dialog.isShowing());

        // Reset so getLatestDialog cannot return a dialog from the earlier launches; with no
        // active network, no dialog may appear.
        ShadowDialog.reset();
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.launch(GeneralActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void connectionDialogIsNotShownAfterLeavingWithinASecond() {
        // Leaving before the second has passed must drop the pending dialog.
        activity.onBackPressed();
        host.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectContentIsLogged() {
        new Analytics(activity).logSelectContent("btnPower", "button");
        // Index 1 assumes exactly one earlier line under this tag, so any new earlier logging
        // shifts it.
        assertEquals("event select_content {content_type=button, item_id=btnPower}",
                ShadowLog.getLogsForTag("FirebaseAnalytics").get(1).msg);
    }
}
