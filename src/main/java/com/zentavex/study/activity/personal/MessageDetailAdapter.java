/*
 * Lists messages for the detail screen, one row per ZentavexMessageDetail, showing its content and
 * its creation time formatted by CommonUtils.getYMDSDHSateLine. The constructor keeps a reference
 * to the caller's list rather than a copy. The owner can therefore change that list and call
 * notifyDataSetChanged to redraw the rows.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.ZentavexMessageDetail;
import com.tools.util.UIUtil;

import java.util.ArrayList;

public class MessageDetailAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ZentavexMessageDetail> messages;
    private int messageType = 0;

    public MessageDetailAdapter(Context context, ArrayList<ZentavexMessageDetail> messages) {
        this.context = context;
        this.messages = messages;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row layout is inflated only when no recycled view is passed in; both text views
            // are found again on every call through UIUtil.get.
            convertView = LayoutInflater.from(context).inflate(R.layout.person_message_detail_listitem, null);
        }
        TextView contentText = UIUtil.get(convertView, R.id.content);
        TextView timeText = UIUtil.get(convertView, R.id.time);
        ZentavexMessageDetail messageDetail = messages.get(position);
        contentText.setText(messageDetail.getZentavexMessage().getContent());
        timeText.setText(CommonUtils.getYMDSDHSateLine(messageDetail.getZentavexMessage().getCreate_time()));
        return convertView;
    }

    @Override
    public int getCount() {
        // getCount reads messages without a null check, so the list passed to the constructor must
        // not be null, even though getItem tests for null.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {

        return messages != null ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {

        // The row id is the position itself, so ids move when items are inserted or removed ahead
        // of a row.
        return position;
    }

}
