/*
 * Listener told whether a connection state changed to connected or to disconnected.
 */
package by.dortavan.smarttvrcw.util;

public interface StateCallback {

	void onConnected();
	void onDisconnected();
}
