/*
 * Runnable that Joystick posts after each touch event to set both its X and Y tilt back to 0.
 */
package by.dortavan.smarttvrcw.presentation.view;

final class ResetRotationTask implements Runnable {

    private final Joystick joystick;

    ResetRotationTask(Joystick joystick) {
        this.joystick = joystick;
    }

    @Override
    public final void run() {
        joystick.setRotationX(0f);
        joystick.setRotationY(0f);
    }
}
