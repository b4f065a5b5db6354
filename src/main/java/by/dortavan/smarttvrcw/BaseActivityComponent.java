/*
 * Declares injection of dependencies into the base activity type.
 */
package by.dortavan.smarttvrcw;

import by.dortavan.smarttvrcw.presentation.BaseActivity;

public interface BaseActivityComponent {
    void inject(BaseActivity baseActivity);
}
