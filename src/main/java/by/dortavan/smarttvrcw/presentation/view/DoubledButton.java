/*
 * Custom view that draws one drawable, optionally over a background color, and treats its upper
 * and lower halves as two buttons. Each touch event is judged by its y against half the content
 * height saved by the last onDraw. The touch tilts the view 20 degrees about the X axis, reports
 * UP or DOWN to the listener, and posts a ResetRotationXTask that levels the view 100 ms later.
 * Styled attributes supply the color, the dimension and the drawable at construction.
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

public class DoubledButton extends View {

    private int backgroundColor;
    private float buttonDimension;
    private Drawable sourceDrawable;
    private DirectionListener listener;
    /**
     * Content height without padding, written by onDraw and read by onTouchEvent. It stays 0 until
     * the first draw, so any touch before then counts as DOWN.
     */
    private int height;

    public DoubledButton(Context context) {
        super(context);
        init(null, 0);
    }

    public DoubledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public DoubledButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // Default listener until one is set via setListener
        listener = new LoggingDirectionListener();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.DoubledButton, defStyle, 0);

        // When the attribute is absent, the field's current value is kept, which is 0 for a new
        // view.
        backgroundColor = a.getColor(R.styleable.DoubledButton_doubledButtonColor, backgroundColor);
        // Use getDimensionPixelSize or getDimensionPixelOffset when dealing with
        // values that should fall on pixel boundaries.
        buttonDimension = a.getDimension(
                R.styleable.DoubledButton_doubledButtonDimension, buttonDimension);
        // Without the drawable attribute, sourceDrawable stays null and onDraw paints nothing, not
        // even the background color.
        if (a.hasValue(R.styleable.DoubledButton_doubledButtonDrawable)) {
            sourceDrawable = a.getDrawable(R.styleable.DoubledButton_doubledButtonDrawable);
            // Lets the drawable ask this view to redraw when the drawable changes.
            sourceDrawable.setCallback(this);
        }
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        height = getHeight() - paddingTop - paddingBottom;

        // Draw the background color and the source image.
        if (sourceDrawable != null) {
            sourceDrawable.setBounds(paddingLeft, paddingTop,
                    paddingLeft + contentWidth, paddingTop + height);
            // A color value of 0 means no background is painted.
            if (backgroundColor != 0) {
                canvas.drawColor(backgroundColor);
            }
            sourceDrawable.draw(canvas);
        }
    }

    public void setListener(DirectionListener listener) {
        this.listener = listener;
    }

    public void setButtonDimension(float buttonDimension) {
        this.buttonDimension = buttonDimension;
    }

    public void setSourceDrawable(Drawable sourceDrawable) {
        this.sourceDrawable = sourceDrawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event of a gesture passes through here: down, each move, and up. Each one tilts
        // the view, notifies the listener and schedules its own reset.
        float y = event.getY();
        // Integer half of the content height is compared with the raw y. A height of 200 gives
        // 100, so y 80 is UP and y 100 or more is DOWN; y also includes the top padding.
        boolean isUpDirection = (height / 2) > y;

        if (isUpDirection) {
            this.setRotationX(+20f);
            if (listener != null) {
                this.listener.onDirectionChanged(ButtonDirection.UP);
            }
            scheduleRotationReset();
        } else {
            this.setRotationX(-20f);
            if (listener != null) {
                this.listener.onDirectionChanged(ButtonDirection.DOWN);
            }
            scheduleRotationReset();
        }

        // The superclass keeps View's default click and pressed-state handling, and its return
        // value decides whether later events of the gesture arrive.
        return super.onTouchEvent(event);
    }

    private void scheduleRotationReset() {
        long delayMs = 100;
        // The Handler is bound to the calling thread, which is the UI thread for touch events.
        // When several resets are pending, each one just sets the tilt to 0.
        new Handler().postDelayed(new ResetRotationXTask(this), delayMs);
    }
}
