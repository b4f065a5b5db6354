/*
 * Told when a button-loading broadcast reports that it has finished or hit a connection error.
 */
package by.dortavan.smarttvrcw.util;

public interface ButtonsCallback {

    void onFinished();

    void onError();
}
