/*
 * Hosts two record fragments, video purchases at index 0 and question purchases at index 1, in a
 * ViewPager under a RadioGroup of tabs. onCreate sets the layout, then initData builds the
 * fragment list, then initViews hands that list to FragmentTabAdapter, so initData must run first.
 * Tab changes go to BuyRecordTabListener, which receives this activity. onActivityResult checks
 * RESULT_OK and the isRefresh extra, but every request-code branch leaves the state unchanged.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.home.FragmentTabAdapter;
import com.zentavex.study.helper.SensorController;
import com.zentavex.study.model.QuestionDetail;

import java.util.ArrayList;

/**
 * 符号兑换/购买记录
 *
 */
public class CoinBuyRecordActivity extends FragmentActivity{

    private RadioGroup tabGroup;
    private VideoBuyRecordFragment videoFragment;
    private BuyRecordFragment questionFragment;
    private ArrayList<Fragment> fragments ;
    ViewPager viewPager;
    private SensorController questionSet;
    private ArrayList<QuestionDetail> detailList1, detailList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persional_collection_activity);

        // Order matters: initViews passes the fragments list to the pager adapter, and initData is
        // what creates that list.
        initData();
        initViews();
    }

    private void initData() {
        videoFragment = new VideoBuyRecordFragment();
        questionFragment = new BuyRecordFragment();
      /*
         * 绑定Fragment与Button
         */
        fragments = new ArrayList<Fragment>();
        // Index 0 is the video record and index 1 the question record; tab positions rely on this
        // order.
        fragments.add(videoFragment);
        fragments.add(questionFragment);
        detailList1 = new ArrayList<>();
        detailList2 = new ArrayList<>();
    }

    private void initViews() {
        tabGroup = (RadioGroup) findViewById(R.id.collection_tab_rg);
        viewPager = (ViewPager)findViewById(R.id.collection_fragment_container);
        viewPager.setAdapter( new FragmentTabAdapter(getSupportFragmentManager(),fragments));
        // Tab check changes are handled by BuyRecordTabListener, which is given this activity.
        tabGroup.setOnCheckedChangeListener(new BuyRecordTabListener(this) );
    }

    /**
     * Only the title bar's left image reacts, by finishing the activity; every other id falls
     * through to default and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.collection_titlebar_left_image:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The intent is read only after RESULT_OK; a missing isRefresh extra counts as false.
        if (resultCode==RESULT_OK&&intent.getBooleanExtra("isRefresh", false)) {
            switch (requestCode) {
                case 1:
                    break;
                case 2:
                    break;
                default:
                    break;
            }
        }
    }
}
