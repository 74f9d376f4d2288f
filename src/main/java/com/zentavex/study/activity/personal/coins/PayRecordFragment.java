/*
 * The view is inflated once and reused when the fragment's view is recreated. onResumeAndVisiable
 * starts the first load only while the list is empty. loadRecords asks for one page of ten and
 * hands the reply to PayOrderCallback, which shares items, adapter, page, listView and netFrame
 * with this fragment. NoDataHandler stops the refresh when a message says no pages remain.
 * taskListConsumeRecord queries a separate order-list endpoint and passes its reply to
 * OrderRecordCallback.
 */
package com.zentavex.study.activity.personal.coins;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment2;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages through coin pay (top-up) records with pull-down refresh and pull-up load-more, ten rows
 * per request.
 */
public class PayRecordFragment extends BaseFragment2 {

    PullToRefreshListView listView;
    NetWorkFrameLayout netFrame;
    /**
     * Message code that NoDataHandler answers with a toast and by stopping the refresh.
     */
    static final int MSG_NO_MORE_DATA = 1;
    /**
     * The adapter's record type: 2 shows pay orders.
     */
    private int recordType = 2;
    CoinRecordAdapter adapter;
    List<Object> items;
    public int total = 0;
    /**
     * 1-based page number, sent as a string with each request.
     */
    int page = 1;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new NoDataHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreations, so views and the adapter are wired only the
        // first time and the loaded rows survive.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.student_stat_fragment, container, false);
            initViews();
        }
        // A cached rootView may still be attached to the previous container. Adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onResumeAndVisiable() {
        super.onResumeAndVisiable();
        // Loads only when nothing is shown yet, so coming back to this page neither refetches nor
        // duplicates rows.
        if (items.size() == 0) {
            items.clear();
            loadRecords();
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) UIUtil.find(rootView, R.id.ask_listview);
        netFrame = (NetWorkFrameLayout) UIUtil.find(rootView, R.id.network_frame);
        netFrame.initLoadView();
        netFrame.setViewBg(R.color.transparent);

        // The same list object is given to the adapter, so callbacks fill it in place and then
        // call notifyDataSetChanged.
        items = new ArrayList<Object>();
        adapter = new CoinRecordAdapter(getActivity(), items, recordType);

        listView.setAdapter(adapter);
        // BOTH turns on pull-down and pull-up, and both are routed to PayRecordRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PayRecordRefreshListener(this));
    }

    /**
     * 加载金币充值记录
     */
    final void loadRecords() {
        Map params = new HashMap();
        params.put(ParamKeys.TYPE, app.getmType() + "");
        // Filter 2 combined with the user type selects the coin top-up orders shown here.
        params.put(ParamKeys.FILTER, "2");
        params.put(ParamKeys.PAGE, page + "");
        // Ten rows per page, so page N covers rows (N-1)*10+1 to N*10; e.g. page 3 is rows 21 to
        // 30.
        params.put(ParamKeys.PAGE_SIZE, "10");
        params.put(ParamKeys.FIELDS, ApiUrls.payOrderFields);
        // The type from PayOrderTypeRef tells the request layer what to parse the reply into
        // before PayOrderCallback receives it.
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.coinOrderListsUrl,
                new PayOrderCallback(this), new PayOrderTypeRef(this).getType(), params);

    }

    /**
     * 获取动作记录
     */
    public void taskListConsumeRecord() {
        Map params = new HashMap();
        params.put(ParamKeys.ACCOUNT, app.getShareValues(PrefKeys.ACCOUNT));
        params.put(ParamKeys.ACCOUNT_ID, app.getShareIntValues(PrefKeys.ACCOUNT_ID) + "");
        // Action codes are sent as one comma-separated string.
        params.put(ParamKeys.ACTION_TYPES, "50,51,52,53");
        params.put(ParamKeys.FIELDS, ApiUrls.orderHandleFields);
        params.put(ParamKeys.PAGE, page + "");
        params.put(ParamKeys.PAGE_SIZE, "10");
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.orderListsUrl,
                new OrderRecordCallback(this), new OrderDetailListType(this).getType(), params);
    }
}
