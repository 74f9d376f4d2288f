// Stand-in for the helper library's com.tools.widget.XCRoundImageViewByXfermode: an ImageView clipped to a
// circle (type 1, default) or to a rounded rectangle (type 2) with setRoundBorderRadius(px) corners.
package com.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XCRoundImageViewByXfermode extends ImageView {
    public static final int TYPE_CIRCLE = 1;
    public static final int TYPE_ROUND = 2;

    private int type = TYPE_CIRCLE;
    private int roundBorderRadius = 10;
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public XCRoundImageViewByXfermode(Context context) {
        super(context);
    }

    public XCRoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XCRoundImageViewByXfermode(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setRoundBorderRadius(int radius) {
        this.roundBorderRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        if (type == TYPE_ROUND) {
            rect.set(0, 0, getWidth(), getHeight());
            clip.addRoundRect(rect, roundBorderRadius, roundBorderRadius, Path.Direction.CW);
        } else {
            clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                    Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
