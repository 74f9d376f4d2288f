/*
 * Captures ArrayList<MessageCount> as a fastjson TypeReference so a reply can parse into that
 * list, and holds a MainActivity.
 */
package com.zentavex.study.activity.main;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.study.model.MessageCount;

import java.util.ArrayList;

class MessageCountType extends TypeReference<ArrayList<MessageCount>> {
	final MainActivity activity;

	MessageCountType(MainActivity activity) {
		this.activity = activity;
	}
}
