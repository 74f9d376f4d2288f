/*
 * Shows one course, given as the "CourseWKDetail" extra, with its grade and subject and a list of
 * its lessons. onCreate sets up the title bar, adds a pay button only when the course has no
 * purchase record, and builds the list bound to lessons before requesting them. LessonListCallback
 * refills lessons in place. The pay button sends an order request handled by LessonOrderCallback.
 * A lesson tap hands every lesson video to VideoDetailActivity through the application object and
 * passes the tapped index.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.study.VideoDetailActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.CourseWKDetail;
import com.zentavex.study.model.KnowledgeNewDetail;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A course (extra "CourseWKDetail") and its lessons; a lesson opens its video in
 * VideoDetailActivity, which pages through all lesson videos and handles paying. A course not
 * bought yet has a pay button: its order opens in CourseDetailActivity (LessonOrderCallback).
 */
public class LessonRecordDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    private CourseWKDetail courseWKDetail;
    /**
     * Package-private so LessonListCallback can refill it. lessonAdapter holds this same instance,
     * so only its contents may change.
     */
    ArrayList<KnowledgeNewDetail> lessons;
    LessonAdapter lessonAdapter;
    NetWorkFrameLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_record_detail);
        // The extra is required: the title, the grade line and both requests dereference it
        // without a null check.
        courseWKDetail = (CourseWKDetail) getIntent().getSerializableExtra("CourseWKDetail");
        initTitleBar(R.string.lesson_record_title);
        titleBar.setCenterText(courseWKDetail.getCourseWK().getTitle());
        // A null purchase record means the course is not bought, so only then does the title bar
        // get the pay button.
        if (courseWKDetail.getCourseWKBuy() == null) {
            // this is the click listener, so the button leads to onClick.
            titleBar.addRightTextView(getString(R.string.payment), 0, this);
        }
        // Must run before the pay button is used, because LessonOrderCallback shows loadingDialog.
        initLoadingDialog();

        TextView gradeView = UIUtil.find(this, R.id.lesson_course_grade);
        // The line reads the grade text, " | ", then the subject text. Both objects must be
        // present in the extra.
        gradeView.setText(courseWKDetail.getK12Grade().getText() + " | " + courseWKDetail.getSubject().getText());

        loadingView = UIUtil.find(this, R.id.net_framelayout);
        // Must run before requestLessons, because LessonListCallback.onStart calls showLoading.
        loadingView.initLoadView();
        ListView listView = UIUtil.find(this, R.id.lesson_listview);
        lessons = new ArrayList<KnowledgeNewDetail>();
        lessonAdapter = new LessonAdapter(this, lessons);
        listView.setAdapter(lessonAdapter);
        listView.setOnItemClickListener(this);

        requestLessons();
    }

    private void requestLessons() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("course_id", "" + courseWKDetail.getCourseWK().getId());
        params.put(ParamKeys.FIELDS, ApiUrls.courseKnowledgeFields);
        params.put(ParamKeys.PAGE, "1");
        // Page 1 with a size of 1000 loads all lessons in one request, and no further pages are
        // requested.
        params.put(ParamKeys.PAGE_SIZE, "1000");
        HttpRequestUtil.sendRequest(this, ApiUrls.knowledgeNewListUrl, new LessonListCallback(this),
                new LessonListTypeReference(this).getType(), params);
    }

    /** The pay button: the server gives the course's order (a new one or the unpaid one). */
    @Override
    public void onClick(View v) {
        // Only the course id is sent. The response, not this code, decides which order comes back.
        Map<String, String> params = new HashMap<String, String>();
        params.put("course_id", "" + courseWKDetail.getCourseWK().getId());
        HttpRequestUtil.sendRequest(this, ApiUrls.courseOrderAddUrl, new LessonOrderCallback(this),
                new LessonOrderTypeReference(this).getType(), params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Collects every lesson's video in list order, so position in this list names the same
        // lesson as the tapped row.
        ArrayList<VideoDetail> videos = new ArrayList<VideoDetail>();
        for (KnowledgeNewDetail lesson : lessons) {
            videos.add(lesson.getVideoDetail());
        }
        Intent intent = new Intent(this, VideoDetailActivity.class);
        intent.putExtra("position", position);
        // Set before startActivity so the list is in place when VideoDetailActivity reads its
        // "position" against it.
        app.setVideoDetailArrayList(videos);
        startActivity(intent);
    }
}
