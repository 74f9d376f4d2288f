package com.zentavex.study.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List; subclasses write getView. The context and the list are kept under
 * several names, each naming the same object.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	public Context context;
	public Context mContext;
	public Context ctx;
	public Context activity;
	public List<T> list;
	public List<T> mList;
	public List<T> dataList;
	/** Item given by the caller for an empty list; kept only. */
	public T defaultData;

	public BaseListAdapter() {
		// No context: every context field stays null.
		this(null, new ArrayList<T>());
	}

	public BaseListAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public BaseListAdapter(Context context, List<T> list) {
		this.context = context;
		this.mContext = context;
		this.ctx = context;
		this.activity = context;
		setList(list);
	}

	public BaseListAdapter(Context context, List<T> list, T defaultData) {
		this(context, list);
		this.defaultData = defaultData;
	}

	public BaseListAdapter(List<T> list) {
		this(null, list);
	}

	/**
	 * All three list fields hold one object, so a change made through any of them shows in the
	 * others.
	 */
	private void setList(List<T> list) {
		this.list = list;
		this.mList = list;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list from refresh shows as empty, but getItem must not be called then.
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when items move.
		return position;
	}

	/** Replaces the data and redraws. */
	public void refresh(List<T> list) {
		// Keeps the caller's list, not a copy; later changes to it show after the next notify.
		setList(list);
		notifyDataSetChanged();
	}
}
