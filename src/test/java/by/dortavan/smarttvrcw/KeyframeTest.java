/*
 * Tests Keyframe. linkKeyframes fills each missing end frame from the next keyframe's start, and
 * drops a trailing keyframe only when its value is null. Start and end progress are measured
 * against the composition's frame range.
 */
package by.dortavan.smarttvrcw;

import static org.junit.Assert.*;

import android.graphics.Rect;
import com.airbnb.lottie.LottieComposition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyframeTest {

  private static Keyframe<String> frame(LottieComposition c, String value, float start, Float end) {
    return new Keyframe<>(c, value, value, null, start, end);
  }

  @Test
  public void linkKeyframesLinksEndsAndDropsOnlyANullLastValue() {
    Keyframe<String> a = frame(null, "a", 0f, null);
    Keyframe<String> b = frame(null, "b", 10f, null);
    Keyframe<String> last = frame(null, null, 25f, 30f);
    List<Keyframe<String>> frames = new ArrayList<>(Arrays.asList(a, b, last));
    // a takes b's start 10, b takes last's start 25, and last, whose value is null, is removed
    // from the list.
    Keyframe.linkKeyframes(frames);
    assertEquals(10f, a.endFrame, 0f);
    assertEquals(25f, b.endFrame, 0f);
    assertEquals(Arrays.asList(a, b), frames);

    Keyframe<String> kept = frame(null, "k", 40f, 50f);
    List<Keyframe<String>> withValue = new ArrayList<>(Arrays.asList(a, kept));
    // a is relinked to kept's start 40; kept has a value, so it stays.
    Keyframe.linkKeyframes(withValue);
    assertEquals(40f, a.endFrame, 0f);
    assertEquals(Arrays.asList(a, kept), withValue);
  }

  @Test
  public void progressIsRelativeToTheCompositionStart() {
    LottieComposition c = new LottieComposition();
    // The composition runs from frame 10 to 50, a 40-frame span: start 20 gives (20-10)/40 = 0.25
    // and end 30 gives 0.5, and containsProgress includes both ends.
    c.init(new Rect(), 10f, 50f, 30f, null, null, null, null, null, null);
    Keyframe<String> k = frame(c, "v", 20f, 30f);
    assertEquals(0.25f, k.getStartProgress(), 0f);
    assertEquals(0.5f, k.getEndProgress(), 0f);
    assertTrue(k.containsProgress(0.25f));
    assertTrue(k.containsProgress(0.5f));
    assertFalse(k.containsProgress(0.24f));
    assertFalse(k.containsProgress(0.51f));

    // A keyframe with a null end frame reports end progress 1.
    assertEquals(1f, frame(c, "v", 20f, null).getEndProgress(), 0f);
  }
}
