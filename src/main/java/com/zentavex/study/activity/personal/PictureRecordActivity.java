/*
 * Lists the photo-search records saved as app-private files whose names start with "picrecord",
 * newest first. Records are read once in onCreate; the swipe menu's delete item reaches
 * deletePictureRecord, and tapping a row opens PictureRecordDetailActivity with that record. A
 * record's file name is always rebuilt as the prefix plus its picTime, so reading and deleting
 * rely on that naming.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.swipemenulistview.SwipeMenuListView;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拍照记录：PicSearchActivity 保存的拍照搜题记录（DataStore 键 "picrecord"+时间），左滑删除，点击查看
 */
public class PictureRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final String RECORD_KEY_PREFIX = "picrecord";
	// 左滑菜单的上、左、下边距
	int padding;
	private SwipeMenuListView recordList;
	private List<PictureRecord> records;
	private PictureRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_record);
		initTitleBar(R.string.picture_record_title);
		// 5 dp converted to pixels for the current screen.
		padding = UIUtil.dip2px(this, 5);
		recordList = UIUtil.find(this, R.id.picture_record_list);
		// The list shows this view while the adapter has no rows.
		recordList.setEmptyView(UIUtil.find(this, R.id.picture_record_empty));
		recordList.setMenuCreator(new PictureRecordMenuCreator(this));
		recordList.setOnMenuItemClickListener(new PictureRecordMenuClickListener(this));
		recordList.setOnItemClickListener(this);
		loadPictureRecords();
	}

	/**
	 * 读取本地所有拍照记录，新的在前
	 */
	private void loadPictureRecords() {
		records = new ArrayList<PictureRecord>();
		// fileList() returns only this app's private file names; names without the prefix are
		// skipped.
		for (String name : fileList()) {
			if (name.startsWith(RECORD_KEY_PREFIX)) {
				Object record = DataStore.readData(name, this);
				// Anything readData returns that is not a PictureRecord, including null, is
				// dropped without notice.
				if (record instanceof PictureRecord) {
					records.add((PictureRecord) record);
				}
			}
		}
		Collections.sort(records, new Comparator<PictureRecord>() {
			@Override
			public int compare(PictureRecord lhs, PictureRecord rhs) {
				// rhs is compared to lhs to sort in descending order; for example, times 100 and
				// 200 give the order 200, 100.
				return Long.valueOf(rhs.getPicTime()).compareTo(lhs.getPicTime());
			}
		});
		adapter = new PictureRecordAdapter(this, records);
		recordList.setAdapter(adapter);
	}

	/**
	 * 删除一条拍照记录
	 */
	void deletePictureRecord(int position) {
		// The entry is removed from the list before its file is deleted; a position outside the
		// list throws IndexOutOfBoundsException.
		PictureRecord record = records.remove(position);
		deleteFile(RECORD_KEY_PREFIX + record.getPicTime());
		// A new adapter, since PictureRecordAdapter caches rows by position.
		adapter = new PictureRecordAdapter(this, records);
		recordList.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, PictureRecordDetailActivity.class);
		// The record travels as a Serializable extra, so the detail screen gets a deserialized
		// copy, not this list's object.
		intent.putExtra("pictureRecord", records.get(position));
		startActivity(intent);
	}
}
