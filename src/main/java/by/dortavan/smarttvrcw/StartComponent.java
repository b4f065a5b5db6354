/*
 * Declares injection of dependencies into the start activity.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.StartActivity;

public interface StartComponent {
    void inject(StartActivity startActivity);
}
