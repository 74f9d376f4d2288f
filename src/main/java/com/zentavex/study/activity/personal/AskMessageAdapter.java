/*
 * Turns a list of message details into list rows, inflating a row layout only when no recycled
 * view is passed in. Each row shows the sender's nick, then ": ", then the message text, all in
 * one TextView with the nick part and the text part colored differently. A second TextView shows
 * the message's creation time, formatted by CommonUtils.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.MessageDetail;
import com.tools.util.UIUtil;

import java.util.ArrayList;

public class AskMessageAdapter extends BaseAdapter {
	/**
	 * The list is kept by reference, so changes the caller makes to it show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<MessageDetail> details;
	private Context context;

	public AskMessageAdapter(Context context,
			ArrayList<MessageDetail> details) {
		this.context = context;
		this.details = details;
	}

	@Override
	public int getCount() {
		return details.size();
	}

	@Override
	public Object getItem(int position) {
		if (details != null) {
			return details.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.person_message_detail_listitem, null);
		}

		TextView message_content = UIUtil.get(convertView, R.id.content);
		TextView message_time = UIUtil.get(convertView, R.id.time);
		MessageDetail messageDetail = details.get(position);
		String nick = messageDetail.getMessage().getNick();
		String content = nick + ": " + messageDetail.getMessage().getContent();

		// The nick span covers the nick plus the ": " separator. For nick "Ann" and text "hi",
		// content is "Ann: hi", start is 5 and end is 7, so "Ann: " gets the app color and "hi"
		// the light text color.
		int start = nick.length() + 2;
		int end = content.length();

		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				content);

		ForegroundColorSpan nick_color = new ForegroundColorSpan(context
				.getResources().getColor(R.color.app_color));
		ForegroundColorSpan content_color = new ForegroundColorSpan(context
				.getResources().getColor(R.color.message_textcolor_light));

		// With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span is not pulled into
		// that span's color.
		spannableStringBuilder.setSpan(nick_color, 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		spannableStringBuilder.setSpan(content_color, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		message_content.setText(spannableStringBuilder);
		message_time.setText(CommonUtils.getYMDSDHSateLine(details
				.get(position).getMessage().getCreate_time()));
		return convertView;
	}
}
