package by.dortavan.smarttvrcw;

import android.app.Dialog;

/**
 * Called with the dialog when the user cancels it.
 */
public interface DialogCallback {
    void onClick(Dialog dialog);
}
