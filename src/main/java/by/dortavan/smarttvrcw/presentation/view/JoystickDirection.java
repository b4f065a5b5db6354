/*
 * The result of one Joystick touch; OK means the center dead zone.
 */
package by.dortavan.smarttvrcw.presentation.view;

public enum JoystickDirection {

    LEFT,
    RIGHT,
    UP,
    DOWN,
    OK

}
