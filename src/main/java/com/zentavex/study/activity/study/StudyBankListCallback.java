/*
 * Fills StudyFragment's bankDetails from the bank-list request. The list is emptied when the
 * request starts, then refilled from a response that passes DataCheckUtil.checkData, after which
 * addSpecialBanks is called. An error leaves the list empty.
 */
package com.zentavex.study.activity.study;

import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.BankDetail;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

class StudyBankListCallback implements ResponseCallback<ArrayList<BankDetail>> {
	final StudyFragment fragment;

	StudyBankListCallback(StudyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart(String arg0) {
		fragment.bankDetails.clear();
	}

	@Override
	public void onErrorResponse(HttpException error) {
	}

	@Override
	public void onResponse(ReturnData<ArrayList<BankDetail>> response) {
		if (DataCheckUtil.checkData(fragment.getActivity(), response)) {
			ArrayList<BankDetail> bankList = response.getData();
			if (bankList != null) {
				fragment.bankDetails.addAll(bankList);
			}
			// addSpecialBanks runs whenever the check passes, even when the returned list is null.
			fragment.addSpecialBanks();
		}
	}
}
