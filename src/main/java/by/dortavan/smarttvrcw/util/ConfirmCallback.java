/*
 * Receives the user's choice from a two-button confirmation dialog.
 */
package by.dortavan.smarttvrcw.util;

public interface ConfirmCallback {

    void onConfirm();

    void onCancel();
}
