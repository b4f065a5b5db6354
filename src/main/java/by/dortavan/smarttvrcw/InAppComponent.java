/*
 * Declares injection of dependencies into the in-app purchase activity.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.pay.InAppActivity;

public interface InAppComponent {
    void inject(InAppActivity inAppActivity);
}
