/*
 * Supplies the current Activity by reading it from an ActivityHolder on every get call, so a
 * collected weak reference shows up at call time; the result goes through
 * Preconditions.checkNotNull with the stock message for non-nullable provides methods.
 */
package by.dortavan.smarttvrcw;

import android.app.Activity;

public final class ActivityFactory implements Factory<Activity> {
    private final ActivityHolder activityHolder;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.activityHolder.getActivity(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private ActivityFactory(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    public static ActivityFactory create(ActivityHolder activityHolder) {
        return new ActivityFactory(activityHolder);
    }
}
