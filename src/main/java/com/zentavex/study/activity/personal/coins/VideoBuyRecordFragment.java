/*
 * Lists the videos bought with coins, grouped under date headers and loaded from the server ten
 * records per page. onActivityCreated builds the views and requests page 1. OnLoadingMore starts
 * the footer animation and, after 1200 ms, runs BuyRecordLoadMoreTask, which either raises page
 * and calls AsynGainData or posts MSG_LOAD_DONE to VideoBuyRecordHandler. BuyRecordDetailCallback
 * feeds accepted pages to addCourseDetails, which grows three parallel lists that the adapter
 * reads by position.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.activity.study.VideoDetailActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.UserCourse;
import com.zentavex.study.model.UserCourseDetail;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoBuyRecordFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnLoadingMoreLinstener {
    /**
     * Record count from the last accepted response; load-more compares it with page*10 to decide
     * whether another page exists.
     */
    public int total = 0;
    /**
     * 1-based page number sent with each request. BuyRecordLoadMoreTask raises it, and the
     * callback lowers it again when a later page fails.
     */
    int page = 1;
    /**
     * Handler message
     */
    static final int MSG_NO_DATA = 1;
    static final int MSG_LOAD_DONE = 2;
    StickyListHeadersListView listView;
    /**
     * dates, videoDetails and courseDetails hold one entry per record in the same order; the
     * adapter reads dates as headers and videoDetails as rows at the same position.
     */
    ArrayList<String> dates;
    private ArrayList<VideoDetail> videoDetails;
    ArrayList<UserCourseDetail> courseDetails;
    BuyRecordAdapter adapter;
    NetWorkFrameLayout netFrame;
    /**
     * Receives MSG_NO_DATA and MSG_LOAD_DONE to close the load-more footer.
     */
    Handler handler = new VideoBuyRecordHandler(this);
    //以下属性上拉刷新相关
    private RelativeLayout footerView;
    private View loadMoreProgress;
    private TextView loadMoreText;
    private AnimationDrawable loadMoreAnim;
    private LayoutInflater inflater;

    private TitleBarView titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated anew on each call; child views are looked up later, in onActivityCreated.
        rootView = inflater.inflate(R.layout.persional_buy_record_activity, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run before the first request, because the response callbacks use
        // netFrame, the adapter and the footer views.
        initViews();
        AsynGainData();

    }

    public void loadingFinished() {
        // Called after every response and by the handler. It stops the footer animation only if it
        // is running, then hides the footer's progress and text.
        if (loadMoreAnim != null && loadMoreAnim.isRunning()) {
            loadMoreAnim.stop();
        }
        loadMoreProgress.setVisibility(View.INVISIBLE);
        loadMoreText.setVisibility(View.INVISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 上拉刷新数据，通过获取总条数和当前页总数比较判断显示上拉刷新
     */
    @Override
    public void OnLoadingMore() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreText.setVisibility(View.VISIBLE);
        // The animation is the progress view's background, taken in initViews.
        loadMoreAnim.start();
        //默认每页显示10 条数据
        new Handler().postDelayed(new BuyRecordLoadMoreTask(this), 1200);
    }

    /**
     * Asynchronous Request，异步请求Json数据
     */
    public void AsynGainData() {
        // page is read when the request is built, so callers set it before calling.
        Map params = new HashMap();
        params.put(ParamKeys.FIELDS, ApiUrls.userCourseFields);
        params.put(ParamKeys.PAGE, page + "");
        params.put(ParamKeys.PAGE_SIZE, "10");
        params.put(ParamKeys.TYPE, "2,3");
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.coinItemListsUrl,
                new BuyRecordDetailCallback(this), new BuyRecordDetailTypeRef(this).getType(), params);
    }

    /**
     * 追加课程明细并刷新列表
     */
    final void addCourseDetails(ArrayList<UserCourseDetail> courseDetailArrayList) {

        // A null list adds nothing, but the adapter is still notified.
        if(courseDetailArrayList != null) {
            for (UserCourseDetail detail : courseDetailArrayList) {
                UserCourse course = detail.getUserCourse();
                VideoDetail videoDetail = detail.getVideoDetail();
                videoDetails.add(videoDetail);
                courseDetails.add(detail);
                // Each record adds exactly one entry to each list, keeping dates aligned with
                // videoDetails. The header text is derived from the course's creation time.
                dates.add(CommonUtils.getDateByDisparity(course.getCreate_time()));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initViews() {
        videoDetails = new ArrayList<VideoDetail>();
        dates = new ArrayList<String>();
        courseDetails = new ArrayList<UserCourseDetail>();
        adapter = new BuyRecordAdapter();
        // A null question list with type 1 means the adapter only reads video rows and headers.
        adapter.init(getActivity(), dates, videoDetails, null);
        adapter.setType(1);
        inflater = LayoutInflater.from(getActivity());
        footerView = (RelativeLayout) inflater.inflate(R.layout.moredata, null);
        listView = (StickyListHeadersListView) UIUtil.find(rootView, R.id.stickyList);
        loadMoreProgress = footerView.findViewById(R.id.loadmore_foot_progressbar);
        loadMoreText = (TextView) footerView.findViewById(R.id.loadmore_foot_text);
        // The cast requires the footer progress background to be an AnimationDrawable.
        loadMoreAnim = (AnimationDrawable) loadMoreProgress.getBackground();
        netFrame = (NetWorkFrameLayout) UIUtil.find(rootView, R.id.net_framelayout);
        netFrame.initLoadView();

        //添加footerView
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnHeaderClickListener(this);
        listView.setLoadingMoreListener(this);
        listView.setOnItemClickListener(this);
    }

    /**
     * 点击header事件
     */
    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        // The id shown is the hash of the header text that the adapter's getHeaderId returns.
        Toast.makeText(getActivity(), "header\uff1a" + headerId, Toast.LENGTH_SHORT).show();
    }

    /**
     * video list view onItemClick
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The guard skips clicks made before any data has loaded and on the load-more footer.
        if (videoDetails != null && position < videoDetails.size()) {
            Intent detailIntent = new Intent(getActivity(), VideoDetailActivity.class);
            detailIntent.putExtra("position", position);
            // The detail screen gets the clicked index and item as extras and the whole list
            // through the app object; its result returns with request code 2.
            detailIntent.putExtra("curQuestion", videoDetails.get(position));
            app.setVideoDetailArrayList(videoDetails);
            startActivityForResult(detailIntent, 2);
        }
    }

    public void refreshData() {
        // Acts only when rows already exist. It refills the same list object the adapter holds
        // with the app's video list, then clears the app's question list.
        if (videoDetails != null && videoDetails.size() > 0) {
            videoDetails.clear();
            videoDetails.addAll(app.getVideoDetailArrayList());
            adapter.notifyDataSetChanged();
            app.getQuestionDetailArrayList().clear();
        }
    }
}
