// Stand-in for android-wheel's kankan.wheel.widget.WheelView: a small vertical picker that draws a few rows
// of text around the current item (highlighted). Dragging up/down moves by one item per row height; a tap
// above/below the middle moves one item back/forward. Changing the current item notifies the changing
// listeners with (old, new), as the original does.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private String[] items = new String[0];
    private int currentItem;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float downY;
    private int downItem;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Replaces the items; the current item is kept when still in range, else it becomes 0 (no notification). */
    public void setItems(String[] items) {
        this.items = items != null ? items : new String[0];
        if (currentItem >= this.items.length) {
            currentItem = 0;
        }
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (ignored when out of range) and notifies the changing listeners if it changed. */
    public void setCurrentItem(int index) {
        if (index < 0 || index >= items.length || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (String item : items) {
            textWidth = Math.max(textWidth, textPaint.measureText(item));
        }
        int width = (int) textWidth + itemHeight + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= items.length) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items[index], centerX, baseline + i * itemHeight, textPaint);
        }
        textPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, textPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            downItem = currentItem;
            dragged = false;
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        case MotionEvent.ACTION_MOVE:
            int steps = (int) ((downY - event.getY()) / itemHeight);
            if (steps != 0) {
                dragged = true;
            }
            setCurrentItem(Math.max(0, Math.min(items.length - 1, downItem + steps)));
            return true;
        // On release the item stays where the drag left it, with no fling or settling animation.
        // In android-wheel, by contrast, the wheel keeps scrolling after a fast swipe and then
        // snaps to an item.
        case MotionEvent.ACTION_UP:
            if (!dragged) {
                float offset = event.getY() - getHeight() / 2f;
                if (offset < -itemHeight / 2f) {
                    setCurrentItem(currentItem - 1);
                } else if (offset > itemHeight / 2f) {
                    setCurrentItem(currentItem + 1);
                }
            }
            return true;
        default:
            return true;
        }
    }
}
