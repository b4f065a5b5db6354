/*
 * Dialog button listener that reports a cancel choice to its ConfirmCallback, ignoring which
 * dialog or button fired it.
 */
package by.dortavan.smarttvrcw.util;

import android.content.DialogInterface;

final class NegativeClickListener
        implements DialogInterface.OnClickListener {

    private final ConfirmCallback callback;

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        callback.onCancel();
    }

    NegativeClickListener(ConfirmCallback callback) {
        this.callback = callback;
    }
}
