/*
 * Robolectric tests of first launch. StartActivity routes to BaseSetupActivity until setupFinished
 * is saved, and a version change through VersionChecker resets most settings. Base setup stores
 * every file under keys/base as a key, and a failed setup shows the network message and recovers
 * through retry. settings is a separate repository used to seed and read the saved values.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import by.dortavan.smarttvrcw.presentation.GeneralActivity;
import by.dortavan.smarttvrcw.presentation.StartActivity;
import by.dortavan.smarttvrcw.presentation.base_setup.BaseSetupActivity;
import by.dortavan.smarttvrcw.stubs.Host;
import by.dortavan.smarttvrcw.util.NativUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launch, base setup, VersionChecker. */
@RunWith(RobolectricTestRunner.class)
public class SetupTest {
    private Host host;
    private SettingsRepository settings;

    @Before
    public void setUp() throws Exception {
        host = new Host();
        settings = new SettingsRepository(host.app, null);
    }

    @Test
    public void startOpensBaseSetupOnFirstRunAndGeneralOnceFinished() {
        Robolectric.buildActivity(StartActivity.class).setup();
        // The first run routes to setup and has already saved the current version 1.0.
        assertEquals(BaseSetupActivity.class.getName(), nextActivity());
        assertEquals("1.0", settings.getSettings().getVersion());

        AppSettings finished = settings.getSettings();
        finished.setSetupFinished(true);
        settings.saveSettings(finished);
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(GeneralActivity.class.getName(), nextActivity());
    }

    private String nextActivity() {
        return shadowOf(host.app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void versionChangeCarriesOverItemsAndTitlesOnly() {
        AppSettings old = new AppSettings();
        old.setVersion("0.9");
        old.setItems(new ArrayList<>(Arrays.asList("a", "b")));
        old.setTitle("title");
        old.setSubtitle("subtitle");
        old.setExtra("extra");
        old.setToken("token");
        old.setSetupFinished(true);
        settings.saveSettings(old);

        // The saved version 0.9 differs from 1.0, so items, title, subtitle and extra carry over
        // while token and setupFinished are reset.
        new VersionChecker(settings, host.app).checkVersion();

        AppSettings now = settings.getSettings();
        assertEquals("1.0", now.getVersion());
        assertEquals(Arrays.asList("a", "b"), now.getItems());
        assertEquals("title", now.getTitle());
        assertEquals("subtitle", now.getSubtitle());
        assertEquals("extra", now.getExtra());
        assertEquals(null, now.getToken());
        assertFalse(now.isSetupFinished());
    }

    @Test
    public void baseSetupSavesEveryBaseKeyThenOpensGeneral() throws Exception {
        host.startApi(0);
        // With the server running, StartActivity passes through setup and ends on GeneralActivity.
        assertTrue(host.launch(StartActivity.class) instanceof GeneralActivity);
        assertTrue(settings.getSettings().isSetupFinished());

        KeyRepository keys = new KeyRepository(host.app, new SignatureCipher(host.app, new NativUtil()));
        // Each base file name without .pcm is a key name whose decoded data must match the file;
        // info is not among the base keys, so it is absent.
        File[] base = new File(Host.STUBS, "keys/base").listFiles();
        for (File file : base) {
            String name = file.getName().replace(".pcm", "");
            assertArrayEquals(name, Files.readAllBytes(file.toPath()), Host.offMain(() -> keys.findKey(name)).getData());
        }
        assertEquals(null, Host.offMain(() -> keys.findKey("info")));
        host.stopApi();
    }

    @Test
    public void setupWithoutServerShowsErrorAndRetries() throws Exception {
        // Takes a port and then stops the server so setup fails; the same port is reused when the
        // server comes back for retry.
        int port = host.startApi(0);
        host.stopApi();
        BaseSetupActivity activity = (BaseSetupActivity) host.launch(StartActivity.class);
        assertEquals(activity.getString(R.string.networkException),
                ((TextView) activity.findViewById(R.id.tvSetupStatus)).getText().toString());
        assertFalse(settings.getSettings().isSetupFinished());

        View retry = activity.findViewById(R.id.btnRetry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        host.startApi(port);
        retry.performClick();
        assertTrue(host.settle() instanceof GeneralActivity);
        host.stopApi();
    }
}
