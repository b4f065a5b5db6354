/*
 * Default DoubledButton listener set in init. It builds a "direction is" text from the direction
 * and keeps nothing.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class LoggingDirectionListener implements DirectionListener {
    @Override
    public final void onDirectionChanged(ButtonDirection direction) {
        new StringBuilder().append("direction is ").append(direction);
    }
}
