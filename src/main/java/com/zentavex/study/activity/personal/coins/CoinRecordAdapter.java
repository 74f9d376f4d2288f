/*
 * Renders either order records or payment records in the same row with a title, a time and a
 * count, chosen by recordType. Type 1 casts each item to OrderDetail and shows the order's create
 * time and number. Any other type casts to PayOrderDetail and shows the pay type, price, pay time
 * and the added coins. Each row keeps its views in a RecordViewHolder stored as the view's tag.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.Order;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.PayOrder;
import com.zentavex.study.model.PayOrderDetail;

import java.util.List;

/**
 * 符号购买记录、消费记录适配器。
 *
 */
public class CoinRecordAdapter extends BaseListAdapter<Object> {


    /**
     * Stays 1, the order-record layout, when the adapter is built with the context-only
     * constructor.
     */
    private int recordType = 1;

    public CoinRecordAdapter(Context context, List<Object> list, int type) {
        super(context, list);
        recordType = type;
    }

    public CoinRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder mHolder = null;

        // The holder is made only with a new row and saved as its tag, so findViewById runs once
        // per row view; recycled rows read the holder back from the tag.
        if (convertView == null) {
            mHolder = new RecordViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.persional_coins_detail_item,
                    null);
            mHolder.titleText = (TextView) convertView.findViewById(R.id.coins_record_title_tv);
            mHolder.timeText = (TextView) convertView.findViewById(R.id.coins_record_time_tv);
            mHolder.countText = (TextView) convertView.findViewById(R.id.coins_record_count_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (RecordViewHolder) convertView.getTag();
        }

        Object bean = mList.get(position);
        if (recordType == 1) {
            // The list must hold only OrderDetail items when recordType is 1, or this cast throws
            // ClassCastException.
            OrderDetail detail = (OrderDetail) bean;
            Order order = detail.getOrder();
            mHolder.titleText.setText(detail.getOrderHandle().getText());
            mHolder.timeText.setText(CommonUtils.getYMDSDHSateLine(order.getCreate_time()));
            mHolder.countText.setText(CommonUtil.StringFormatDouble00(order.getNumber()));
        }else{
            PayOrderDetail detail = (PayOrderDetail) bean;
            PayOrder order = detail.getPayOrder();
            // Title is the pay type's text, a "-", the payment string resource and the order's
            // price, joined in that order.
            mHolder.titleText.setText(detail.getPayType().getText()+"-"+mContext.getString(R.string.payment)+order.getPrices());
            mHolder.timeText.setText(CommonUtils.getYMDSDHSateLine(order.getPay_time()));
            // The coin amount gets a "+" prefix, and order records on the other branch show their
            // number without one.
            mHolder.countText.setText("+"+CommonUtil.StringFormatDouble00(order.getCoins()));
        }
        return convertView;
    }

    class RecordViewHolder {
        TextView titleText, timeText, countText;
    }

}
