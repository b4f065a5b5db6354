/*
 * Runnable that DoubledButton posts after each touch event to set its X-axis tilt back to 0.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class ResetRotationXTask implements Runnable {

    private final DoubledButton button;

    ResetRotationXTask(DoubledButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        button.setRotationX(0f);
    }
}
