package com.zentavex.study.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows HTML text, loading its images through the given ImageGetter.
 */
public class HtmlTextView extends TextView {

	public HtmlTextView(Context context) {
		super(context);
	}

	public HtmlTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setText(String html, Html.ImageGetter imageGetter) {
		// The null tag handler leaves unknown tags to Html's defaults; images come only through
		// imageGetter.
		setText(Html.fromHtml(html, imageGetter, null));
	}
}
