/*
 * Builds and runs the personal center tab. onCreateView inflates the layout once and keeps it in
 * rootView, setting up the image loader, share service, views, click handlers and feedback agent;
 * later calls reuse that tree. onResume uses the IS_LOGIN preference to choose between the
 * logged-in and logged-out layouts. When logged in, it fills the name, avatar, coins and VIP badge
 * from the app's cached user detail, then calls syncUserDetail, whose UserDetailCallback writes
 * fresh coin and VIP data back and calls refreshVipInfo. onClick opens the tapped screen, or sends
 * a logged-out user to login with a request code for that row.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.activity.personal.coins.CoinBuyRecordActivity;
import com.zentavex.study.activity.personal.coins.MyCoinsActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.Vip;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.CommonUtils;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.widget.SwitchView;
import com.zentavex.study.widget.TitleBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 *
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request codes are passed to the hosting activity's startActivityForResult when login is
     * opened, one per target row. Since the activity starts the screen, the result arrives in the
     * activity's onActivityResult, not in this fragment's.
     */
    public static final int REQUEST_CODE_LOGIN = 886;
    public static final int REQUEST_CODE_COLLECTION = 2;
    public static final int REQUEST_CODE_MESSAGE = 3;
    public static final int REQUEST_CODE_TASK = 4;
    public static final int REQUEST_CODE_MALL = 5;
    public static final int REQUEST_CODE_RECOMMEND = 6;
    public static final int REQUEST_CODE_ORDER = 7;
    public static final int REQUEST_CODE_VIP = 8;
    public static final int REQUEST_CODE_COINS = 9;
    public static final int REQUEST_CODE_BUY_RECORD = 10;

    private TitleBarView titleBar;
    private ImageView settingIcon;

    private CircleImageView avatarView;
    private TextView userNameText;
    private TextView recommendText;
    private ImageView vipBadge;
    private TextView clockText;
    private TextView feedbackText;
    private TextView complaintsText;
    private TextView qqGroupText;
    private TextView vipText; //vip
    private TextView expireDateText; //到期时间
    private TextView buyRecordText;

    /**
     * Package-private so UserDetailCallback can rewrite both coin lines after a sync.
     */
    TextView coinTextView; //酷币数量
    TextView coinsText; //我的酷币数量
    private TextView myCoinsText; //我的酷币

    private LinearLayout unloginLayout;
    private RelativeLayout loginLayout;
    private TextView loginText;
    private RelativeLayout settingLayout;
    private TextView titleText;
    private SwitchView clockSwitch;

    private ImageLoader imageLoader;

    /**
     * Package-private so PersonalFragmentRefresher can reach it from its background thread.
     */
    FeedbackAgent feedbackAgent;
    UMSocialService socialService;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logged on every onCreateView, including when the cached rootView is handed back again.
        AnalyticsUtil.onEvent(getActivity(), "event_my_tab");
        // rootView outlives the fragment's view, so inflation, service and view setup, listeners
        // and the feedback agent run only for the first view. Later calls return the same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.persional_frag_layout, null);
            initServices();
            initViews();
            bindClickListeners();

            // The agent is created, synced and configured here on the main thread. updateUserInfo
            // then runs on a separate thread started right after this setup.
            feedbackAgent = new FeedbackAgent(getActivity());
            feedbackAgent.sync();
            feedbackAgent.openAudioFeedback();
            feedbackAgent.openFeedbackPush();

            // 开启子线程更新反馈用户信息
            new Thread(new PersonalFragmentRefresher(this)).start();
        }

        //防止组件被重复绑定到上次的父界面
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // A reused rootView can still be attached to the container from the last onCreateView. A
        // view with a parent cannot be added to another, so it is detached first.
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initServices() {
        // imageLoader is set here during the first onCreateView, which comes before onResume uses
        // it for the avatar.
        imageLoader = ImageLoaderManager.getInstance(getActivity())
                .getImageLoader();

        ShareUtil.addPlatform(getActivity());
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    private void initViews() {
        titleBar = (TitleBarView) UIUtil.find(rootView, R.id.titlebar);
        // The tab has no left image, and the right image is made visible and used as the settings
        // icon.
        titleBar.disableLeftImageView();
        titleBar.setCenterText(R.string.person_title);//标题

        settingIcon = titleBar.getRightIv();
        settingIcon.setVisibility(View.VISIBLE);
        settingIcon.setBackgroundResource(R.drawable.person_setting_icon);//右侧 设置icon

        buyRecordText = (TextView) UIUtil.find(rootView, R.id.person_buy_record);//购买记录
        coinsText = (TextView) UIUtil.find(rootView, R.id.my_zentavexCoins);//iaskucoins数量
        // app.getUserDetail() is never null, but its coin is missing after a log out (shown as 0.00).
        coinsText.setText(getString(R.string.cool_coins, CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin() != null ? app.getUserDetail().getCoin().getCoins() : null)));

        vipBadge = (ImageView) UIUtil.find(rootView, R.id.is_vip);//vip badge
        expireDateText = (TextView) UIUtil.find(rootView, R.id.expire_date);//会员到期时间
        avatarView = (CircleImageView) UIUtil.find(rootView, R.id.user_avatar);
        loginLayout = (RelativeLayout) UIUtil.find(rootView, R.id.login_layout);//登录布局
        userNameText = (TextView) UIUtil.find(rootView, R.id.user_name);//登录用户名
        coinTextView = (TextView) UIUtil.find(rootView, R.id.coin_tv);//用户酷币数量
        unloginLayout = (LinearLayout) UIUtil.find(rootView, R.id.unlogin_layout);//未登录布局
        loginText = (TextView) UIUtil.find(rootView, R.id.to_login);//登录文本
        settingLayout = (RelativeLayout) UIUtil.find(rootView, R.id.personal_setting);//个人设置布局
        vipText = (TextView) UIUtil.find(rootView, R.id.person_vip);
        // refreshVipInfo reads vipText, expireDateText and coinsText, all looked up above, so this
        // call must stay after those lookups.
        refreshVipInfo();

        myCoinsText = (TextView) UIUtil.find(rootView, R.id.my_coins);
        clockText = (TextView) UIUtil.find(rootView, R.id.person_clock);//我的闹钟
        recommendText = (TextView) UIUtil.find(rootView, R.id.person_recommend);//推荐给好友
        complaintsText = (TextView) UIUtil.find(rootView, R.id.person_complaints);
        qqGroupText = (TextView) UIUtil.find(rootView, R.id.person_addwkqq);//加入QQ群
        // The switch takes the stored REMIND_ON flag before ClockSwitchListener is attached below,
        // so this initial setting never reaches that listener.
        clockSwitch = (SwitchView) UIUtil.find(rootView, R.id.person_clock_switch);
        // 获取提醒设置值
        if (app.getShareBooleanValues(PrefKeys.REMIND_ON)) {
            clockSwitch.setChecked(true);
        } else {
            clockSwitch.setChecked(false);
        }
        // 闹钟提醒设置
        clockSwitch.setOnCheckedChangeListener(new ClockSwitchListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The IS_LOGIN preference alone picks the layout. In the logged-in branch the cached coin
        // count is shown first, and syncUserDetail then refreshes it from the server.
        if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {//已登录
            settingLayout.setClickable(true);

            loginLayout.setVisibility(View.VISIBLE);
            // The app null check comes after app was already used, so it only guards
            // getUserDetail(); a missing vip counts as not VIP, as in refreshVipInfo.
            if (app != null && app.getUserDetail() != null) {
                if (app.getUserDetail().getVip() != null && app.getUserDetail().getVip().getStatus() == 1) {
                    vipBadge.setVisibility(View.VISIBLE);
                } else {
                    vipBadge.setVisibility(View.GONE);
                }
            } else {
                vipBadge.setVisibility(View.GONE);
            }
            unloginLayout.setVisibility(View.GONE);
            userNameText.setText(app.getCurrentUser().getNick());
            // Uses the same fallback for a missing coin as the coin line in initViews.
            coinTextView.setText(getString(R.string.cool_coins, CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin() != null ? app.getUserDetail().getCoin().getCoins() : null)));
            imageLoader.displayImage(app.getCurrentUser().getAvatar(), avatarView);
            // Runs on every resume while logged in, so coin and VIP data are requested again each
            // time the tab comes back into view.
            syncUserDetail();
        } else {
            // When logged out, the settings row stops taking taps. The last avatar still shows if
            // a current user object remains, and refreshVipInfo resets the VIP and coin lines from
            // whatever detail is cached.
            settingLayout.setClickable(false);
            unloginLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            if (app.getCurrentUser() != null) {
                imageLoader.displayImage(app.getCurrentUser().getAvatar(), avatarView);
            }
            refreshVipInfo();
        }
    }

    private void bindClickListeners() {
        buyRecordText.setOnClickListener(this);
        vipText.setOnClickListener(this);
        loginText.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        complaintsText.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        qqGroupText.setOnClickListener(this);
        myCoinsText.setOnClickListener(this);
        // These three rows have no fields; they are looked up here only to attach the shared click
        // handler.
        UIUtil.find(rootView, R.id.person_collection).setOnClickListener(this);
        UIUtil.find(rootView, R.id.person_task).setOnClickListener(this);
        UIUtil.find(rootView, R.id.person_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches a view id. Gated rows read IS_LOGIN at tap time and, when logged
        // out, open login with that row's request code instead of the target screen.
        int id = v.getId();
        if (id == R.id.personal_setting) {
            Intent intent = new Intent(getActivity(),  PersonalSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.to_login) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // Login is opened here on its own account with REQUEST_CODE_LOGIN, not on behalf of a
            // gated row.
            getActivity().startActivityForResult(intent, REQUEST_CODE_LOGIN);
        } else if (id == R.id.person_buy_record) {
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) { // 如果已登录
                startActivity(new Intent(getActivity(), CoinBuyRecordActivity.class));
            } else {
                // Buy records, recommendations, VIP, coins, collection, tasks and orders all
                // follow this pattern, each with its own request code.
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_BUY_RECORD);
            }
        } else if (id == R.id.person_complaints) {
            AnalyticsUtil.onEvent(getActivity(), "event_feed_back");
            feedbackAgent.startFeedbackActivity();
        } else if (id == R.id.person_recommend) {
            AnalyticsUtil.onEvent(getActivity(), "event_share_friend");
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                startActivity(new Intent(getActivity(), InvitationFriendsActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_RECOMMEND);
            }
        } else if (id == R.id.titlebar_right_image) {
            // The titlebar_right_image id opens SettingActivity, while the personal_setting row
            // above opens PersonalSettingActivity.
            startActivity(new Intent(getActivity(), SettingActivity.class));
        } else if (id == R.id.person_addwkqq) {
            // A false result from the group-join helper leads to a toast; a true result shows
            // nothing more here.
            boolean flag = CommonUtil.joinQQGroup(getActivity(), PrefKeys.QQ_GROUP_KEY);
            if (flag == false) {
                showToast("未安装手机QQ或安装的版本不支持，请下载最新版QQ");
            }
        } else if (id == R.id.person_vip) {
            AnalyticsUtil.onEvent(getActivity(), "event_vip_row");
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {//判断是否已经登录
                startActivity(new Intent(getActivity(), MyVipActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_VIP);
            }

        } else if (id == R.id.my_coins) {
            AnalyticsUtil.onEvent(getActivity(), "event_kubi_row");
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                startActivity(new Intent(getActivity(), MyCoinsActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_COINS);
            }
        } else if (id == R.id.person_collection) {
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                startActivity(new Intent(getActivity(), CollectionActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_COLLECTION);
            }
        } else if (id == R.id.person_task) {
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                startActivity(new Intent(getActivity(), TaskActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_TASK);
            }
        } else if (id == R.id.person_order) {
            if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
                startActivity(new Intent(getActivity(), OrderListActivity.class));
            } else {
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_CODE_ORDER);
            }
        }
    }

    /**
     * 同步用户信息
     */
    protected void syncUserDetail() {
        // The parameters are the stored token, the user id as a string (an id of 42 becomes "42")
        // and the field list ApiUrls.coinVipFields.
        Map params = new HashMap();
        params.put(ParamKeys.TOKEN, app.getShareValues(PrefKeys.USER_TOKEN));
        params.put(ParamKeys.USER_ID, app.getShareIntValues(PrefKeys.USER_ID) + "");
        params.put(ParamKeys.FIELDS, ApiUrls.coinVipFields);
        // The callback and the UserDetail type are passed together, so the callback is typed to
        // receive ReturnData<UserDetail>.
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.userDetailUrl, new UserDetailCallback(this), new UserDetailTypeReference(this).getType(), params);
    }

    /**
     * Fills the VIP row, the expiry text and the my-coins line from the cached detail. A Vip with
     * status 1 shows the VIP title and the formatted mature time, and leaves coinsText as it was.
     * Any other status, or no Vip, shows the plain title, an empty expiry and the cached coin
     * count. With no detail at all, the plain title and an empty expiry are shown. Called from
     * initViews, after each sync by UserDetailCallback, and from onResume when logged out.
     */
    final void refreshVipInfo() {
        if (app != null && app.getUserDetail() != null) {
            Vip vip = app.getUserDetail().getVip();
            if (vip != null && vip.getStatus() == 1) {
                vipText.setText(getActivity().getString(R.string.zentavexVip));
                // getYMDSDateLine turns the mature time into a date string, which fills the
                // placeholder in vip_expire_info2.
                expireDateText.setText(String.format(getString(R.string.vip_expire_info2), CommonUtils.getYMDSDateLine(vip.getMature_time())));
            } else {
                vipText.setText(getActivity().getString(R.string.person_vip));
                expireDateText.setText("");
                coinsText.setText(getString(R.string.cool_coins, CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin() != null ? app.getUserDetail().getCoin().getCoins() : null)));
            }
        } else {
            vipText.setText(getActivity().getString(R.string.person_vip));
            expireDateText.setText("");
            // No user detail: the coin line shows 0.00.
            coinsText.setText(getString(R.string.cool_coins, CommonUtil.StringFormatDouble00("0")));
        }
    }
}
