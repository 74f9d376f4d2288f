/*
 * Applies a fresh coin and VIP result to the personal fragment after syncUserDetail. The cached
 * detail gets the new coin and vip, is saved under the "userdetail" key and set back on the app.
 * Both coin texts and the VIP row are then redrawn. The start and error callbacks do nothing, so a
 * failed sync leaves the cached values on screen.
 */
package com.zentavex.study.activity.personal;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataStore;
import com.lidroid.xutils.exception.HttpException;

class UserDetailCallback implements ResponseCallback<UserDetail> {

  final PersonalFragment fragment;

  UserDetailCallback(PersonalFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onStart(String identifier) {

  }

  @Override public void onErrorResponse(HttpException e) {

  }

  @Override public void onResponse(ReturnData<UserDetail> result) {
    UserDetail ud = result.getData();
    if (ud != null) {
      Coin coin = ud.getCoin();
      Vip vip = ud.getVip();
      // Nothing changes unless a coin is present. When it is, vip is copied even if null, and
      // refreshVipInfo then shows a plain, non-VIP row.
      if (coin != null) {
        UserDetail cacheUserDetail = fragment.app.getUserDetail();
        cacheUserDetail.setCoin(coin);
        cacheUserDetail.setVip(vip);
        //更新【缓存】用户详情信息
        DataStore.saveData("userdetail", cacheUserDetail, fragment.getActivity());
        //更新内存对象
        fragment.app.setUserDetail(cacheUserDetail);

        //根据新数据更新酷币数量(2个地方)
        fragment.coinTextView
            .setText(fragment.getString(R.string.cool_coins, "" + CommonUtil.StringFormatDouble00(coin.getCoins())));
        fragment.coinsText.setText(
            fragment.getString(R.string.cool_coins, CommonUtil.StringFormatDouble00(fragment.app.getUserDetail().getCoin().getCoins())));
        //根据新数据更新用户VIP信息
        fragment.refreshVipInfo();
      }
    }
  }
}
