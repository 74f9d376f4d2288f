// Stand-in for the helper library's com.tools.widget.CircleImageView: an ImageView clipped to a circle.
package com.tools.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CircleImageView extends XCRoundImageViewByXfermode {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
