/*
 * Fastjson type token for ArrayList<BankDetail>; getType() carries the generic element type to the
 * parser.
 */
package com.zentavex.study.activity.study;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.BankDetail;

import java.util.ArrayList;

class StudyBankListTypeReference extends TypeReference<ArrayList<BankDetail>> {
	final StudyFragment fragment;

	StudyBankListTypeReference(StudyFragment fragment) {
		this.fragment = fragment;
	}
}
