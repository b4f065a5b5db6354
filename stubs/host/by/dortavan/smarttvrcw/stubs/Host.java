// Stand-in for the Android host under Robolectric: what a device gives the installed app (its
// signing certificate, the "BC" provider, the native library's settings, the Play billing
// service) and the host's part of running what the app starts (services, activities, broadcasts).
package by.dortavan.smarttvrcw.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.Security;
import java.security.cert.CertificateFactory;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

public final class Host {
    public static final File STUBS = new File("stubs");

    public final Properties settings = new Properties();
    public final Application app;
    public final BillingService billing;
    /** What the app played through the headset jack (the bytes written to an AudioTrack). */
    public final ByteArrayOutputStream played = new ByteArrayOutputStream();
    /** Every intent the app started; the test or runner reads and clears it. */
    public final List<Intent> started = new ArrayList<>();
    private ApiServer api;
    private ActivityController<? extends Activity> front;
    private final Deque<ActivityController<? extends Activity>> below = new ArrayDeque<>();

    public Host() throws Exception {
        try (InputStream in = new FileInputStream(new File(STUBS, "standin.properties"))) {
            settings.load(in);
        }
        for (String name : settings.stringPropertyNames()) {
            if (name.startsWith("smarttvrc.")) {
                System.setProperty(name, settings.getProperty(name));
            }
        }
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        try (InputStream in = new FileInputStream(new File(STUBS, "app-signature.pem"))) {
            info.signatures = new Signature[]{new Signature(
                    CertificateFactory.getInstance("X.509").generateCertificate(in).getEncoded())};
        }
        billing = BillingService.register(app, settings, new File(STUBS, "billing-private.pk8"));
        // background tasks (the billing library's purchase history) run at once, in order
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
    }

    /** Starts the API stand-in (port 0: a free one) and points the native settings at it. */
    public int startApi(int port) throws Exception {
        api = new ApiServer(settings, STUBS, port, ApiServer.signatureHash(new File(STUBS, "app-signature.pem")));
        int bound = api.start();
        System.setProperty("smarttvrc.apiUrl", "https://127.0.0.1:" + bound + "/");
        return bound;
    }

    public void stopApi() {
        api.stop();
    }

    public Activity front() {
        return front == null ? null : front.get();
    }

    /** Launches an activity of the app as the launcher would. */
    public Activity launch(Class<? extends Activity> activity) {
        front = Robolectric.buildActivity(activity, new Intent(app, activity)).setup();
        return settle();
    }

    /**
     * Does what Android does with what the app asked for, until nothing is left: delivers the
     * broadcasts, runs each started service and brings each started activity to the front.
     */
    public Activity settle() {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                started.add(service);
                if (appClass(service, IntentService.class) != null) {
                    run(service);
                }
                continue;
            }
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent == null) {
                if (front != null && front.get().isFinishing()) {
                    front.pause().stop().destroy();
                    front = below.poll();
                    if (front != null) {
                        front.restart().resume();
                    }
                    continue;
                }
                return front();
            }
            started.add(intent);
            Class<? extends Activity> activity = appClass(intent, Activity.class);
            if (activity == null) {
                continue;
            }
            if (front != null) {
                front.pause().stop();
                if (front.get().isFinishing()) {
                    front.destroy();
                } else {
                    below.push(front);
                }
            }
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (ActivityController<? extends Activity> old : new ArrayList<>(below)) {
                    if (old.get().getClass() == activity) {
                        while (below.peek() != old) {
                            below.pop().destroy();
                        }
                        below.pop().destroy();
                        break;
                    }
                }
            }
            front = Robolectric.buildActivity(activity, intent).setup();
        }
    }

    /** Runs a started IntentService, its work off the main thread as on a device. */
    private void run(Intent intent) {
        IntentServiceController<? extends IntentService> service =
                Robolectric.buildIntentService(appClass(intent, IntentService.class), intent).create();
        offMain(() -> ReflectionHelpers.callInstanceMethod(service.get(), "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent)));
        service.destroy();
    }

    /** Runs work on a worker thread, as the app's database and network calls need. */
    public static <T> T offMain(Callable<T> work) {
        List<Object> result = new ArrayList<>();
        Thread worker = new Thread(() -> {
            try {
                result.add(work.call());
            } catch (Exception e) {
                result.add(e);
            }
        });
        worker.start();
        try {
            worker.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (result.get(0) instanceof Exception) {
            throw new IllegalStateException((Exception) result.get(0));
        }
        @SuppressWarnings("unchecked") T value = (T) result.get(0);
        return value;
    }

    private <T> Class<? extends T> appClass(Intent intent, Class<T> type) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
