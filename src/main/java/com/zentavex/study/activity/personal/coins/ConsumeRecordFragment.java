/*
 * Shows a pull-to-refresh list of coin records, requested ten at a time with the page number held
 * in pageNo. The root view is built once and reused across onCreateView calls. The first visible
 * resume with an empty list calls taskListConsumeRecord, which sends the request with
 * CoinRecordCallback as its handler. RefreshListener receives pull gestures, and handler is a
 * RefreshHandler.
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

public class ConsumeRecordFragment extends BaseFragment2{

    PullToRefreshListView listView;
    CoinRecordAdapter adapter;
    /**
     * This list is given to the adapter by reference, so changes to it show in the list once the
     * adapter is notified.
     */
    List<Object> items;
    NetWorkFrameLayout netFrame;

    static final int MSG_NO_MORE_DATA = 1;
    private int viewType = 1;
    public int totalCount = 0;
    /**
     * 1-based page number, sent as PAGE in both request methods.
     */
    int pageNo = 1;
    Handler handler = new RefreshHandler(this);



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.student_stat_fragment, container, false);
            initViews();
        }
        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onResumeAndVisiable()
    {
        super.onResumeAndVisiable();
        // Loads only while the list is empty, so returning to a fragment that already has rows
        // does not fetch again.
        if (items.size() == 0) {
            items.clear();
            taskListConsumeRecord();
        }
    }

    private void initViews() {
        listView = (PullToRefreshListView) UIUtil.find(rootView, R.id.ask_listview);
        netFrame = (NetWorkFrameLayout) UIUtil.find(rootView, R.id.network_frame);
        netFrame.initLoadView();
        netFrame.setViewBg(R.color.transparent);

        items = new ArrayList<>();
        adapter = new CoinRecordAdapter(getActivity(), items, viewType);
        listView.setAdapter(adapter);
        // BOTH enables pull-down and pull-up gestures, and both are reported to the
        // RefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new RefreshListener(this));

    }

    /**
     * Requests one page of pay orders for the app's current type with filter "2". The response is
     * parsed as PayOrderListType's type and handled by ConsumeRecordCallback.
     */
    private void loadPayOrders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.TYPE, app.getmType() + "");
        params.put(ParamKeys.FILTER, "2");
        params.put(ParamKeys.PAGE, pageNo + "");
        params.put(ParamKeys.PAGE_SIZE, "10");
        params.put(ParamKeys.FIELDS, ApiUrls.payOrderFields);

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.coinOrderListsUrl,
                new ConsumeRecordCallback(this),
                new PayOrderListType(this).getType(),params);
    }

    /**
     * 获取消费记录
     */
    public void taskListConsumeRecord() {

        Map<String, String> params = new HashMap<String, String>();
        // The stored account name and numeric account id select whose records are returned,
        // limited to the fixed list of action types below.
        params.put(ParamKeys.ACCOUNT, app.getShareValues(PrefKeys.ACCOUNT));
        params.put(ParamKeys.ACCOUNT_ID, app.getShareIntValues(PrefKeys.ACCOUNT_ID) + "");
        params.put(ParamKeys.ACTION_TYPES, "50,51,52,53");
        params.put(ParamKeys.FIELDS, ApiUrls.orderHandleFields);
        params.put(ParamKeys.PAGE, pageNo + "");
        params.put(ParamKeys.PAGE_SIZE, "10");
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.orderListsUrl,
                new CoinRecordCallback(this),
                new OrderListTypeReference(this).getType(),params);
    }
}
