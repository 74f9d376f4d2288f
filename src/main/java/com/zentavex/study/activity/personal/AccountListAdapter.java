/*
 * Binds each payout account to a list row, showing an icon and a name for its pay type and the
 * account string from its Account.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.model.Account;
import com.zentavex.study.model.AccountDetail;
import com.zentavex.study.model.PayType;
import com.tools.util.UIUtil;

import java.util.List;

public class AccountListAdapter extends BaseListAdapter<AccountDetail> {

    public AccountListAdapter(Context context) {
        super(context);
    }

    public AccountListAdapter(Context context, List<AccountDetail> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when no recycled view is offered; otherwise the recycled view
            // is reused, so every field below must be reset.
            view = LayoutInflater.from(context).inflate(R.layout.persional_mall_userlist_item, null);
        }
        ImageView userlistIcon = UIUtil.get(view, R.id.mall_userlist_img);
        TextView userlistNameTv = UIUtil.get(view, R.id.mall_userlis_name_tv);
        TextView userlistTextTv = UIUtil.get(view, R.id.mall_userlis_account_tv);
        View view1 = UIUtil.get(view, R.id.mall_view1);
        View view2 = UIUtil.get(view, R.id.mall_view2);

        AccountDetail accountDetail = getItem(position);
        PayType payType = accountDetail.getPayType();
        Account account = accountDetail.getAccount();

        // The default icon and name are set before the pay type check because a recycled row may
        // still show the other type; any id other than 2 falls back to this default.
        userlistIcon.setImageResource(R.drawable.mall_zfb_list);
        userlistNameTv.setText(context.getResources().getString(R.string.zfb));
        if (payType.getId() == 2) {
            userlistIcon.setImageResource(R.drawable.mall_wx_list);
            userlistNameTv.setText(context.getResources().getString(R.string.wx));
        }
        userlistTextTv.setText(account.getPay_account());
        // The final row swaps view1 for view2; both visibilities are set in each branch so that a
        // recycled former last row is restored.
        if (position == getCount() - 1) {
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.VISIBLE);
        } else {
            view2.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
