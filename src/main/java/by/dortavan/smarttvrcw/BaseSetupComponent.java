/*
 * Declares injection of dependencies into the base-setup activity.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.base_setup.BaseSetupActivity;

public interface BaseSetupComponent {
    void inject(BaseSetupActivity baseSetupActivity);
}
