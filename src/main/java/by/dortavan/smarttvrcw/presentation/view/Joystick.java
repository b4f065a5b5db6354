/*
 * Custom view that acts as a directional pad. It draws a drawable over an optional color and maps
 * each touch to LEFT, RIGHT, UP, DOWN or OK. onLayout cuts the view along its diagonals into left,
 * top and right triangles, leaving the bottom as the fallback, and computes dead-zone thresholds;
 * onTouchEvent depends on those values. A touch tilts the view 20 degrees toward the direction,
 * notifies the JoystickListener, and posts a ResetRotationTask that levels both axes 100 ms later.
 */
package by.dortavan.smarttvrcw.presentation.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import by.dortavan.smarttvrcw.R;

public class Joystick extends View {

    /**
     * Static, so all Joystick instances share this one tilt angle in degrees.
     */
    private static float rotationAngle = 20f;
    private int color;
    private float dimension = 0;
    private Drawable drawable;
    private JoystickListener listener;
    /**
     * Zones built from the full view size in onLayout, including padding, to match the raw touch
     * coordinates.
     */
    private Triangle leftZone;
    private Triangle upZone;
    private Triangle rightZone;
    private float centerX;
    /**
     * Dead-zone distances from the center, 34% of half the width or half the height.
     */
    private double threshold;
    private float centerY;
    private double verticalThreshold;

    public Joystick(Context context) {
        super(context);
        init(null, 0);
    }

    public Joystick(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public Joystick(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    public void setListener(JoystickListener listener) {
        this.listener = listener;
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Default listener until one is set via setListener
        listener = new JoystickLoggingListener();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.Joystick, defStyle, 0);

        color = a.getColor(R.styleable.Joystick_joystickColor, color);
        dimension = a.getDimension(R.styleable.Joystick_joystickDimension, dimension);
        if (a.hasValue(R.styleable.Joystick_joystickDrawable)) {
            drawable = a.getDrawable(R.styleable.Joystick_joystickDrawable);
            drawable.setCallback(this);
        }
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int finalWidth = getWidth();
        int finalHeight = getHeight();

        // Every zone has the view center as one vertex: left uses both left corners, up both top
        // corners, right both right corners.
        leftZone = new Triangle(new Point(0, 0), new Point(0, finalHeight), new Point(finalWidth / 2, finalHeight / 2));
        upZone = new Triangle(new Point(0, 0), new Point(finalWidth / 2, finalHeight / 2), new Point(finalWidth, 0));
        rightZone = new Triangle(new Point(finalWidth, 0), new Point(finalWidth / 2, finalHeight / 2), new Point(finalWidth, finalHeight));

        centerX = getWidth() / 2;
        // Width 300 gives centerX 150 and threshold 51, so LEFT needs x <= 99 and RIGHT needs x >=
        // 201. The height sets centerY and verticalThreshold the same way for UP and DOWN.
        threshold = centerX * 0.34;
        centerY = getHeight() / 2;
        verticalThreshold = centerY * 0.34;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;

        // Unlike DoubledButton, the color is painted even when no drawable is set.
        if (color != 0) {
            canvas.drawColor(color);
        }

        // Draw the source image.
        if (drawable != null) {
            drawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + contentHeight);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        JoystickDirection direction;

        Point point = new Point(event.getX(), event.getY());

        // With a 300 by 200 view, a touch at (50,100) gives all three cross products as -10000, so
        // it is inside the left zone; since 50 <= 99 it is LEFT.
        if (isInsideTriangle(point,
                leftZone.getPointA(),
                leftZone.getPointB(),
                leftZone.getPointC())) {

            if (point.getX() <= centerX - threshold) {
                direction = JoystickDirection.LEFT;
            } else {
                direction = JoystickDirection.OK;
            }
        } else if (isInsideTriangle(point,
                upZone.getPointA(),
                upZone.getPointB(),
                upZone.getPointC())) {

            if (point.getY() <= centerY - verticalThreshold) {
                direction = JoystickDirection.UP;
            } else {
                direction = JoystickDirection.OK;
            }
        } else if (isInsideTriangle(point,
                rightZone.getPointA(),
                rightZone.getPointB(),
                rightZone.getPointC())) {

            if (point.getX() >= centerX + threshold) {
                direction = JoystickDirection.RIGHT;
            } else {
                direction = JoystickDirection.OK;
            }

        } else {

            if (point.getY() >= centerY + verticalThreshold) {
                direction = JoystickDirection.DOWN;
            } else {
                direction = JoystickDirection.OK;
            }
        }

        // OK leaves the tilt unchanged. Left and right turn the view about the Y axis, up and down
        // about the X axis.
        if (direction == JoystickDirection.LEFT) {
            //go left
            this.setRotationY(-rotationAngle);
        } else if (direction == JoystickDirection.RIGHT) {
            this.setRotationY(rotationAngle);
        } else if (direction == JoystickDirection.UP) {
            this.setRotationX(rotationAngle);
        } else if (direction == JoystickDirection.DOWN) {
            this.setRotationX(-rotationAngle);
        }

        long delayMs = 100;

        // reset rotations after the delay
        new Handler().postDelayed(new ResetRotationTask(this), delayMs);

        // notify listener
        listener.onDirectionChanged(direction);

        return super.onTouchEvent(event);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDimension(float dimension) {
        this.dimension = dimension;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Signed area term of the triangle p1, p2, p3. The sign tells which side of the line p2-p3 p1
     * lies on, and it is 0 when p1 is on that line.
     */
    private static float crossProduct(Point p1, Point p2, Point p3) {
        return (p1.x - p3.x) * (p2.y - p3.y) - (p2.x - p3.x) * (p1.y - p3.y);
    }

    /**
     * A point is inside when all three edge tests share a sign, which works for either vertex
     * order. A zero product counts as non-negative, so a point on an edge can fail this test.
     */
    private static boolean isInsideTriangle(Point pP, Point pA, Point pB, Point pC) {
        boolean b1, b2, b3;
        b1 = crossProduct(pP, pA, pB) < 0.0f;
        b2 = crossProduct(pP, pB, pC) < 0.0f;
        b3 = crossProduct(pP, pC, pA) < 0.0f;
        return ((b1 == b2) && (b2 == b3));
    }
}
