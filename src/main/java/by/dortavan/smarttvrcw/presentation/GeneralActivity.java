/*
 * Main screen that swaps remote and about fragments in content_main, chosen from the drawer. It
 * also opens an info page in a custom tab, shares the app, and toggles the screen lock. While
 * resumed, it listens for headset plug broadcasts through a StateCallback receiver. The receiver
 * updates a status label and sets music volume to maximum on connect. One second after each
 * resume, it runs a ConnectionCheck. onResume registers the receiver and schedules the check, and
 * onPause undoes both, so neither outlives the resumed state.
 */
package by.dortavan.smarttvrcw.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ShareCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import by.dortavan.smarttvrcw.AboutFragment;
import by.dortavan.smarttvrcw.AppSettings;
import by.dortavan.smarttvrcw.MainRemoteFragment;
import by.dortavan.smarttvrcw.MiniRemoteFragment;
import by.dortavan.smarttvrcw.R;
import by.dortavan.smarttvrcw.SmartTvApplication;
import by.dortavan.smarttvrcw.presentation.customtubs.CustomTabsFallback;
import by.dortavan.smarttvrcw.presentation.customtubs.CustomTabsLauncher;
import by.dortavan.smarttvrcw.util.ReceiverFactory;
import by.dortavan.smarttvrcw.util.StateCallback;

import java.util.Locale;

/**
 * The main activity that shows TV remotes and information about app.
 */

public class GeneralActivity extends BaseActivity implements StateCallback {

    /**
     * Built anew in each onResume and unregistered in each onPause, so only one registration
     * exists while the activity is resumed.
     */
    private BroadcastReceiver headsetReceiver;
    private FragmentManager fragmentManager;
    private AudioManager audioManager;
    private TextView connectionStatus;
    /**
     * Main-thread handler that holds the delayed ConnectionCheck; onPause clears everything queued
     * on it.
     */
    private Handler handler;

    public static Intent createIntent(Context context) {
        // CLEAR_TOP finishes any activities above an existing GeneralActivity in the task, so
        // coming back here does not stack copies.
        return new Intent(context, GeneralActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base onCreate has already inflated the shared layout, so this label can be found. It
        // reads disconnected until the headset receiver reports otherwise.
        connectionStatus = findViewById(R.id.tvIsJackConnected);
        connectionStatus.setText(getString(R.string.disconnected));
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment under its tag, and reusing
        // it avoids creating a second instance.
        Fragment fragment = fragmentManager.findFragmentByTag(MainRemoteFragment.class.getSimpleName());
        if (fragment == null) {
            fragment = MainRemoteFragment.newInstance();
        }
        // The tag is the class's simple name, which is the same key the drawer lookups use.
        fragmentManager.beginTransaction()
                .replace(R.id.content_main, fragment, MainRemoteFragment.class.getSimpleName())
                .commit();
        // Kept for onConnected, which raises the music stream volume.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // The receiver is built with this activity as its StateCallback. ACTION_HEADSET_PLUG is a
        // sticky broadcast, so registering usually delivers the current plug state at once.
        headsetReceiver = ReceiverFactory.createStateReceiver(this);
        registerReceiver(headsetReceiver, intentFilter);
        // Runs one second after every resume on the main thread, unless onPause cancels it first.
        handler = new Handler(getMainLooper());
        handler.postDelayed(new ConnectionCheck(this), 1000);
    }



    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override public final boolean onNavigationItemSelected(MenuItem item) {
        // Stays null for the info, share and rotate items, so no fragment transaction is made for
        // them.
        Fragment forLoad = null;
        final int itemId = item.getItemId();
        switch (itemId) {
            case R.id.about:
                forLoad = fragmentManager.findFragmentByTag(AboutFragment.class.getSimpleName());
                if (forLoad == null) {
                    forLoad = AboutFragment.newInstance();
                }
                break;
            case R.id.info:
                String url;
                // getDisplayLanguage names the language in the default locale's own language, so
                // it equals "English" only on English locales. Every other language gets the other
                // info URL.
                String language = Locale.getDefault().getDisplayLanguage();
                if (language.equals("English")) {
                    url = nativUtilProvider.get().getUrlInfo();
                } else {
                    url = nativUtilProvider.get().getUrlInfoRu();
                }
                Bitmap bitmap = null;

                // Renders the back-arrow drawable into a bitmap, because the custom tab's close
                // button takes a Bitmap, not a Drawable.
                final Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_back_white_24dp);
                if(drawable == null) {
                    bitmap = null;
                } else {
                    final Drawable drawableToDraw;
                    // Before Lollipop, the drawable is wrapped and mutated, so drawing uses its
                    // own copy and leaves the shared cached drawable unchanged.
                    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        final Drawable wrapped = DrawableCompat.wrap(drawable);
                        drawableToDraw = wrapped.mutate();
                    } else {
                        drawableToDraw = drawable;
                    }
                    // The bitmap matches the drawable's intrinsic size; for example, a 72×72 pixel
                    // drawable gives a 72×72 ARGB bitmap, and the bounds set below fill it
                    // exactly.
                    bitmap = Bitmap.createBitmap(
                            drawableToDraw.getIntrinsicWidth(),
                            drawableToDraw.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888
                    );
                final Canvas canvas = new Canvas(bitmap);
                drawableToDraw.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawableToDraw.draw(canvas);
                }

                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().enableUrlBarHiding()
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary)).addDefaultShareMenuItem().setCloseButtonIcon(bitmap).build();

                // The intent is prepared on the activity before launch. openCustomTab receives a
                // CustomTabsFallback alongside the parsed URL.
                CustomTabsLauncher.prepareIntent(this, customTabsIntent.intent);
                CustomTabsLauncher.openCustomTab(this, customTabsIntent, Uri.parse(url), new CustomTabsFallback());
                break;
            case R.id.main_remote:
                forLoad = fragmentManager.findFragmentByTag(MainRemoteFragment.class.getSimpleName());
                if (forLoad == null) {
                    forLoad = MainRemoteFragment.newInstance();
                }
                break;
            case R.id.mini_remote:
                forLoad = fragmentManager.findFragmentByTag(MiniRemoteFragment.class.getSimpleName());
                if (forLoad == null) {
                    forLoad = MiniRemoteFragment.newInstance();
                }
                break;
            case R.id.nav_share:
                // Opens a system chooser with a plain-text message and store link; the shown
                // fragment stays the same.
                ShareCompat.IntentBuilder.from(this)
                        .setText(getString(R.string.checkApp) + ": https://play.google.com/store/apps/details?id=com.example.tvremote")
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.shareWith))
                        .startChooser();
                break;
            case R.id.rotate:
                // Toggles the stored flag, applies the lock at once, then saves.
                // applyScreenOrientation does not read the flag, so each tap flips the screen, as
                // traced there.
                final AppSettings appSettings = settings.getSettings();
                appSettings.setRotated(!appSettings.isRotated());
                applyScreenOrientation();
                settings.saveSettings(appSettings);
                break;
            default:
                break;
        }
        // Replaces the content with a fade, tagged by class simple name so that the lookups above
        // find it next time.
        if (forLoad != null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.content_main, forLoad, forLoad.getClass().getSimpleName())
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .commit();
        }
        // The base call closes the drawer and returns true.
        return super.onNavigationItemSelected(item);
    }

    @Override protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        unregisterReceiver(headsetReceiver);
        // A null token removes every pending callback and message, so a queued ConnectionCheck
        // cannot run after pause.
        handler.removeCallbacksAndMessages(null);
        // Releases the fragment component that BaseFragment.onAttach requests from the
        // application.
        SmartTvApplication.getInstance().releaseFragmentComponent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override public final void onConnected() {
        connectionStatus.setText(getString(R.string.connected));
        // Flag 0 sets the volume with no UI and no sound. For example, with a maximum of 15 the
        // music stream goes straight to 15.
        int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, 0);
    }

    @Override
    public final void onDisconnected() {
        // Changes only the label; the volume stays where onConnected set it.
        connectionStatus.setText(getString(R.string.disconnected));
    }
}
