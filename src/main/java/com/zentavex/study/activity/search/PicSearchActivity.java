/*
 * Searches for questions by photo. The picture's URI arrives as the launching Intent's data, is
 * shown at once, and is uploaded during onCreate. PicSearchCallback reports the request's start,
 * error and response. handleResult then either hides the notice and fills the result list, or
 * shows a failure message. A non-empty result is saved as a PictureRecord through DataStore. A
 * question opened from the list can come back through onActivityResult and replace the entry at
 * its position.
 */
package com.zentavex.study.activity.search;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.study.QuestionListAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicSearchActivity extends BaseActivity {
    private static final int MAX_SEARCH_RESULTS = 3;
    /**
     * Set in onCreate to the most recently created instance and not reset anywhere in this class.
     */
    public static PicSearchActivity instance = null;
    private View noticeGroup;

    private TextView noticeText;
    private ImageView pandaImage;
    private ImageView searchPicImage;
    private ListViewForScrollView resultList;
    private NetWorkFrameLayout resultFrame;
    private QuestionListAdapter resultAdapter;
    private ScrollView scrollView;
    private LinearLayout againPhoneLayout;
    private LinearLayout tranStudyLayout;
    /**
     * Index of the result last replaced through onActivityResult; it becomes -1 if the returned
     * Intent lacks the extra.
     */
    private int position = 0;
    private View.OnClickListener clickListener = new PicSearchClickListener(this);
    Uri picUri;
    ArrayList<QuestionDetail> results;
    LinearLayout bottomLayout;
    TitleBarView titleBar;
    /**
     * Starts at 0 and is set to -1 both when a successful search hides the notice and when a
     * search fails.
     */
    int searchState = 0;
    ProgressBar progressBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_search_activity);
        instance = this;

        // initData must come first, because initViews hands results to the adapter and showPic and
        // sendSearchRequest read picUri.
        initData();
        initViews();
        showPic();
        //send search task
        sendSearchRequest();
    }

    private void initData() {
        results = new ArrayList<>();
        picUri = getIntent().getData();
        LogUtil.d("picurl =" + picUri);
    }

    private void initViews() {
    	bottomLayout = UIUtil.find(this, R.id.bottom_layout);
        searchPicImage = UIUtil.find(this, R.id.search_pic);
        titleBar = UIUtil.find(this, R.id.titlebar);
        titleBar.setCenterText(R.string.search_result);
        titleBar.setRightTextView("完成", 1, new FinishClickListener(this));
        titleBar.link(this);
        scrollView = UIUtil.find(this, R.id.search_pic_scrollview);
        resultList = UIUtil.find(this, R.id.search_result_list);
        // The adapter starts with this results list; handleResult later passes the server's list
        // through refresh.
        resultAdapter = new QuestionListAdapter(this, results);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ResultItemClickListener(this));

        noticeGroup = UIUtil.find(this, R.id.search_notice_group);
        progressBar = UIUtil.find(this, R.id.search_notice_progress);
        noticeText = UIUtil.find(this, R.id.search_notice_txt);
        pandaImage = UIUtil.find(this, R.id.search_notice_panda);
        againPhoneLayout = UIUtil.find(this, R.id.search_again_phone_layout);
        tranStudyLayout = UIUtil.find(this, R.id.search_tran_study_layout);
        againPhoneLayout.setOnClickListener(clickListener);
        tranStudyLayout.setOnClickListener(clickListener);
    }

    public void zoomOnClick(View v) {
    	showPreview(picUri);
    }
    
    private void showPreview(Uri picUri) {
    	View content = LayoutInflater.
                from(this).inflate(R.layout.picture_preview_layout, null);
    	RelativeLayout dialog_layout = (RelativeLayout)content.findViewById(R.id.dialog_layout);
    	ImageView preview_pic = (ImageView)content.findViewById(R.id.preview_pic);
    	preview_pic.setImageURI(picUri);
    	Dialog dialog = new Dialog(this, R.style.pic_preview_dialog);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setContentView(content);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Both dimensions match the parent so the preview dialog fills the window whatever size
        // the inflated layout asks for.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.show();
        // The listener is given the dialog itself as well as this activity.
        dialog_layout.setOnClickListener(new PreviewClickListener(this, dialog));
    	
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only replies flagged isRefresh change the list: the returned question overwrites the
            // entry at position, e.g. position 1 replaces the second row.
            if (data.getBooleanExtra("isRefresh", false)) {
                position = data.getIntExtra("position", -1);
                QuestionDetail question = (QuestionDetail)data.getSerializableExtra("backQuestion");
                results.set(position, question);
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showPic() {
    	searchPicImage.setImageURI(picUri);
    }


    /**
     * Called from PicSearchCallback.onStart. It hides the bottom actions and the title bar's right
     * view until the request ends.
     */
    final void showSearching() {
    	progressBar.setVisibility(View.VISIBLE);
    	bottomLayout.setVisibility(View.GONE);
    	titleBar.setRightVisibit(2);
    	noticeText.setText(getString(R.string.search_result_searching));
        pandaImage.setImageResource(R.drawable.panda_happy);
        noticeGroup.setVisibility(View.VISIBLE);
        // A new Handler on this thread's looper runs searchRunnable after a 5 ms delay.
        new Handler().postDelayed(searchRunnable, 5);
    }

    Runnable searchRunnable = new SearchRunnable(this);
    
    void showSearchFailed(String msg) {
    	progressBar.setVisibility(View.INVISIBLE);
        searchState = -1;
        // A null or empty server message falls back to the generic failure string.
        if (msg == null || "".equals(msg)) {
        	noticeText.setText(getString(R.string.search_result_search_fail));
        } else {
        	noticeText.setText(msg);
        }
        pandaImage.setImageResource(R.drawable.panda_fail);
        noticeGroup.setVisibility(View.VISIBLE);
    }

  

    private void hideNotice() {
    	noticeGroup.setVisibility(View.GONE);
    	searchState = -1;
    }

    private void sendSearchRequest() {
        Map<String, String> extraTxtParam = new HashMap<String, String>();
        // The same host-plus-slash-plus-path string is sent both as a text field and as the file
        // to upload, under the same key.
        extraTxtParam.put(ParamKeys.IMAGE, picUri.getHost() + "/" + picUri.getPath());
        Map<String, File> filesParam = new HashMap<String, File>();
        filesParam.put(ParamKeys.IMAGE, new File(picUri.getHost() + "/" + picUri.getPath()));
        HttpRequestUtil.sendRequest(this,
                ApiUrls.questionSearchUrl,
                new PicSearchCallback(this),
                new QuestionListTypeReference(this).getType(),extraTxtParam,filesParam);
    }

    protected void handleResult(ReturnData<ArrayList<QuestionDetail>> ret) {
    	// Scrolls back to the top so the notice or the first result is in view.
    	scrollView.smoothScrollTo(0, 0);
    	// Only CODE_SUCCESS counts as a result; any other code shows ret.msg, or the default text
    	// when ret.msg is empty.
    	if (ret.code == StatusCodes.CODE_SUCCESS) {
    		hideNotice();
            // The field is replaced by the server's list, which may be null, so the check below
            // covers both null and empty.
            this.results = ret.getData();
            resultAdapter.refresh(this.results);
            //save record, when a question was found
            if (this.results != null && this.results.size() > 0) {
                // The first question, rendered by makeContentNoIndex, becomes the record's content
                // text, and the whole list is stored with it.
                saveRecord(CommonUtil.makeContentNoIndex(this.results.get(0), false), this.results);
            }
    	} else {
    		showSearchFailed(ret.msg);
    	}
    }

    private void saveRecord(String imageTxt, List<QuestionDetail> results) {
        PictureRecord record = new PictureRecord();
        // Only the URI's path is stored, while the upload also prefixes the host.
        record.setPicPath(picUri.getPath());
        record.setPicContent(imageTxt);
        record.setPicTime(System.currentTimeMillis());
        record.setSearchResult(results);
        // The key ends with the save time in milliseconds, so each search gets its own entry; two
        // saves within the same millisecond would share one key.
        DataStore.saveData("picrecord" + record.getPicTime(),record, this);
    }



}
