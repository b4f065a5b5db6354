/*
 * DialogCallback that just closes the dialog it is given when clicked.
 */
package by.dortavan.smarttvrcw.util;

import android.app.Dialog;

import by.dortavan.smarttvrcw.DialogCallback;

final class DismissListener
		implements DialogCallback {

	@Override
	public final void onClick(Dialog dialog) {
		dialog.dismiss();
	}
}
