/*
 * Shows a paged list of purchased question records under date headers in a sticky-header list, and
 * opens a question's detail when a row is tapped. onActivityCreated builds the views and then
 * requests page pageNumber with ten records per page; the response goes to CoinsDetailCallback,
 * which is handed this fragment. addDetails appends each record to courseDetails, questionList and
 * dateLabels, so the three lists grow together with one entry per record. Scrolling to the end
 * shows the footer animation and posts CoinsLoadMoreTask after 1200 ms. When BuyRecordHandler
 * receives message 1 or MSG_LOAD_DONE, it calls loadingFinished to hide the footer again.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Spanned;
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
import com.zentavex.study.activity.study.QuestionDetailActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.UserCourse;
import com.zentavex.study.model.UserCourseDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuyRecordFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnLoadingMoreLinstener {
    /**
     * Request code passed to startActivityForResult when a question detail is opened from this
     * list.
     */
    private static final int REQUEST_QUESTION_DETAIL = 0x001;

    /**
     * Message value that BuyRecordHandler maps to loadingFinished alone, with no toast.
     */
    static final int MSG_LOAD_DONE = 2;
    /**
     * One label per record, at the same index as the matching entry in questionList; the adapter
     * receives this list in initViews.
     */
    ArrayList<String> dateLabels ;
    ArrayList<UserCourseDetail> courseDetails;
    BuyRecordAdapter detailAdapter;
    StickyListHeadersListView stickyListView;
    private LayoutInflater layoutInflater;
    private Map<String, Spanned> spannedCache;

    private ArrayList<QuestionDetail> questionList;

    private RelativeLayout footerView;
    private View footerProgress;
    private TextView footerText;
    private AnimationDrawable footerAnimation;

    /**
     * Total record count from the last response; pageNumber is the page sent to the server.
     */
    public int total = 0;
    int pageNumber = 1;
    private int pendingCount = 0;

    NetWorkFrameLayout netFrame;

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is not declared in this class, so it is inherited; initViews later searches it
        // for the sticky list and the network frame.
        rootView = inflater.inflate(R.layout.persional_buy_record_activity, container,
                false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews has to run first because the request's callback writes into the lists and the
        // adapter that initViews creates.
        initViews();
        AsynGainData();
    }


    /**
     * Created while the fragment is being constructed, so it uses the looper of the thread that
     * built the fragment.
     */
    Handler handler = new BuyRecordHandler(this);

    /**
     * Stops the footer animation only if it is running. The footer becomes INVISIBLE rather than
     * GONE, so its row keeps its space in the list.
     */
    public void loadingFinished(){
        if (footerAnimation != null && footerAnimation.isRunning()) {
            footerAnimation.stop();
        }
        footerProgress.setVisibility(View.INVISIBLE);
        footerText.setVisibility(View.INVISIBLE);
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnLoadingMore() {
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
        footerAnimation.start();
        // The next page is fetched 1200 ms later by CoinsLoadMoreTask, which gets this fragment; a
        // new Handler is made for each load-more.
        new Handler().postDelayed(new CoinsLoadMoreTask(this), 1200);

    }



    // 分页请求记录数据
    public void AsynGainData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.FIELDS, ApiUrls.userCourseQuestionFields);
        // pageNumber is sent as text, so page 2 becomes "2". The page size is fixed at "10" and
        // the type at "1".
        params.put(ParamKeys.PAGE_NO, "" + pageNumber);
        params.put(ParamKeys.PAGE_SIZE, "10");
        params.put(ParamKeys.TYPE,"1");
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.coinItemListsUrl,
                new CoinsDetailCallback(this), new CoinsDetailTypeRef(this).getType(), params);
    }



    /**
     * 更新数据
     */
    final void addDetails(ArrayList<UserCourseDetail> ud) {
        // A null page adds nothing, but the adapter is still notified below.
        if (ud != null) {
            for (UserCourseDetail detail : ud) {
                UserCourse userCourse = detail.getUserCourse();
                courseDetails.add(detail);
                QuestionDetail questionDetail = detail.getQuestionDetail();
                questionList.add(questionDetail);
                // 根据日期分组
                String title = CommonUtils.getDateByDisparity(userCourse
                        .getCreate_time());
                dateLabels.add(title);
            }
        }
        detailAdapter.notifyDataSetChanged();
    }

    private void initViews() {

        questionList = new ArrayList<QuestionDetail>();
        dateLabels = new ArrayList<>();
        courseDetails = new ArrayList<>();
        detailAdapter = new BuyRecordAdapter();
        // The adapter is given the same dateLabels and questionList that addDetails fills, so
        // calling notifyDataSetChanged is enough to show new records.
        detailAdapter.init(getActivity(), dateLabels, null, questionList);
        detailAdapter.setType(2);
        layoutInflater = LayoutInflater.from(getActivity());

        footerView = (RelativeLayout) layoutInflater.inflate(
                R.layout.moredata, null);
        stickyListView = (StickyListHeadersListView) UIUtil.find(
                rootView, R.id.stickyList);
        footerProgress = footerView
                .findViewById(R.id.loadmore_foot_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_foot_text);
        // The cast requires the footer progress view's background to be an AnimationDrawable;
        // start and stop in the load-more methods act on it.
        footerAnimation = (AnimationDrawable) footerProgress.getBackground();
        netFrame = (NetWorkFrameLayout)UIUtil.find(rootView, R.id.net_framelayout);
        netFrame.initLoadView();
        // The footer is added before the adapter is set, and it occupies the positions after the
        // last record.
        stickyListView.addFooterView(footerView);
        stickyListView.setAdapter(detailAdapter);

        stickyListView.setOnHeaderClickListener(this);
        stickyListView.setLoadingMoreListener(this);
        stickyListView.setOnItemClickListener(this);
    }


    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
            int itemPosition, long headerId, boolean currentlySticky) {
        // Shows the header id of the tapped header as a toast.
        Toast.makeText(getActivity(), "header：" + headerId,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against clicks on an empty list and on the load-more footer, whose position is past
        // the last index.
        if (questionList == null || questionList.size() <= position) {
            return;
        }
        Intent intent = new Intent(getActivity(),
                QuestionDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("curQuestion",
                questionList.get(position));
        // The whole question list is also stored on app, besides the position and the tapped
        // question in the intent.
        app.setQuestionDetailArrayList(questionList);
        startActivityForResult(intent, REQUEST_QUESTION_DETAIL);
    }

    /**
     * Does nothing while the list is empty. Otherwise it replaces questionList's contents with
     * app's list and refreshes the adapter; dateLabels and courseDetails stay unchanged.
     */
    public void refreshData() {
        if (questionList == null || questionList.size() <= 0) {
            return;
        }
        questionList.clear();
        // The copy has to happen before app's list is cleared two lines below; in the reverse
        // order, questionList would end up empty.
        questionList.addAll(app.getQuestionDetailArrayList());
        detailAdapter.notifyDataSetChanged();
        app.getQuestionDetailArrayList().clear();
    }


}
