/*
 * Routes clicks on the add-account screen: back returns to the account list, each type option sets
 * payTypeId and swaps the check icons, and complete submits only after validateInput passes.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;

class MallAddAccountClickListener implements View.OnClickListener {

    final MallAddAccountActivity activity;

    MallAddAccountClickListener(MallAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mall_addaccount_back_tv:
                // Going back starts a new account list screen and finishes this one, the same way
                // the list opened this screen.
                Intent intent = new Intent(activity, MallAccountListActivity.class);
                activity.startActivity(intent);
                activity.animateExit();
                activity.finish();
                break;
            case R.id.mall_addaccount_type_zfb_tv:
                //选择支付宝绑定方式
                activity.payTypeId = 1;
                // Each option sets both icons, so exactly one shows as chosen; payTypeId 1 is the
                // Alipay option and 2 the WeChat one, the id that the account list adapter tests.
                activity.zfbTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type_choose, 0, 0, 0);
                activity.wxTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type, 0, 0, 0);
                break;
            case R.id.mall_addaccount_type_wx_tv:
                //选择微信绑定方式
                activity.payTypeId = 2;
                activity.zfbTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type, 0, 0, 0);
                activity.wxTypeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_login_type_choose, 0, 0, 0);
                break;
            case R.id.mall_addaccount_complete_tv:
                if (activity.validateInput()) {
                    activity.submitAccount();
                }
                break;
        }
    }
}
