/*
 * Shows three statistics fragments in a pager whose tab RadioGroup follows the current page, plus
 * a second RadioGroup. statType and statOrder are copied into the application by applyParams and
 * then sent as request parameters, and MyRankCallback handles the response. onCreate runs
 * initViews, which creates the fragments in setupPager, before reload, because reload calls
 * clearData on them.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.widget.CustomViewPager;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StatStudentActivity extends BaseActivity {

    CustomViewPager viewPager;
    private StudentStatFragment dayFragment;
    private StatAcceptDetailFragment weekFragment;
    private StatDetailFragment monthFragment;
    TextView messageView;

    private ArrayList<Fragment> fragments;

    private RadioGroup tabGroup;
    private RadioGroup rangeGroup;
    private ArrayList<RadioButton> tabButtons;

    /**
     * Sent as the type parameter and copied into the application on each reload; it starts at 1.
     */
    int statType = 1;
    int statOrder = 1; //1 = 按天 2 = 按周 3 = 按月

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_stat_activity);
        initViews();
        reload();
    }

    private void initViews() {
        messageView = UIUtil.find(this, R.id.message_tv);

        viewPager = UIUtil.find(this, R.id.stat_viewpager);
        tabGroup = UIUtil.find(this, R.id.tab_stat);
        RadioButton dayTab = UIUtil.find(this, R.id.tab_day_stat);
        RadioButton weekTab = UIUtil.find(this, R.id.tab_week_stat);
        RadioButton monthTab = UIUtil.find(this, R.id.tab_month_stat);
        // The list order matches the pager's page order, so a page index picks its tab directly.
        tabButtons = new ArrayList<RadioButton>();
        tabButtons.add(dayTab);
        tabButtons.add(weekTab);
        tabButtons.add(monthTab);
        tabGroup.setOnCheckedChangeListener(new PeriodCheckListener(this));
        rangeGroup = UIUtil.find(this, R.id.tab_rg);
        rangeGroup.setOnCheckedChangeListener(new TypeCheckListener(this));

        setupPager();
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking the matching tab keeps the group in step with swipes; a RadioGroup reports
            // such a change to its checked-change listener.
            tabButtons.get(position).setChecked(true);
        }

    }

    /**
     * 按天、周、月切换
     */
    final void reload() {
        // Runs first so the application holds the same type and order that the request sends.
        applyParams();

        // Only the fragment matching statOrder is cleared; a value outside 1 to 3 clears none, and
        // the request is still sent.
        switch (statOrder) {
            case 1:
                dayFragment.clearData();
                break;
            case 2:
                weekFragment.clearData();
                break;
            case 3:
                monthFragment.clearData();
                break;
        }

        loadStat(statType, statOrder);
    }

    private void applyParams() {
        application.setmType(statType);
        application.setmOrder(statOrder);
    }

    private void setupPager() {
        // The fragments are created only once; a later call reuses them with a new adapter.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
            dayFragment = new StudentStatFragment();
            weekFragment = new StatAcceptDetailFragment();
            monthFragment = new StatDetailFragment();
            fragments.add(dayFragment);
            fragments.add(weekFragment);
            fragments.add(monthFragment);
        }
        FragmentListAdapter mAdapter = new FragmentListAdapter(getSupportFragmentManager(),
                fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new PageChangeListener());

        // Checks the first tab to match page 0 set just above.
        tabButtons.get(0).setChecked(true);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Only the title bar's left image is handled, and it closes the screen.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_left_image) {
            finish();
        }
    }

    /**
     * 加载个人统计信息
     */
    private void loadStat(int type, int order) {
        // Type and order are sent as decimal strings under typeKey and orderKey.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.typeKey, type + "");
        params.put(ParamKeys.orderKey, order + "");
        HttpRequestUtil.sendRequest(this, ApiUrls.askRankUrl, new MyRankCallback(this),
                new MyRankTypeReference(this).getType(), params);
    }


}
