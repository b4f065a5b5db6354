/*
 * Default Joystick listener set in init. It builds a "direction is" text from the direction and
 * keeps nothing.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class JoystickLoggingListener implements JoystickListener {
    @Override
    public final void onDirectionChanged(JoystickDirection direction) {
        new StringBuilder().append("direction is ").append(direction);
    }
}
