/*
 * Builds a two-button alert dialog whose buttons forward to a ConfirmCallback: the negative button
 * calls onCancel and the positive button calls onConfirm.
 */
package by.dortavan.smarttvrcw.util;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;

import by.dortavan.smarttvrcw.R;

public final class DialogFactory {

    public static Dialog create(Context context, String negative, String positive, String message, ConfirmCallback callback) {
        return new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert)
                .setNegativeButton(negative, new NegativeClickListener(callback))
                .setPositiveButton(positive, new PositiveClickListener(callback))
                .setMessage(message)
                .setCancelable(false)
                .create();
    }
}
