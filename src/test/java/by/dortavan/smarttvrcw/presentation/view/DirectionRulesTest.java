/*
 * Tests how DoubledButton and Joystick turn a touch point into a direction, calling onTouchEvent
 * directly with ACTION_DOWN events after a manual layout.
 */
package by.dortavan.smarttvrcw.presentation.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectionRulesTest {

  private static void touch(View view, float x, float y) {
    view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
  }

  @Test
  public void doubledButtonSplitsAtIntegerHalfHeightOnceDrawn() {
    DoubledButton button = new DoubledButton(RuntimeEnvironment.getApplication());
    List<ButtonDirection> seen = new ArrayList<>();
    button.setListener(seen::add);
    // Height 101 splits at 101/2 = 50 in integer division, so y 49 is UP and y 50 is DOWN; before
    // the first draw, even y 0 reports DOWN.
    button.layout(0, 0, 100, 101);
    touch(button, 50, 0);
    button.draw(new Canvas(Bitmap.createBitmap(100, 101, Bitmap.Config.ARGB_8888)));
    touch(button, 50, 49);
    touch(button, 50, 50);
    assertEquals(Arrays.asList(ButtonDirection.DOWN, ButtonDirection.UP, ButtonDirection.DOWN), seen);
  }

  @Test
  public void joystickReportsZoneDirectionBeyondThresholdAndOkWithin() {
    Joystick joystick = new Joystick(RuntimeEnvironment.getApplication());
    List<JoystickDirection> seen = new ArrayList<>();
    joystick.setListener(seen::add);
    joystick.layout(0, 0, 300, 300);
    // On a 300 by 300 view the OK zone spans 100 to 200 on each axis, both ends included: 99 and
    // 201 leave it, while 100 and 200 stay OK.
    float[][] points = {
        {99, 150}, {100, 150}, {150, 99}, {150, 100},
        {201, 150}, {200, 150}, {150, 201}, {150, 200}, {150, 150}};
    for (float[] p : points) {
      touch(joystick, p[0], p[1]);
    }
    JoystickDirection ok = JoystickDirection.OK;
    assertEquals(Arrays.asList(JoystickDirection.LEFT, ok, JoystickDirection.UP, ok,
        JoystickDirection.RIGHT, ok, JoystickDirection.DOWN, ok, ok), seen);
  }

  @Test
  public void joystickOnAWideViewSplitsAtItsOwnCentre() {
    Joystick joystick = new Joystick(RuntimeEnvironment.getApplication());
    List<JoystickDirection> seen = new ArrayList<>();
    joystick.setListener(seen::add);
    // A 400 by 200 view has its centre at (200, 100): x 120 is 80 to the left and gives LEFT,
    // (200, 90) is 10 above and gives OK, and (200, 190) is 90 below and gives DOWN.
    joystick.layout(0, 0, 400, 200);
    touch(joystick, 120, 100);
    touch(joystick, 200, 90);
    touch(joystick, 200, 190);
    assertEquals(Arrays.asList(JoystickDirection.LEFT, JoystickDirection.OK, JoystickDirection.DOWN), seen);
  }
}
