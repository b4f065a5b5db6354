/*
 * The half of a DoubledButton that a touch fell into.
 */
package by.dortavan.smarttvrcw.presentation.view;

public enum ButtonDirection {
    UP,
    DOWN
}
