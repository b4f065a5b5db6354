/*
 * Dialog button listener that reports a confirm choice to its ConfirmCallback, ignoring the dialog
 * and button arguments.
 */
package by.dortavan.smarttvrcw.util;

import android.content.DialogInterface;

final class PositiveClickListener
		implements DialogInterface.OnClickListener {
	
	private final ConfirmCallback callback;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onConfirm();
	}
	
	PositiveClickListener(ConfirmCallback callback) {
		this.callback = callback;
	}
}
