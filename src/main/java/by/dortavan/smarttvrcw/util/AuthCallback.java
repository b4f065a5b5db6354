/*
 * Receives the outcome of an authentication broadcast: success or failure.
 */
package by.dortavan.smarttvrcw.util;

public interface AuthCallback {

    void onSuccess();
    void onFailure();
}
