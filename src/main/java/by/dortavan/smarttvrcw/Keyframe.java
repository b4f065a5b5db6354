/*
 * Describes one animation segment over a Lottie composition: start and end values, an interpolator
 * and the frame range they span. linkKeyframes() fills each segment's end frame from the next
 * segment's start. Progress bounds are then computed lazily as fractions of the composition's
 * duration and cached. containsProgress() uses those bounds to tell whether a progress value falls
 * in this segment.
 */
package by.dortavan.smarttvrcw;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;

import java.util.List;

public class Keyframe<T> {
  static final Interpolator linearInterpolator = new LinearInterpolator();
  
  public Float endFrame;
  public final T startValue;
  public final T endValue;
  public final Interpolator interpolator;
  public final float startFrame;

  private final LottieComposition composition;
  /**
   * Float.MIN_VALUE marks a cache that has not been computed yet.
   */
  private float startProgressCache = Float.MIN_VALUE;
  private float endProgressCache = Float.MIN_VALUE;

  public static void linkKeyframes(List<? extends Keyframe<?>> keyframes) {
    int keyframeSize = keyframes.size();
    for (int i = 0; i < keyframeSize - 1; i++) {
      Keyframe<?> keyframe = keyframes.get(i);
      Keyframe<?> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
    }
    // An empty list fails here with IndexOutOfBoundsException. A last keyframe with no start value
    // only marks the end and is removed.
    Keyframe<?> lastKeyframe = keyframes.get(keyframeSize - 1);
    if (lastKeyframe.startValue == null) {
      keyframes.remove(lastKeyframe);
    }
  }

  public Keyframe(LottieComposition composition,
                  T startValue,
                  T endValue,
                  Interpolator interpolator,
                  float startFrame,
                  Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  public final float getStartProgress() {
    if (startProgressCache == Float.MIN_VALUE) {
      // Example: a composition that starts at frame 0 and lasts 100 frames, with startFrame 25,
      // gives 0.25.
      startProgressCache =
          (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgressCache;
  }

  public final float getEndProgress() {
    if (endProgressCache == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgressCache = 1f;
      } else {
        float startProgress = getStartProgress();
        // Same composition with endFrame 75 gives 0.25 + (75 - 25) / 100 = 0.75. A null endFrame
        // runs the segment to 1.
        endProgressCache = startProgress + (endFrame - startFrame) / composition.getDurationFrames();
      }
    }
    return endProgressCache;
  }

  public final boolean containsProgress(float progress) {
    return progress >= getStartProgress() && progress <= getEndProgress();
  }

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame=" +
        startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
