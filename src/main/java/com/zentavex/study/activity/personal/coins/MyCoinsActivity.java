/*
 * Shows the user's coin balance, links to buying coins and to the exchange mall, and pages between
 * consume and pay record fragments with two tab headers above the pager. The balance is read from
 * app's user detail in onResume, and again in onActivityResult for request code 1, the code
 * TabClickListener uses to launch BuyZentavexActivity. Tapping a tab header moves the pager
 * through TabClickListener, and each page selection recolors the headers through setTabSelected,
 * which keeps the two in step. A prompt header appears until the user taps it, and the dismissal
 * is stored under SHOW_PAY_COINS_PROMPT.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.student.FragmentListAdapter;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.widget.CustomViewPager;
import com.tools.util.UIUtil;

import java.util.ArrayList;

/**
 * 我的符号页面
 * 
 *
 */
public class MyCoinsActivity extends BaseActivity {

    private TextView coinsNumText,payCoinsText,exchangeMallText ;
    /**
     * Package-private because TabClickListener moves it to page 0 or 1.
     */
    CustomViewPager recordPager;
    private ArrayList<Fragment> pageFragments;

    private ConsumeRecordFragment consumeFragment;
    private PayRecordFragment payFragment;
    private LinearLayout consumeLayout, payLayout;
    private TextView consumeTab, payTab;
    private TextView headerPromptText;
    private ImageView headerImage;

    /**
     * Assigned only when the prompt is shown; TabClickListener hides it when the prompt is tapped.
     */
    RelativeLayout headerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.persional_coins_activity);

        initViews();
    }

    private void initViews() {

        //头部提示层
        if (!app.containsKey(PrefKeys.SHOW_PAY_COINS_PROMPT) || app.getShareBooleanValues(PrefKeys.SHOW_PAY_COINS_PROMPT)) {
           headerLayout = (RelativeLayout) UIUtil.find(this, R.id.mycoins_top_head_layout);
            headerLayout.setVisibility(View.VISIBLE);
            headerPromptText = (TextView) UIUtil.find(this, R.id.header_pormpt_tv);
            headerPromptText.setText(R.string.pay_conis_prompt_info);
            // The header shares the tab click handler, which recognizes it by its id.
            headerLayout.setOnClickListener(tabClickListener);

            headerImage = (ImageView) UIUtil.find(this, R.id.imageView);
            headerImage.setVisibility(View.VISIBLE);

        }

        initTitleBar(R.string.my_coins);
        titleBar.link(this);
        titleBar.setLeftImageView(R.drawable.common_back, new FinishClickListener(this));
        // The right image opens the coin explanation page.
        titleBar.addRightImageView(R.drawable.icon_wd_vip, new ExpositoryClickListener(this));

        coinsNumText = (TextView) UIUtil.find(this, R.id.coins_num_tv);
        payCoinsText = (TextView) UIUtil.find(this, R.id.pay_coins_tv);
        exchangeMallText = (TextView) UIUtil.find(this, R.id.exchange_mall_tv);
        exchangeMallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        payCoinsText.setOnClickListener(tabClickListener);
        exchangeMallText.setOnClickListener(tabClickListener);

        recordPager = (CustomViewPager)UIUtil.find(this, R.id.coins_record_viewpager);
        consumeLayout = (LinearLayout)UIUtil.find(this, R.id.consume_record_layout);
        payLayout = (LinearLayout)UIUtil.find(this, R.id.pay_record_layout);
        consumeTab = (TextView)UIUtil.find(this, R.id.consume_record_tv);
        payTab = (TextView)UIUtil.find(this, R.id.pay_record_tv);
        consumeLayout.setOnClickListener(tabClickListener);
        payLayout.setOnClickListener(tabClickListener);
        //设置初始tab的选择效果
        setTabSelected(0);
        initPager();

    }

    /**
     * A field initializer runs during construction, before onCreate, so this listener already
     * exists when initViews attaches it.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        //更新符号余额
        coinsNumText.setText(CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin().getCoins()));
    }


    private void initPager() {
        // The two fragments are created only once per activity instance; a later call reuses the
        // same list.
        if(pageFragments == null){
            pageFragments = new ArrayList<Fragment>();
            consumeFragment = new ConsumeRecordFragment();
            payFragment = new PayRecordFragment();
            pageFragments.add(consumeFragment);
            pageFragments.add(payFragment);
        }
        FragmentListAdapter pageAdapter = new FragmentListAdapter(getSupportFragmentManager(),pageFragments);
        recordPager.setAdapter(pageAdapter);
        recordPager.setCurrentItem(0);
        // Page changes feed setTabSelected through PageChangeListener, so swipes recolor the tab
        // headers too.
        recordPager.setOnPageChangeListener(new PageChangeListener());
        pageAdapter.notifyDataSetChanged();
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            recordPager.setCurrentItem(position, true);
            // Keeps the headers in step with swipes as well as with tab taps.
            setTabSelected(position);
        }

    }



    /**
     * 设置tab的选择效果
     *
     * @param position view 对应fragment tab的位置
     */
    private void setTabSelected(int position) {
        // Position 0 highlights the consume tab; any other value, such as 1, highlights the pay
        // tab. Each branch also resets the other tab to gray on white.
        if (position == 0) {
            consumeTab.setTextColor(getResources().getColor(R.color.blue_tint));
            consumeTab.setBackgroundResource(R.drawable.sort);
            payTab.setTextColor(getResources().getColor(R.color.gray_333));
            payTab.setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            payTab.setTextColor(getResources().getColor(R.color.blue_tint));
            payTab.setBackgroundResource(R.drawable.sort);
            consumeTab.setTextColor(getResources().getColor(R.color.gray_333));
            consumeTab.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK with request code 1 re-reads the balance; other results are ignored.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                //购买  支付
                case 1:
                    coinsNumText.setText(CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin().getCoins()));
                    break;
                default:
                    break;
            }
        }
    }



}
