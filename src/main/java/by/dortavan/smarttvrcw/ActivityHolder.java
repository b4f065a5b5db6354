/*
 * Keeps an activity behind a WeakReference so that the components holding it do not stop the
 * activity from being garbage-collected.
 */
package by.dortavan.smarttvrcw;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class ActivityHolder {

    private WeakReference<AppCompatActivity> activityRef;

    public ActivityHolder(AppCompatActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * Returns null once the activity has been collected.
     */
    final Activity getActivity() {
        return this.activityRef.get();
    }
}
