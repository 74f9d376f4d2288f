/*
 * Feeds a list with sticky headers of order records: one row per OrderDetail and one header string
 * per position. init must run first, because it stores the context and both lists and builds the
 * state-text maps that getView reads. setType chooses between two row kinds. Type 1 gives
 * withdrawal rows with pay type, amount, time and state; any other type gives task rows with a
 * state title and a signed number. Consecutive rows with equal header strings share one header,
 * because the header id is the string's hash.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.Order;
import com.zentavex.study.model.OrderDetail;
import com.zentavex.study.model.OrderHandle;
import com.zentavex.study.model.PayType;
import com.zentavex.study.model.Status;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Runs parallel to details: headers.get(position) names the group of the row at the same
     * position. This list must therefore be at least as long as details.
     */
    private ArrayList<String> headers;
    private ArrayList<OrderDetail> details;
    private Context context;
    /**
     * Maps withdrawal status ids 0, 1 and 2 to state strings; any other id returns null from get.
     */
    private HashMap<Integer, String> withdrawalStates;
    /**
     * Maps task handle ids 3, 4 and 6 to title strings; any other id returns null from get.
     */
    private HashMap<Integer, String> taskStates;
    // 类型：1-提现记录，其他-任务记录
    private int type = 1;

    public void init(Context context, ArrayList<String> headers, ArrayList<OrderDetail> details) {
        this.headers = headers;
        this.details = details;
        this.context = context;
        withdrawalStates = new HashMap<>();
        withdrawalStates.put(0, this.context.getResources().getString(R.string.withdrawals_state_one));
        withdrawalStates.put(1, this.context.getResources().getString(R.string.withdrawals_state_two));
        withdrawalStates.put(2, this.context.getResources().getString(R.string.withdrawals_state_three));
        taskStates = new HashMap<>();
        taskStates.put(3, this.context.getResources().getString(R.string.task_state_one));
        taskStates.put(4, this.context.getResources().getString(R.string.task_state_two));
        taskStates.put(6, this.context.getResources().getString(R.string.task_state_three));

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        if (convertView == null) {
            holder = new RecordHolder();
            // type decides here which layout and which holder fields a new view gets, so set it
            // before the list builds any rows.
            if (type == 1) {
                convertView = LayoutInflater.from(context).inflate(R.layout.persional_mall_exchangerecored_item, parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.persional_task_item, parent, false);
            }
            if (type == 1) {
                holder.title = (TextView) convertView.findViewById(R.id.mall_record_title_tv);
                holder.money = (TextView) convertView.findViewById(R.id.mall_record_money_tv);
                holder.time = (TextView) convertView.findViewById(R.id.mall_record_time_tv);
                holder.state = (TextView) convertView.findViewById(R.id.mall_record_state_tv);
            } else {
                holder.title = (TextView) convertView.findViewById(R.id.mall_record_title_tv);
                holder.money = (TextView) convertView.findViewById(R.id.mall_record_money_tv);
            }
            // Both layouts must contain mall_view1 and mall_view2, because the divider step below
            // sets them for every row.
            holder.topDivider = convertView.findViewById(R.id.mall_view1);
            holder.bottomDivider = convertView.findViewById(R.id.mall_view2);
            // The holder is stored as the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        OrderDetail detail = details.get(position);
        if (type == 1) {
            Order order = detail.getOrder();
            Status status = detail.getStatus();
            PayType payType = detail.getAccountDetail().getPayType();
            holder.title.setText(String.format(context.getResources().getString(R.string.cool_to_account), payType.getText()));
            // The amount is shown after a yuan sign, exactly as order.getMoney() returns it.
            holder.money.setText("￥" + order.getMoney());
            holder.time.setText(CommonUtils.getMDHSDate(order.getCreate_time()));
            // A status id that is not in withdrawalStates gives null here.
            holder.state.setText(withdrawalStates.get(status.getId()));
        } else {
            Order order = detail.getOrder();
            OrderHandle orderHandle = detail.getOrderHandle();
            holder.title.setText(taskStates.get(orderHandle.getId()));
            String money;
            // When the number is missing the text is empty; otherwise a plus sign comes before it,
            // so a number of 5 shows "+5".
            if (order.getNumber() != null) {
                money = "+" + order.getNumber();
            } else {
                money = "";
            }
            holder.money.setText(money);
        }
        // Only the last row shows bottomDivider. With 4 rows, rows 0 to 2 show topDivider and row
        // 3 shows bottomDivider. Both views are set each time because a recycled row keeps its
        // earlier visibility.
        if (position == (this.getCount() - 1)) {
            holder.topDivider.setVisibility(View.GONE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.topDivider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.persional_mall_exchangerecored_head_item, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.mall_recored_head_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        holder.headerText.setText(headers.get(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Equal header strings give equal ids, and that is what lets StickyListHeaders group
        // consecutive rows under one header.
        return headers.get(position).hashCode();
    }

    /**
     * Holds a row's views for reuse; time and state are filled only for withdrawal rows.
     */
    class RecordHolder {
        TextView title;
        TextView money;
        TextView time;
        TextView state;
        View topDivider;
        View bottomDivider;
    }

    class HeaderHolder {
        TextView headerText;
    }
}
