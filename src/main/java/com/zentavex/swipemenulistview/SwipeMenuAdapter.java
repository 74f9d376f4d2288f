/*
 * Sits between SwipeMenuListView and the caller's adapter. getView wraps each content view in a
 * SwipeMenuLayout together with its own menu. Every other ListAdapter call passes straight
 * through, so counts, ids, view types and observers are those of the wrapped adapter. A button tap
 * climbs from the button to its row and hands the row and the button index back to the list view.
 */
package com.zentavex.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the owner's adapter so every row carries a swipe menu made by the menu creator.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

	private final ListAdapter adapter;
	private final SwipeMenuListView listView;

	SwipeMenuAdapter(ListAdapter adapter, SwipeMenuListView listView) {
		this.adapter = adapter;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView instanceof SwipeMenuLayout) {
			layout = (SwipeMenuLayout) convertView;
			// A recycled row may have been left open, so it is closed before it shows another
			// position; its menu is kept, so the creator runs only when a new row is built, not
			// for each position.
			layout.close();
			// The wrapped adapter gets the previous content view to recycle, and setContentView
			// swaps it only if a different view comes back.
			layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
		} else {
			View content = adapter.getView(position, null, parent);
			Context context = parent.getContext();
			SwipeMenu menu = new SwipeMenu(context);
			if (listView.getMenuCreator() != null)
				listView.getMenuCreator().create(menu);
			layout = new SwipeMenuLayout(content, createMenuView(context, menu), menu);
		}
		// This is set on every call, because recycled rows move between positions and a tap
		// reports this value.
		layout.position = position;
		return layout;
	}

	private View createMenuView(Context context, final SwipeMenu menu) {
		LinearLayout menuView = new LinearLayout(context);
		menuView.setOrientation(LinearLayout.HORIZONTAL);
		menuView.setPadding(menu.getPaddingLeft(), menu.getPaddingTop(), menu.getPaddingRight(),
				menu.getPaddingBottom());
		for (int i = 0; i < menu.getMenuItems().size(); i++) {
			SwipeMenuItem item = menu.getMenuItem(i);
			ImageView button = new ImageView(context);
			// 0 means unset for both background and icon, so those calls are skipped.
			if (item.getBackground() != 0)
				button.setBackgroundResource(item.getBackground());
			if (item.getIcon() != 0)
				button.setImageResource(item.getIcon());
			button.setScaleType(ImageView.ScaleType.CENTER);
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button's parent is the menu LinearLayout and that one's parent is the
					// row, matching how SwipeMenuLayout holds its menu view.
					SwipeMenuLayout row = (SwipeMenuLayout) v.getParent().getParent();
					listView.onMenuItemClick(row, index);
				}
			});
			// The width is taken in pixels straight from the item, so an item whose width was
			// never set gets 0 px.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(),
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp.gravity = Gravity.CENTER_VERTICAL;
			menuView.addView(button, lp);
		}
		return menuView;
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
