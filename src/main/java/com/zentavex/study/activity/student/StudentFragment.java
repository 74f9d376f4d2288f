/*
 * Hosts the student section. It has a pager of three question fragments with matching radio tabs,
 * a title bar with a filter button and a menu button, and a four-entry popup menu. onCreateView
 * builds these once per instance: title bar, then tabs and pager, then popup. Screens launched
 * from here report back to onActivityResult, which opens follow-up screens when logged in or
 * applies new filters to the public question page. The filter fields travel out through
 * ScheduleClickListener, and PageListener keeps the checked tab in step with the pager.
 */
package com.zentavex.study.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment2;
import com.zentavex.study.widget.CustomViewPager;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;

public class StudentFragment extends BaseFragment2 {

    /**
     * These request codes are routed in onActivityResult.
     */
    public final static int REQUEST_ASK_EDIT = 6;
    public final static int REQUEST_MY_ASK = 7;
    public final static int REQUEST_MY_ANSWER = 8;
    /**
     * Used by ScheduleClickListener; its result carries the new grade, subject and state filters.
     */
    public final static int REQUEST_SCHEDULE = 9;

    private LinearLayout popupLayout;
    /**
     * Created in initMenuPopup, shown by showPopup; MenuPopupDismissListener receives its dismiss
     * events.
     */
    PopupWindow popupWindow;

    PublicQuestionFragment askFragment;
    MyAskFragment myAskFragment ;
    MyAnswerFragment answerFragment ;
    FeedbackAgent feedbackAgent;

    private ImageView filterIcon;
    private ImageView popupAnchor;

    private TextView askText;
    private TextView askMyText;
    private TextView answerMyText;
    private TextView feedbackText;

    CustomViewPager pager;
    private ArrayList<Fragment> fragments;

    ArrayList<RadioButton> tabButtons;
    private RadioGroup tabGroup;

    /**
     * The defaults 0, 0 and 1 match the fallbacks used when reading a schedule result, so a
     * missing extra restores the initial value.
     */
    int filterGradeId = 0;
    int filterSubjectId = 0;
    int filterStateId = 1;

    /**
     * A single MenuClickListener instance is set on all four popup entries.
     */
    private View.OnClickListener popupClickListener= new MenuClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, so the three init steps run once per instance;
        // initMenuPopup must finish before any showPopup call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.student_fragment, container, false);
            initTitleBarButtons();
            initViewsAndTabs();
            initMenuPopup();
        }
        // Detaches the cached root from its previous container so the new container can add it
        // without throwing.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initTitleBarButtons() {
        initTitleBar(R.string.student);
        titleBar.disableLeftImageView();
        // popupAnchor is kept because the menu drops down from this title-bar image.
        filterIcon=titleBar.addRightImageView(R.drawable.icon_pyq_shx, new ScheduleClickListener(this));
        popupAnchor =titleBar.addRightImageView(R.drawable.icon_pyq_gd, new PopupClickListener(this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Any result other than RESULT_OK, including a cancel, is ignored for every request code.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ASK_EDIT:
                    // The follow-up screen opens only when the stored isLogin flag is true;
                    // otherwise the result is dropped.
                    if (app.getShareBooleanValues(PrefKeys.isLogin)) {
                        Intent intent = new Intent(getActivity(), AskEditActivity.class);
                        startActivity(intent);
                    }
                    break;
                case REQUEST_MY_ASK:
                    if (app.getShareBooleanValues(PrefKeys.isLogin)) {
                        Intent i = new Intent(getActivity(), MyAskAnswerActivity.class);
                        // REQUEST_MY_ASK sends operatorType 1 and REQUEST_MY_ANSWER sends
                        // operatorType 2, both with stateType 1, to the same MyAskAnswerActivity.
                        i.putExtra("operatorType", 1);
                        i.putExtra("stateType", 1);
                        startActivity(i);
                    }

                    break;
                case REQUEST_MY_ANSWER:
                    if (app.getShareBooleanValues(PrefKeys.isLogin)) {
                        Intent i = new Intent(getActivity(), MyAskAnswerActivity.class);
                        i.putExtra("operatorType", 2);
                        i.putExtra("stateType", 1);
                        startActivity(i);
                    }
                    break;
                case REQUEST_SCHEDULE:
                    // A null result Intent keeps the current filters and leaves the list
                    // untouched.
                    if(data!=null){
                        filterGradeId = data.getIntExtra(StudentScheduleActivity.gradeExtra, 0);
                        filterSubjectId = data.getIntExtra(StudentScheduleActivity.subjectExtra, 0);
                        filterStateId = data.getIntExtra(StudentScheduleActivity.stateExtra, 1);

                        // askFragment is created in setupViewPager, so this relies on onCreateView
                        // having built the pager.
                        askFragment.refreshList(filterGradeId, filterSubjectId, filterStateId);
                    }

                    break;
            }
        }
    }
    private void initViewsAndTabs() {
        // Sync, audio and push feedback are set up on the calling thread, while updateUserInfo
        // runs on a new thread through UserInfoUpdater.
        feedbackAgent = new FeedbackAgent(getActivity());
        feedbackAgent.sync();
        feedbackAgent.openAudioFeedback(); // 开启语音反馈
        feedbackAgent.openFeedbackPush();
        new Thread(new UserInfoUpdater(this)).start();

        pager = UIUtil.find(rootView, R.id.viewpager);
        tabGroup = UIUtil.find(rootView, R.id.tab_group);

        RadioButton askAllTab;
        RadioButton askMyTab;
        RadioButton answerMyTab;

            askAllTab = UIUtil.find(rootView, R.id.tab_ask_all);
        askMyTab = UIUtil.find(rootView, R.id.tab_ask_my);
        answerMyTab = UIUtil.find(rootView, R.id.tab_answer_my);
        // The button order must match the fragment order in setupViewPager, because PageListener
        // checks tabButtons.get(pos) for the selected page index.
        tabButtons = new ArrayList<RadioButton>();
        tabButtons.add(askAllTab);
        tabButtons.add(askMyTab);
        tabButtons.add(answerMyTab);

        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this, askAllTab));
        setupViewPager();
    }

    @Override
    public void onResume() {
        // Guests cannot swipe between pages; the flag is read on every resume, so a change takes
        // effect the next time the fragment resumes.
        if (app.getShareBooleanValues(PrefKeys.isGuest)) {
            pager.setCanScroll(false);
        } else {
            pager.setCanScroll(true);
        }
        super.onResume();

    }

    private void setupViewPager() {

        // The child fragments are created once and reused, but a new FragmentListAdapter is built
        // on each call.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            askFragment = new PublicQuestionFragment();
            myAskFragment = new MyAskFragment();
            answerFragment = new MyAnswerFragment();
            fragments.add(askFragment);
            fragments.add(myAskFragment);
            fragments.add(answerFragment);
        }
        // Using the child fragment manager nests the pages under this fragment's lifecycle.
        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);

        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new PageListener());
        // Page 0 and tab 0 are selected together so the tabs and pager start in step.
        pager.setCurrentItem(0);
        tabButtons.get(0).setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public void initMenuPopup() {
        popupLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.student_choose_operator_layout, null);
        popupWindow = new PopupWindow(popupLayout);
        // A PopupWindow built from a view alone has no size; WRAP_CONTENT makes it size to the
        // menu layout.
        popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touchability, a background drawable and focus together let a touch outside the
        // popup or the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setFocusable(true);

        popupWindow.setOnDismissListener(new MenuPopupDismissListener(this));


        askText = UIUtil.find(popupLayout, R.id.student_ask);
        askMyText = UIUtil.find(popupLayout, R.id.student_ask_my);
        answerMyText = UIUtil.find(popupLayout, R.id.student_answer_my);
        feedbackText = UIUtil.find(popupLayout, R.id.student_feed_back);

        askText.setOnClickListener(popupClickListener);
        askMyText.setOnClickListener(popupClickListener);
        answerMyText.setOnClickListener(popupClickListener);
        feedbackText.setOnClickListener(popupClickListener);
    }

    /**
     * Must be called after initMenuPopup, which assigns popupWindow.
     */
    final void showPopup() {
        // Drops the menu below popupAnchor, the image added in initTitleBarButtons.
        popupWindow.showAsDropDown(popupAnchor);
    }

    /**
     * Keeps the radio tabs in step with swiping; only onPageSelected acts, and the scroll
     * callbacks just log.
     */
    class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            LogUtil.d("abel: onPageScrollStateChanged");

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            LogUtil.d("abel: onPageScrolled");

        }

        @Override
        public void onPageSelected(int pos) {
            LogUtil.d("abel: onPageSelected ===" + pos);
            // pos indexes tabButtons directly, which works because there are three pages and three
            // buttons in the same order.
            tabButtons.get(pos).setChecked(true);
        }
    }
}
