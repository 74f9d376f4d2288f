// Stand-in for StickyListHeaders' com.emilsjolander.components.stickylistheaders.StickyListHeadersListView
// (the app's variant with a loading-more listener). Simple version: headers do not stick; a
// StickyListHeadersAdapter is wrapped so that each row shows its header above it whenever getHeaderId differs
// from the previous row's. Header clicks go to OnHeaderClickListener; OnLoadingMore() is called when a user
// scroll comes to rest with the last row visible.
package com.emilsjolander.components.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Each shown header is a child of its own row, so it takes space in that row and scrolls away with
 * it. The library instead pins the current section's header over the top of the list, and the next
 * section's header pushes it off.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
                boolean currentlySticky);
    }

    public interface OnLoadingMoreLinstener {
        void OnLoadingMore();
    }

    private OnHeaderClickListener headerClickListener;
    private OnLoadingMoreLinstener loadingMoreListener;
    private OnScrollListener userScrollListener;
    private StickyListHeadersAdapter headersAdapter;

    public StickyListHeadersListView(Context context) {
        super(context);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && loadingMoreListener != null && headersAdapter != null
                        && headersAdapter.getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    loadingMoreListener.OnLoadingMore();
                }
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setLoadingMoreListener(OnLoadingMoreLinstener listener) {
        loadingMoreListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyListHeadersAdapter) {
            headersAdapter = (StickyListHeadersAdapter) adapter;
            super.setAdapter(new HeaderRowAdapter(headersAdapter));
        } else {
            headersAdapter = null;
            super.setAdapter(adapter);
        }
    }

    /** One row: the header (shown only where the header id changes) above the item view. */
    private static class RowView extends LinearLayout {
        View header;
        View item;

        RowView(Context context) {
            super(context);
            setOrientation(VERTICAL);
        }
    }

    private class HeaderRowAdapter implements ListAdapter {
        final StickyListHeadersAdapter delegate;

        HeaderRowAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            RowView row = convertView instanceof RowView ? (RowView) convertView : new RowView(getContext());
            boolean showHeader = position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
            if (showHeader) {
                View header = delegate.getHeaderView(position, row.header, row);
                if (header != row.header) {
                    if (row.header != null) {
                        row.removeView(row.header);
                    }
                    row.addView(header, 0);
                    row.header = header;
                }
                header.setVisibility(View.VISIBLE);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (headerClickListener != null) {
                            // currentlySticky is always false here, since no header is ever
                            // pinned; the library passes true when the clicked header is the one
                            // stuck at the top.
                            headerClickListener.onHeaderClick(StickyListHeadersListView.this, v, position,
                                    delegate.getHeaderId(position), false);
                        }
                    }
                });
            } else if (row.header != null) {
                row.header.setVisibility(View.GONE);
            }
            View item = delegate.getView(position, row.item, row);
            if (item != row.item) {
                if (row.item != null) {
                    row.removeView(row.item);
                }
                row.addView(item);
                row.item = item;
            }
            return row;
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public boolean isEmpty() {
            return delegate.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return delegate.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return delegate.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            delegate.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            delegate.unregisterDataSetObserver(observer);
        }
    }
}
