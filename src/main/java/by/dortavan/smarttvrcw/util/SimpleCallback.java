/*
 * Single-method listener for an event that carries no data.
 */
package by.dortavan.smarttvrcw.util;

public interface SimpleCallback {
	
	void onEvent();
}
