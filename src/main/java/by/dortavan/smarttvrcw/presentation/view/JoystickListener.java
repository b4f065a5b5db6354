/*
 * Callback that Joystick calls with the resolved direction on each touch event.
 */
package by.dortavan.smarttvrcw.presentation.view;

public interface JoystickListener {
    void onDirectionChanged(JoystickDirection direction);
}
