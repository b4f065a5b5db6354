/*
 * Robolectric tests that each control of the main and mini remotes plays the matching base sample:
 * the audio recorded in Host.played must equal keys/base/<name>.pcm byte for byte. setUp starts
 * the API server and launches StartActivity, which is expected to end in GeneralActivity.
 * Switching remotes through the drawer is checked through the APP STATE property in the analytics
 * log.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;

import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.presentation.StartActivity;
import by.dortavan.smarttvrcw.stubs.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Main remote, mini remote, the remote in front recorded. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    private Host host;
    private GeneralActivity activity;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        host.startApi(0);
        activity = (GeneralActivity) host.launch(StartActivity.class);
    }

    @After
    public void tearDown() {
        host.stopApi();
    }

    @Test
    public void mainRemotePlaysTheStoredSignalOfEachControl() throws Exception {
        assertPlays("1", () -> activity.findViewById(R.id.btn1).performClick());
        // Volume is one doubled button: a touch at a quarter of its height hits the upper half,
        // and at three quarters the lower half.
        assertPlays("volumeUp", () -> touch(drawn(R.id.btnVolume), 0.25f));
        assertPlays("volumeDown", () -> touch(drawn(R.id.btnVolume), 0.75f));
        // 5% of the joystick width at mid height falls in the left zone, while the centre point
        // counts as ok.
        assertPlays("left", () -> touchJoystick(0.05f, 0.5f));
        assertEquals("property APP STATE=MAIN", lastAnalytics());
    }

    @Test
    public void miniRemotePlaysTheStoredSignalOfEachControl() throws Exception {
        pick(R.id.mini_remote);
        assertEquals("property APP STATE=MINI", lastAnalytics());
        assertPlays("power", () -> activity.findViewById(R.id.btnPower).performClick());
        assertPlays("channelUp", () -> touch(drawn(R.id.btnChannel), 0.25f));
        assertPlays("ok", () -> touchJoystick(0.5f, 0.5f));
        pick(R.id.main_remote);
        assertEquals("property APP STATE=MAIN", lastAnalytics());
    }

    private void pick(int item) {
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(drawer.getMenu().findItem(item));
        host.settle();
    }

    private void assertPlays(String key, Runnable control) throws Exception {
        // Reset so only the sound from this control is compared.
        host.played.reset();
        control.run();
        host.settle();
        assertArrayEquals(key, Files.readAllBytes(new File(Host.STUBS, "keys/base/" + key + ".pcm").toPath()),
                host.played.toByteArray());
    }

    /**
     * Drawn once before touching, because DirectionRulesTest shows a doubled button splits its
     * halves correctly only after its first draw.
     */
    private View drawn(int id) {
        View view = activity.findViewById(id);
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        return view;
    }

    private static void touch(View view, float height) {
        // Touches at the horizontal middle and at the given fraction of the height.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f,
                view.getHeight() * height, 0));
    }

    private void touchJoystick(float width, float height) {
        View joystick = activity.findViewById(R.id.joystick);
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                joystick.getWidth() * width, joystick.getHeight() * height, 0));
    }

    private static String lastAnalytics() {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // Takes the last FirebaseAnalytics line, so only the most recent event or property is
        // compared.
        return logs.get(logs.size() - 1).msg;
    }
}
