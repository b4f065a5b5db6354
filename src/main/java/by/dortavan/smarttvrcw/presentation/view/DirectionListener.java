/*
 * Callback that DoubledButton calls with the touched half on each touch event.
 */
package by.dortavan.smarttvrcw.presentation.view;

public interface DirectionListener {
    void onDirectionChanged(ButtonDirection direction);
}
