/*
 * Declares injection of dependencies into the advanced-setup activity.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.adv_setup.AdvanceSetupActivity;

public interface AdvanceSetupComponent {
    void inject(AdvanceSetupActivity advanceSetupActivity);
}
