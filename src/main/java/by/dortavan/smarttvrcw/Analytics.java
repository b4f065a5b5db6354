/*
 * Thin wrapper over FirebaseAnalytics: it obtains the instance for the given context once, then
 * sends select-content events and sets user properties through it.
 */
package by.dortavan.smarttvrcw;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class Analytics {
    private FirebaseAnalytics firebaseAnalytics;

    @Inject
    public Analytics(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The id goes under the item id parameter and the name under the content type parameter, and
     * both are sent in a single select-content event.
     */
    public final void logSelectContent(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * Records a user property, e.g. which remote is in front.
     */
    public final void setValue(String name, String value) {
        firebaseAnalytics.setUserProperty(name, value);
    }
}
