/*
 * onCreate reads the point from the intent, builds the player and both lists, and starts a
 * SensorController that shares this screen's handler. It then sends two requests: one for the
 * points of the user's grade and subject, and one for the questions of the current point.
 * playSubjectFormPostion is the single way a video starts. It clears any pending lock, plays the
 * question's mp4 URL, and posts LOCK_MESSAGE after PREVIEW_MILLIS unless VIP or the question's
 * authority has status 1. A finished video chains to the next question unless locked. Coming back
 * from MyVipActivity with RESULT_OK replays the current one, and landscape hides everything but
 * the player.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.personal.MyVipActivity;
import com.zentavex.study.adapter.KnowledgeTreeAdapter;
import com.zentavex.study.adapter.QuestionTreeAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.SensorController;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.LoadingDialog;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the question videos of one knowledge point (extra "knowledge": KnowledgeDetail). The lower
 * panel shows either the point's questions or the list of points (toggled by listTypeButton);
 * the player follows the device rotation, and without VIP or a bought question a video is locked
 * after a short preview.
 */
public class HomeVideoTreePlayActivity extends BaseActivity implements View.OnClickListener,
        MediaPlayer.OnCompletionListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /** Handler message that locks the preview (any what other than 1, 2 and 888). */
    private static final int LOCK_MESSAGE = 3;
    /**
     * 30 * 1000 = 30000 ms from the start of play until LOCK_MESSAGE.
     */
    private static final long PREVIEW_MILLIS = 30 * 1000;

    /**
     * Starts with just the point passed in, so the points list is not empty before
     * loadKnowledgeList replies.
     */
    List<KnowledgeDetail> knowledgeDetails;
    KnowledgeTreeAdapter knowledgeTreeAdapter;
    /**
     * Shared with videoAdapter; currentVideoIndex indexes into it.
     */
    List<QuestionDetail> questions;
    QuestionTreeAdapter videoAdapter;
    /**
     * Taken from the extra and sent as "knowledge_id" by AsynGainData.
     */
    int knowledgeId;
    /**
     * Index in questions of the video now playing; the adapter marks the same row.
     */
    int currentVideoIndex = 0;
    /** Set when a point was picked: its first video starts once its questions arrive. */
    boolean isNewKnowledge = true;
    /** 1: the next click of listTypeButton shows the questions, else the points. */
    int listType = 0;
    TextView listTypeButton;
    private ListView knowledgeListView;
    VideoViewOrder videoView;
    private MediaController mediaController;
    private FrameLayout videoFrame;
    private View listPanel;
    private TextView lockView;
    LoadingDialog loadingDialog;
    PullToRefreshListView pullRefreshView;
    SensorController orientationListener;
    /** 1 while a preview lock is pending. */
    int lockFlag = 0;
    /**
     * True from lockVideo until the next playSubjectFormPostion; while true, onCompletion does not
     * chain.
     */
    boolean isLocked = false;
    /**
     * Also handed to the SensorController, so it receives that controller's messages.
     */
    Handler handler = new PlayerMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_video_tree_play);
        // The caller must put a KnowledgeDetail under "knowledge"; without it, the next line
        // throws a NullPointerException.
        KnowledgeDetail knowledge = (KnowledgeDetail) getIntent().getSerializableExtra("knowledge");
        knowledgeId = knowledge.getKnowledge().getId();
        initTitleBar(R.string.knowledge_video_title);
        // Replaces the resource title set by initTitleBar with the point's text.
        titleBar.setCenterText(knowledge.getKnowledge().getText());
        loadingDialog = new LoadingDialog(this);

        videoFrame = UIUtil.find(this, R.id.video_tree_frame);
        videoView = UIUtil.find(this, R.id.video_tree_videoview);
        mediaController = new MediaController(this);
        // Anchored to the frame so the controls sit over the player area.
        mediaController.setAnchorView(videoFrame);
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        lockView = UIUtil.find(this, R.id.video_tree_lock);
        lockView.setOnClickListener(this);
        // The portrait size is set before any rotation; onConfigurationChanged switches between it
        // and full screen.
        setPortraitSize();

        listPanel = UIUtil.find(this, R.id.video_tree_list_panel);
        listTypeButton = UIUtil.find(this, R.id.video_tree_list_type);
        listTypeButton.setOnClickListener(this);

        knowledgeListView = UIUtil.find(this, R.id.home_knowledagetree_listview);
        knowledgeDetails = new ArrayList<KnowledgeDetail>();
        knowledgeDetails.add(knowledge);
        knowledgeTreeAdapter = new KnowledgeTreeAdapter(this, knowledgeDetails);
        knowledgeListView.setAdapter(knowledgeTreeAdapter);
        knowledgeListView.setOnItemClickListener(new KnowledgeTreeItemClickListener(this));

        pullRefreshView = UIUtil.find(this, R.id.video_tree_question_listview);
        questions = new ArrayList<QuestionDetail>();
        videoAdapter = new QuestionTreeAdapter(this, questions, ImageLoaderManager.getInstance(this).getImageLoader());
        pullRefreshView.setAdapter(videoAdapter);
        // Only the pull from the top is enabled; it calls onRefresh, which reloads the questions.
        pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pullRefreshView.setOnRefreshListener(this);

        orientationListener = new SensorController(this, handler);
        // Listening itself is started in onResume and stopped in onPause.
        orientationListener.initSensor();

        // Both requests are sent here, one after the other, without waiting for a reply.
        loadKnowledgeList();
        AsynGainData();
    }

    /** The points of the current grade and subject that have videos (as on the home tab). */
    private void loadKnowledgeList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGrade().getId() + "");
        params.put(ParamKeys.SUBJECT_ID, BaseApplication.getApplication().getSubject().getId() + "");
        // Asks for up to 1000 points in one page, so no paging follows.
        params.put(ParamKeys.PAGE_SIZE, "1000");
        params.put(ParamKeys.HAS_VIDEO, "1");
        HttpRequestUtil.sendRequest(this, ApiUrls.knowledgeListsUrl, new TreeKnowledgeCallback(this),
                new TreeKnowledgeTypeReference(this).getType(), params);
    }

    /** The questions with videos of the point knowledgeId; TreeQuestionCallback shows them. */
    final void AsynGainData() {
        Map<String, String> params = new HashMap<String, String>();
        // Sent as a literal name; ParamKeys has no constant for it.
        params.put("knowledge_id", "" + knowledgeId);
        params.put(ParamKeys.HAS_VIDEO, "1");
        params.put(ParamKeys.FIELDS, ApiUrls.questionDetailFields);
        // Page 1 of size 1000 is the whole load; a refresh fetches the same page again.
        params.put(ParamKeys.PAGE, "1");
        params.put(ParamKeys.PAGE_SIZE, "1000");
        HttpRequestUtil.sendRequest(this, ApiUrls.questionListsUrl, new TreeQuestionCallback(this),
                new TreeQuestionTypeReference(this).getType(), params);
    }

    /**
     * Plays the video of question {@code position} and marks its row. Without VIP or a bought
     * question a lock is scheduled after the preview time.
     */
    public void playSubjectFormPostion(int position) {
        // position must lie in [0, questions.size()); questions.get below throws otherwise.
        currentVideoIndex = position;
        videoAdapter.setCurrentIndex(position);
        videoAdapter.notifyDataSetChanged();
        // Drops a lock still pending for the previous video, so switching within 30 s cannot lock
        // the new one early.
        handler.removeMessages(LOCK_MESSAGE);
        lockFlag = 0;
        isLocked = false;
        lockView.setVisibility(View.GONE);

        QuestionDetail question = questions.get(position);
        // A null or empty URL stops playback and shows a toast; no lock is scheduled, since the
        // lock state was already cleared above.
        if (question.getVideoDetail() == null || question.getVideoDetail().getVideo() == null
                || question.getVideoDetail().getVideo().getVideo_url_mp4() == null
                || question.getVideoDetail().getVideo().getVideo_url_mp4().equals("")) {
            videoView.stopPlayback();
            showToast(getString(R.string.video_no_data));
            return;
        }
        videoView.setVideoPath(question.getVideoDetail().getVideo().getVideo_url_mp4());
        videoView.start();
        Vip vip = app.getUserDetail().getVip();
        // For example, VIP status 1 means no lock. With no VIP and authority status 0 or null, the
        // lock is posted 30 s after start.
        boolean access = (vip != null && vip.getStatus() == 1)
                || (question.getAuthority() != null && question.getAuthority().getStatus() == 1);
        if (!access) {
            lockFlag = 1;
            handler.sendEmptyMessageDelayed(LOCK_MESSAGE, PREVIEW_MILLIS);
        }
    }

    /** Ends the preview: the video pauses behind the "open VIP" notice. */
    final void lockVideo() {
        // Setting isLocked also stops onCompletion from moving on to the next video.
        isLocked = true;
        videoView.pause();
        mediaController.hide();
        lockView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == listTypeButton) {
            // listType flips between 0 and 1 on each click. From 0, a click shows the points, sets
            // the label to questions and sets listType to 1.
            if (listType == 1) {
                knowledgeListView.setVisibility(View.GONE);
                pullRefreshView.setVisibility(View.VISIBLE);
                listTypeButton.setText(R.string.knowledge_video_points);
                listType = 0;
            } else {
                pullRefreshView.setVisibility(View.GONE);
                knowledgeListView.setVisibility(View.VISIBLE);
                listTypeButton.setText(R.string.knowledge_video_questions);
                listType = 1;
            }
        } else if (v == lockView) {
            // Request code 2 is the one onActivityResult checks for.
            Intent intent = new Intent(this, MyVipActivity.class);
            intent.putExtra("isCloseVIPRecharge", true);
            startActivityForResult(intent, 2);
        }
    }

    /** The next question's video follows. */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // With 5 questions, the end of index 4 starts nothing; the chain also stops after a lock.
        if (!isLocked && currentVideoIndex + 1 < questions.size()) {
            playSubjectFormPostion(currentVideoIndex + 1);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reloads only the questions; the points list is not fetched again.
        AsynGainData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VIP bought: the locked video plays again from the start.
        if (requestCode == 2 && resultCode == RESULT_OK && !questions.isEmpty()) {
            // Access is checked again there, against getUserDetail() as it stands now.
            playSubjectFormPostion(currentVideoIndex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait restores the fixed size, because the MATCH_PARENT params set for landscape
        // would otherwise stay.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleBar.setVisibility(View.GONE);
            listPanel.setVisibility(View.GONE);
            videoFrame.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            titleBar.setVisibility(View.VISIBLE);
            listPanel.setVisibility(View.VISIBLE);
            setPortraitSize();
        }
    }

    /** Portrait player: full width, 0.69 of it high (as the question screens). */
    private void setPortraitSize() {
        int width = UIUtil.getDisplaySize(this)[0];
        // Example: a width of 1080 gives (int)(1080 * 0.69f) = 745 px of height.
        videoFrame.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.69f)));
    }

    @Override
    public void onBackPressed() {
        // Back first leaves landscape, then closes.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientationListener.setSensor_flag(true);
            orientationListener.setStretch_flag(true);
            orientationListener.setReverse_flag(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sensors listen only while the screen is in the foreground.
        orientationListener.registerAllSensor();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume does not restart the video; the user resumes it.
        videoView.pause();
        orientationListener.unregisterAllSensor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending LOCK_MESSAGE and any sensor messages, so none reach the destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        loadingDialog.dismiss();
    }
}
