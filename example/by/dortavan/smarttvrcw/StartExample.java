/*
 * Drives the app under Robolectric from a script. It starts the stub host's API on the port from
 * its settings and launches StartActivity, then reads whitespace-separated steps from the steps
 * system property. Each step is applied through step, the host settles, and print reports the
 * front activity, its fragment, visible texts, any showing dialog, started intents, the latest
 * toast, music volume, new analytics lines and played bytes. Reporting consumes state:
 * host.started, the toast and host.played are cleared after each report, and logs remembers how
 * many analytics lines were shown, so each report lists only what its step caused.
 */
package by.dortavan.smarttvrcw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import by.dortavan.smarttvrcw.presentation.StartActivity;
import by.dortavan.smarttvrcw.stubs.Host;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): runs the app from StartActivity with the stand-ins up and takes a user's
 * steps from -Dsteps, printing what the screen shows and what the app did after each one.
 * Steps: a view id to tap, a drawer item id to pick, back, dialog:positive|negative,
 * rocker:<id>:top|bottom, joystick:left|up|right|down|centre, plug, unplug, wait.
 * Not a test: the test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    /**
     * Created in start; step and print both read the front activity from it, so neither can run
     * before start has set it.
     */
    private Host host;
    /**
     * Count of FirebaseAnalytics log items already printed; print starts at this index and then
     * moves it to the end, so each line appears under the first step that produced it.
     */
    private int logs;

    @Test
    public void start() throws Exception {
        host = new Host();
        host.startApi(Integer.parseInt(host.settings.getProperty("api.port")));
        host.launch(StartActivity.class);
        print("start");
        // An unset property gives one empty string after the split, which the isEmpty check skips;
        // "back dialog:positive" runs two steps, the second split at the colon into dialog and
        // positive.
        for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
            if (!step.isEmpty()) {
                step(step.split(":"));
                // The report is taken only after host.settle returns, so it reflects whatever
                // settle lets the app finish.
                host.settle();
                print(step);
            }
        }
        host.stopApi();
    }

    private void step(String[] step) throws Exception {
        // Each step acts on the activity that is in front when the step begins, fetched fresh from
        // the host.
        Activity activity = host.front();
        switch (step[0]) {
            case "back":
                activity.onBackPressed();
                break;
            // Acts on the most recent dialog Robolectric recorded, cast to the support
            // AlertDialog; any second word other than positive presses the negative button.
            case "dialog":
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
                        step[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "rocker":
                View rocker = find(activity, step[1]);
                // The rocker is drawn once into an offscreen bitmap of its own size so its drawing
                // code has run before the touch; the view needs a non-zero width and height, since
                // createBitmap rejects zero.
                rocker.draw(new Canvas(Bitmap.createBitmap(rocker.getWidth(), rocker.getHeight(), Bitmap.Config.ARGB_8888)));
                // Touches the horizontal centre at a quarter or three quarters of the height: on a
                // 200-pixel-tall rocker, top gives y 50 and any other word gives y 150.
                touch(rocker, rocker.getWidth() / 2f, rocker.getHeight() * (step[2].equals("top") ? 0.25f : 0.75f));
                break;
            case "joystick":
                View joystick = find(activity, "joystick");
                float w = joystick.getWidth(), h = joystick.getHeight();
                List<String> zones = Arrays.asList("left", "up", "right", "down", "centre");
                // Each row is the x and y fraction for the zone at the same index in zones, 5% in
                // from an edge; on a 400 by 300 joystick, left touches (20, 150). An unknown zone
                // gives index -1 and an ArrayIndexOutOfBoundsException.
                float[][] at = {{0.05f, 0.5f}, {0.5f, 0.05f}, {0.95f, 0.5f}, {0.5f, 0.95f}, {0.5f, 0.5f}};
                float[] point = at[zones.indexOf(step[1])];
                touch(joystick, w * point[0], h * point[1]);
                break;
            case "plug":
            case "unplug":
                // Sends the headset-plug broadcast through the application context, with state 1
                // for plug and 0 for unplug.
                host.app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", step[0].equals("plug") ? 1 : 0));
                break;
            case "wait":
                // Advances the main looper's clock by 1100 ms, running work posted with delays up
                // to that time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                break;
            default:
                // Any other step is an R.id field name read by reflection; a name that is not an
                // id throws NoSuchFieldException. A drawer menu item takes precedence over a view
                // with the same id, and the activity itself must implement the navigation
                // listener.
                int id = R.id.class.getField(step[0]).getInt(null);
                NavigationView drawer = activity.findViewById(R.id.nav_view);
                MenuItem item = drawer == null ? null : drawer.getMenu().findItem(id);
                if (item != null) {
                    ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(item);
                } else {
                    // Without a matching drawer item, the id must name a view in the front
                    // activity.
                    activity.findViewById(id).performClick();
                }
        }
    }

    /**
     * Resolves an id from its R.id field name, the same way the default step does.
     */
    private static View find(Activity activity, String id) throws Exception {
        return activity.findViewById(R.id.class.getField(id).getInt(null));
    }

    private static void touch(View view, float x, float y) {
        // Only an ACTION_DOWN is sent, with no UP, at coordinates local to the view and stamped
        // with the current uptime.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private void print(String step) throws Exception {
        Activity activity = host.front();
        System.out.println("== " + step);
        // A null front activity is reported as the app being closed, and the activity-only lines
        // below are skipped.
        System.out.println("activity: " + (activity == null ? "none (app closed)" : activity.getClass().getSimpleName()));
        if (activity instanceof FragmentActivity) {
            // Only the fragment in the content_main container is named.
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_main);
            if (fragment != null) {
                System.out.println("fragment: " + fragment.getClass().getSimpleName());
            }
        }
        if (activity != null) {
            // Activity texts leave out buttons; the dialog texts below include them.
            System.out.println("texts: " + texts(activity.getWindow().getDecorView(), new ArrayList<>(), false));
            System.out.println("orientation requested: " + activity.getRequestedOrientation());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog is reported only while it is showing, so a dismissed one is not
        // repeated.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>(), true));
        }
        for (Intent intent : host.started) {
            System.out.println("started: " + intent + (intent.getData() == null ? "" : " url " + intent.getData())
                    + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            // When an intent wraps another under EXTRA_INTENT, as a chooser does, the inner intent
            // is printed too.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("  with: " + inner + " " + inner.getExtras());
            }
        }
        // Clearing the list makes each started intent appear under exactly one step.
        host.started.clear();
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting stops the same toast from appearing again in the next report.
            ShadowToast.reset();
        }
        AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
        System.out.println("music volume: " + audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                + "/" + audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        List<ShadowLog.LogItem> analytics = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Only items past the previously printed count are shown.
        for (ShadowLog.LogItem item : analytics.subList(logs, analytics.size())) {
            System.out.println("analytics: " + item.msg);
        }
        logs = analytics.size();
        if (host.played.size() > 0) {
            // The whole played buffer is compared with the stored key files, then emptied for the
            // next step.
            System.out.println("played: " + host.played.size() + " bytes" + stored(host.played.toByteArray()));
            host.played.reset();
        }
    }

    /**
     * Searches the base directory first, then premium, under Host.STUBS/keys, and names the first
     * file whose whole content equals the bytes; a partial or concatenated buffer matches none.
     * Both directories must exist, because listFiles returns null for a missing one.
     */
    private static String stored(byte[] bytes) throws Exception {
        for (String kind : new String[]{"base", "premium"}) {
            for (File file : new File(Host.STUBS, "keys/" + kind).listFiles()) {
                if (Arrays.equals(Files.readAllBytes(file.toPath()), bytes)) {
                    return ", the stored signal " + file;
                }
            }
        }
        return ", matching no stored signal";
    }

    /**
     * Collects texts depth first, parent before children, into the passed list and returns that
     * list. A view that is not VISIBLE hides its whole subtree, and empty texts are skipped.
     */
    private static List<String> texts(View view, List<String> texts, boolean buttons) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && (buttons || !(view instanceof Button)) && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts, buttons);
            }
        }
        return texts;
    }
}
