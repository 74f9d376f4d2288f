/*
 * Captures the ArrayList<AccountDetail> generic type for fastjson, matching the list
 * MallAccountListCallback receives; the held activity reference is not read here.
 */
package com.zentavex.study.activity.personal;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.AccountDetail;

import java.util.ArrayList;

class AccountDetailListTypeRef extends TypeReference<ArrayList<AccountDetail>> {

    final MallAccountListActivity activity;

    AccountDetailListTypeRef(MallAccountListActivity activity) {
        this.activity = activity;
    }

}
