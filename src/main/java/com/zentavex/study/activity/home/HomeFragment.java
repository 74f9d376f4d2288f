/*
 * Drives the home screen, which shows the user's avatar, name, coin balance, VIP badge and
 * ask/answer counts, the attendance (sign-in) button, the new-message dot and a list of knowledge
 * videos fetched from the server. Network calls go through HttpRequestUtil with small callback and
 * type-reference objects from the same package, and those call back into package-visible members
 * such as handleKnowledgeData, saveUserDetail and showFallAd. The root view is built once and then
 * reused, so initViews must run before any view field is read. A shake listener is registered on
 * the accelerometer in onResume and removed in onPause.
 */
package com.zentavex.study.activity.home;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.DataCheckUtil;
import com.zentavex.study.helper.DataStore;
import com.zentavex.study.helper.ShakeListener;
import com.zentavex.study.model.Knowledge;
import com.zentavex.study.model.KnowledgeDetail;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Token;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.ListViewForScrollView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HomeFragment extends BaseFragment {
    private LayoutInflater layoutInflater;
    private ShakeListener shakeListener;
    private SensorManager sensorManager;
    /**
     * Looked up lazily by showFallAd and read on every frame by FallAnimationUpdateListener; it
     * stays null until the first fall ad is shown.
     */
    ImageView freeFallImageView;
    /**
     * File names under the videopic assets folder, listed by randomVideoPicUrl on first use and
     * cached for every later call.
     */
    String[] videoPicNames;
    Bitmap bitmap;
    PullToRefreshScrollView refreshScrollView;
    private ListViewForScrollView newVideosList;
    private KnowledgeVideoAdapter newVideosAdapter;
    /**
     * Backing list shared with newVideosAdapter and changed in place, so the adapter always sees
     * the same instance. It is created in initViews and is null before the first onCreateView.
     */
    List<KnowledgeDetail> knowledgeDetails;
    NetWorkFrameLayout netFrameLayout;
    private LinearLayout knowledgeVideoLayout;
    private CircleImageView avatarView;
    private TextView usernameView;
    TextView coinView;
    private TextView attendancePicView;
    private TextView attendanceView;
    private TextView messagePicView;
    private TextView payView;
    private FrameLayout messageLayout;
    /**
     * Static so that showMessageNotice can reach it without an instance; it holds the view from
     * whichever root view ran initViews last.
     */
    private static ImageView messageNoticeView;
    private TextView passiveAcceptNumView;
    private TextView activeAcceptNumView;
    private TextView answeringNumView;
    private TextView questionsNumView;
    private Vibrator vibrator = null;
    /**
     * Created by attendance on first use and reused after that; showEditAlert and
     * HomeCancelClickListener both expect it to be non-null.
     */
    AlertDialog dialog = null;

    private static final int REQUEST_PICK = 1;
    /**
     * Request code sent with the crop intent in startPhotoZoom.
     */
    private static final int REQUEST_CROP = 2;

    private static final String updatePicPath = Environment.getExternalStorageDirectory() + "/updatePic";

    private ImageLoader imageLoader;

    private int page = 1;

    /**
     * Total item count from the last knowledge-list reply that passed the data check, set by
     * HomeKnowledgeCallback.
     */
    public int total = 0;

    /**
     * Messages to this handler end pull-to-refresh: what 1 also shows a no-data toast, and what 2
     * only completes the refresh.
     */
    Handler handler = new HomeHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Acts only when both expiry times have been stored as positive values. An expired login
        // takes priority and re-uploads device info. Otherwise an expired status time triggers a
        // home-status request, and if neither has expired nothing is sent.
        if (app.getShareFloatValues(PrefKeys.LOGIN_EXPIRE_TIME) > 0 && app.getShareFloatValues(PrefKeys.STATUS_EXPIRE_TIME) > 0) {
            if (CommonUtil.isExpire((long)app.getShareFloatValues(PrefKeys.LOGIN_EXPIRE_TIME))) {
                uploadDeviceInfo();
            } else if (CommonUtil.isExpire((long)app.getShareFloatValues(PrefKeys.STATUS_EXPIRE_TIME))) {
                requestHomeStatus();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AnalyticsUtil.onEvent(getActivity(), "event_hit_home_page");
        // Views, listeners, the vibrator and the attendance request are set up only on the first
        // call. Later calls return the cached rootView, so the list contents and view state
        // survive view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment,container,false);
            initViews();
            shakeListener = new ShakeListener(getActivity(), this);//摇一摇
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            refreshAttendance();
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除， 否则会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Loads only when the list is empty, so a cached view that already holds videos is not
        // fetched again. This relies on initViews having created the list in onCreateView.
        if (knowledgeDetails.size() == 0) {
            loadKnowledgeList(1);   //进入页面获取相关课程列表数据
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();

        // When the two-decimal balance is exactly "0.00", the coin text that updateUserInfo just
        // set is rewritten with the plain number format.
        if (CommonUtil.StringFormatDouble00(app.getUserDetail().getCoin().getCoins()).equals("0.00")) {
            coinView.setText(String.format(getString(R.string.cool_coins), CommonUtil.StringFormatDouble(app.getUserDetail().getCoin().getCoins())));
        }

        // A logged-in user whose balance formats to "0" sees the pay button and the empty-balance
        // text, which replaces the coin text set above. Everyone else has the button hidden.
        if (app.getShareBooleanValues(PrefKeys.IS_LOGIN) && CommonUtil.StringFormatDouble(app.getUserDetail().getCoin().getCoins()).equals("0")) {
            payView.setVisibility(View.VISIBLE);
            coinView.setText(getString(R.string.coin_isnull));
        } else {
            payView.setVisibility(View.GONE);
        }

        // A pending refresh flag fetches coin info from the server; without it the counts are
        // redrawn at once from the cached user detail. The flag is cleared in both cases, so the
        // fetch runs only once per request.
        if (app.getShareBooleanValues(PrefKeys.REFRESH_COIN_INFO)) {
            requestCoinInfo();
        } else {
            updateAskAnswerStats();
        }
        app.setShareValues(PrefKeys.REFRESH_COIN_INFO, false);

        // The sensor manager is fetched again on every resume before the listener is registered;
        // onPause unregisters the same listener, so these two calls must stay paired.
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);  //摇一摇
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);

        // This application-level flag asks for a single attendance-status refresh and is reset
        // straight after.
        if (app.isRefreshAttendance()) {
            refreshAttendance();
            app.setIsRefreshAttendance(false);
        }

        if (app.getShareBooleanValues(PrefKeys.HAS_NEW_MESSAGE)) {
            messageNoticeView.setVisibility(View.VISIBLE);
        } else {
            messageNoticeView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Depends on onResume having set sensorManager, and stops shake detection while the
        // fragment is not in the foreground.
        sensorManager.unregisterListener(shakeListener);
    }

    private void uploadDeviceInfo() {
        String device_token = CommonUtil.getDeviceToken(getActivity());
        // Called from onCreate when the stored login time has expired. It sends the stored user
        // key and login credential together with device details (app version, resolution, IMEI, OS
        // version, model, push token, package), and UserDetailLoadCallback handles the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.USER_KEY, app.getShareValues(PrefKeys.USER_KEY));
        params.put(ParamKeys.LOGIN_CREDENTIAL, app.getShareValues(PrefKeys.LOGIN_CREDENTIAL));
        params.put("source_device", "android");
        params.put("soft_version", DataCheckUtil.getVersion(getActivity()));
        params.put("resolution", DataCheckUtil.getDisplays(getActivity()));
        params.put("imei", DataCheckUtil.getIMEI(getActivity()));
        params.put("system_version", DataCheckUtil.getSysVersion());
        params.put("device", DataCheckUtil.getMobilType());
        params.put("device_token", device_token);
        params.put("app_type", DataCheckUtil.getPackage(getActivity()));

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.UPLOAD_DEVICE_INFO, new UserDetailLoadCallback(this), new DeviceInfoTypeReference(this).getType(), params);
    }

    void saveUserDetail(UserDetail userDetail) {
        // Saves the detail under the "userdetail" key and also makes it the application's current
        // detail. The token is replaced only when the reply carries one, so a null token keeps the
        // previous token.
        DataStore.saveData("userdetail", userDetail, getActivity());
        app.setUserDetail(userDetail);
        LogUtil.d("--login-- " + userDetail);
        Token token = userDetail.getToken();
        if (token != null) {
            app.setToken(token);
        }
    }

    protected void requestHomeStatus() {
        Map <String, String> params = new HashMap<String, String>();
        // Sends the stored status token and user key; TokenRefreshCallback handles the reply.
        params.put(ParamKeys.STATUS_TOKEN, app.getShareValues(PrefKeys.STATUS_TOKEN));
        params.put(ParamKeys.USER_KEY, app.getShareValues(PrefKeys.USER_KEY));

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.HOME_STATUS, new TokenRefreshCallback(this), new HomeStatusTypeReference(this).getType(), params);
    }

    private void initViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        imageLoader = ImageLoaderManager.getInstance(getActivity()).getImageLoader();
        refreshScrollView = UIUtil.find(rootView, R.id.home_scrollview);
        newVideosList = UIUtil.find(rootView, R.id.home_new_videos);
        // The list and the adapter share one ArrayList, which handleKnowledgeData later clears and
        // refills in place.
        knowledgeDetails = new ArrayList<KnowledgeDetail>();
        newVideosAdapter = new KnowledgeVideoAdapter(getActivity(), knowledgeDetails);
        newVideosList.setAdapter(newVideosAdapter);

        newVideosList.setOnItemClickListener(itemClickListener);

        // BOTH turns on pull-down and pull-up refresh, and HomeRefreshListener handles either
        // gesture.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new HomeRefreshListener(this));

        knowledgeVideoLayout = UIUtil.find(rootView, R.id.knowledge_video_layout);
        netFrameLayout = UIUtil.find(rootView, R.id.net_framelayout);
        netFrameLayout.initLoadView();

        avatarView = UIUtil.find(rootView, R.id.home_quick_photo);
        usernameView = UIUtil.find(rootView, R.id.home_quick_username);
        coinView = UIUtil.find(rootView, R.id.home_quick_coin);
        attendancePicView = UIUtil.find(rootView, R.id.home_attendance_pic);
        attendanceView = UIUtil.find(rootView, R.id.home_attendance);
        messagePicView = UIUtil.find(rootView, R.id.home_message_pic);
        messageLayout = UIUtil.find(rootView, R.id.home_message_layout);
        messageNoticeView = UIUtil.find(rootView, R.id.home_message_pic2);
        passiveAcceptNumView = UIUtil.find(rootView, R.id.passive_accept_num);
        activeAcceptNumView = UIUtil.find(rootView, R.id.active_accept_num);
        answeringNumView = UIUtil.find(rootView, R.id.answering_num);
        questionsNumView = UIUtil.find(rootView, R.id.questions_num);

        payView = UIUtil.find(rootView, R.id.home_pay);
        // All six tappable header views share one listener, which has to tell them apart by view.
        payView.setOnClickListener(clickListener);
        attendancePicView.setOnClickListener(clickListener);
        attendanceView.setOnClickListener(clickListener);
        messageLayout.setOnClickListener(clickListener);
        messageNoticeView.setOnClickListener(clickListener);
        messagePicView.setOnClickListener(clickListener);
    }

    final void showFallAd() {
        // The image view is found on first use. While the image is visible the method returns
        // early, so later list loads do not restart the fall.
        if(freeFallImageView == null)
            freeFallImageView = UIUtil.find(rootView, R.id.free_fall_imageview);
        if(freeFallImageView.getVisibility() == View.VISIBLE)
            return;

        // A stored remote image URL is loaded when it is non-empty; an empty URL falls back to a
        // bundled drawable.
        if (app.getShareValues(PrefKeys.FALL_IMAGE_URL).length() > 0) {
            ImageLoaderManager.getInstance(getActivity()).getImageLoader().displayImage(app.getShareValues(PrefKeys.FALL_IMAGE_URL), freeFallImageView);
        } else {
            freeFallImageView.setBackgroundResource(R.drawable.glob);
        }

        freeFallImageView.setOnClickListener(new ActivityShareClickListener(this));
        freeFallImageView.setVisibility(View.VISIBLE);
        // The fall runs from 0 down to the screen height minus 200 density-scaled pixels minus the
        // image height. For example, a 1920-pixel screen at density 3 with a 150-pixel image ends
        // at 1920 - 600 - 150 = 1170 pixels.
        ValueAnimator falling = ValueAnimator.ofFloat(0, CommonUtil.getDisplaySize(getActivity())[1] - CommonUtil.getDensity(getActivity()) * 200 - freeFallImageView.getHeight());
        falling.setTarget(freeFallImageView);
        // The fall lasts 3000 ms. The bounce interpolator and the listener that moves the view are
        // attached to the same animator after start() has been called.
        falling.setDuration(3000).start();
        falling.setInterpolator(new BounceInterpolator());
        falling.addUpdateListener(new FallAnimationUpdateListener(this));
    }

    /**
     * 获取课程视频列表(提示'视频')
     * @param page
     */
    void loadKnowledgeList(int page){
        // Asks for up to 1000 entries that have videos, for the application's current grade and
        // subject. The reply reaches handleKnowledgeData through HomeKnowledgeCallback.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(ParamKeys.GRADE_ID, BaseApplication.getApplication().getGrade().getId() + "");
        params.put(ParamKeys.SUBJECT_ID, BaseApplication.getApplication().getSubject().getId() + "");
        params.put(ParamKeys.PAGE_SIZE, "1000");
        params.put(ParamKeys.HAS_VIDEO, "1"); // 有视频

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.KNOWLEDGE_LIST, new HomeKnowledgeCallback(this), new VideoListTypeReference(this).getType(), params);
    }

    void handleKnowledgeData(ReturnData<ArrayList<KnowledgeDetail>> returnData) {
        // The raw list and level 2 are passed to CommonUtil.parseLevelKnowledge, and what it
        // returns is what the list shows.
        List<KnowledgeDetail> lists = CommonUtil.parseLevelKnowledge(returnData.getData(), 2);
        List<KnowledgeDetail> details = new ArrayList<>() ;
        LogUtil.d("mList size=" + knowledgeDetails.size());

        // A null parse result leaves the current entries as they are. A non-null result replaces
        // them all, so repeated loads do not duplicate entries.
        if (lists != null) {
            knowledgeDetails.clear();
            for (KnowledgeDetail detail : lists) {
                // 附上图片随机id数
                Knowledge knowledge = detail.getKnowledge();
                // Each entry gets a random bundled thumbnail, so the same item may show a
                // different picture after each load.
                knowledge.setImage(randomVideoPicUrl());
                detail.setKnowledge(knowledge);

                details.add(detail);
            }
        }
        knowledgeDetails.addAll(details);
        // The adapter holds this same list, so a notify is enough to redraw it.
        newVideosAdapter.notifyDataSetChanged();
    }

    private String randomVideoPicUrl() {
        try {
            // The asset listing is read only while the cache is empty and an asset manager is
            // available.
            if (videoPicNames == null &&
                    getActivity().getAssets() != null) {
                videoPicNames =
                        getActivity().getAssets().list("videopic");
            }

            if (videoPicNames != null) {
                Random random = new Random();
                return "assets://videopic/" + videoPicNames[random.nextInt(videoPicNames.length)];
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed listing or a missing asset manager returns an empty string.
        return "";
    }

    public void startPhotoZoom(Uri uri) {
        // Launches the crop action for the given image. return-data asks for the cropped bitmap
        // inside the result intent, which comes back under REQUEST_CROP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    protected void updateAskAnswerStats() {
        // Only the ask count is checked for null. When it is present, all four counts are shown as
        // received; otherwise all four show 0.
        if (app != null && app.getUserDetail() != null &&
                app.getUserDetail().getAskAnswerStat() != null &&
                app.getUserDetail().getAskAnswerStat().getAsk_num() != null) {
            questionsNumView.setText(app.getUserDetail().getAskAnswerStat().getAsk_num());
            activeAcceptNumView.setText(app.getUserDetail().getAskAnswerStat().getAccept_num());
            answeringNumView.setText(app.getUserDetail().getAskAnswerStat().getAnswer_num());
            passiveAcceptNumView.setText(app.getUserDetail().getAskAnswerStat().getAccepted_num());
        } else {
            questionsNumView.setText("0");
            activeAcceptNumView.setText("0");
            answeringNumView.setText("0");
            passiveAcceptNumView.setText("0");
        }
    }

    protected void updateUserInfo() {
        UserDetail userDetail = app.getUserDetail();
        if (userDetail != null) {
            // An avatar URL ending in head.gif counts as the default and is replaced by a local
            // drawable. Any other avatar is loaded from the application's current user.
            if (!userDetail.getUser().getAvatar().endsWith("head.gif")) {
                imageLoader.displayImage(app.getCurrentUser().getAvatar(), avatarView);
            } else {
                avatarView.setImageResource(R.drawable.image_sy_tx);
            }

            // User type id 9 shows the tourist label in place of the nickname.
            if (userDetail.getUsertype().getId() == 9) {
                usernameView.setText(getString(R.string.tourist));
            } else {
                usernameView.setText(userDetail.getUser().getNick());
            }
            // Shows the balance in two-decimal format, which onResume may overwrite right after.
            coinView.setText(String.format("%s酷币", CommonUtil.StringFormatDouble00(userDetail.getCoin().getCoins())));

            Vip vip = userDetail.getVip();
            // The VIP icon appears to the right of the name only when a VIP record exists with
            // status 1; otherwise all compound drawables are cleared.
            if (vip == null || vip.getStatus() != 1) {
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0,0,0, 0);
            } else {
                usernameView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.image_wd_vip, 0);
            }
        }
    }

    /**
     * Created when the field is initialised, before initViews attaches it to the list.
     */
    private AdapterView.OnItemClickListener itemClickListener = new VideoListItemClickListener(this);

    private View.OnClickListener clickListener = new HomeButtonClickListener(this);

    /**
     * Shows the new-message dot; it needs a fragment's views to have been built first, because
     * before that messageNoticeView is null.
     */
    public static void showMessageNotice() {
        messageNoticeView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示签到云存档的徽标
     */
    public void showAttendanceNotice() {
        // When the stored attended flag is set, the done text, line colour and done icon are
        // shown; otherwise the sign-in text in white and the sign-in icon.
        if (app.getShareBooleanValues(PrefKeys.IS_ATTENDED)) {
            attendanceView.setText(getString(R.string.already_attendance));
            attendanceView.setTextColor(getResources().getColor(R.color.line));
            attendancePicView.setBackgroundResource(R.drawable.icon_sy_yq);
        } else {
            attendanceView.setText(getString(R.string.attendance));
            attendanceView.setTextColor(getResources().getColor(R.color.white));
            attendancePicView.setBackgroundResource(R.drawable.icon_sy_qd);
        }
    }

    /**
     * 签到云存档
     */
    public void attendance(int what) {
        AnalyticsUtil.onEvent(getActivity(), "event_sign_in");
        // Created once and reused for every later login prompt.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getActivity()).create();
        }
        // The vibration happens only when the user has not attended yet and what equals 2.
        if (!app.getShareBooleanValues(PrefKeys.IS_ATTENDED) && what == 2)
            vibrator.vibrate(500);// 震动
        // A logged-in user who has not attended sends the sign-in request, and one who already
        // attended gets no action. A logged-out user gets a login prompt unless the dialog is
        // already showing.
        if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
            if (!app.getShareBooleanValues(PrefKeys.IS_ATTENDED))
                sendAttendance();
        } else {
            if (!dialog.isShowing())
                showEditAlert(getString(R.string.dialog_title), getString(R.string.dialog_info),
                        getString(com.abel.mylib.R.string.dialog_cancel), getString(R.string.dialog_login_confirm), 0);

        }

    }

    /**
     * 自定义对话框
     *
     * @param title 标题
     * @param info  内容
     */
    public void showEditAlert(String title, String info, String cancel, String confirm, final int what) {
        // The dialog is shown first so that its window exists; setContentView then swaps in the
        // custom layout, and the four text views are looked up inside that new content. Clearing
        // FLAG_ALT_FOCUSABLE_IM lets the window interact with the soft keyboard.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.custom_dialog_layout);
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView dialog_title = (TextView) window.findViewById(R.id.dialog_title);
        TextView dialog_info = (TextView) window.findViewById(R.id.dialog_info);
        TextView dialog_cancel = (TextView) window.findViewById(R.id.dialog_cancel);
        TextView dialog_sure = (TextView) window.findViewById(R.id.dialog_sure);
        dialog_title.setText(title);
        dialog_info.setText(info);
        dialog_cancel.setText(cancel);
        dialog_sure.setText(confirm);
        dialog_cancel.setOnClickListener(new HomeCancelClickListener(this));
        dialog_sure.setOnClickListener(new DialogLoginClickListener(this));
    }

    public void OperateOK(int what) {
        // Opens the login screen whatever the value of what.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 签到云存档接口
     */
    private void sendAttendance() {

        // Sends an empty parameter map; SignInCallback handles the reply.
        Map<String, String> params = new HashMap<String, String>();

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.ATTENDANCE, new SignInCallback(this), new SignDetailType(this).getType(), params);
    }

    /**
     * 获取用户最新信息
     */
    protected void requestCoinInfo() {
        // Sends the stored user id and user key; UserDetailCallback handles the reply.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.USER_ID, "" + app.getShareIntValues(PrefKeys.USER_ID));
        params.put(ParamKeys.USER_KEY, app.getShareValues(PrefKeys.USER_KEY));

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.COIN_INFO, new UserDetailCallback(this), new CoinInfoTypeReference(this).getType(), params);
    }

    /**
     * 签到状态刷新
     */
    private void refreshAttendance() {
       // The attended flag is reset before the server is asked, so until AttendanceFlagCallback
       // answers, the user counts as not yet attended.
       app.setShareValues(PrefKeys.IS_ATTENDED, false);

        HashMap<String, String> params = new HashMap<String, String>();

        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.ATTENDANCE_STATUS, new AttendanceFlagCallback(this), new AttendanceStatusTypeReference(this).getType(), params);
    }

}
