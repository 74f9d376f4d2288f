/*
 * Shows one question with its answers and lets the signed-in user post a text or image answer,
 * open a report menu on an answer, report the question, share it, and return the updated question
 * to the screen that opened it. The question arrives either as a serialized AskDetail in the
 * intent, which is bound in onCreate, or as an id from a push or caller, which is fetched on
 * resume. Answers load once a detail is held, and posting goes through sendAnswer. Photos move
 * through capture or gallery pick, then crop, then scaling, before they can be attached. Many
 * fields are package-private so the same-package callback and listener classes, which are built
 * with this activity, can read and change the same state.
 */
package com.zentavex.study.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.login.LoginActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.AnalyticsUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.User;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.AcceptSuccessDialog;
import com.zentavex.study.widget.ClickImageView;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.BitmapUtil;
import com.tools.util.DateUtil;
import com.tools.util.LogUtil;
import com.tools.util.StorageUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;
import com.tools.widget.IListDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; EXTRA_ASK_ID is read both as an int and as a string, so a caller and a
     * push payload can each supply it.
     */
    public static final String EXTRA_ASK_DETAIL = "askDetail";
    public static final String EXTRA_WHAT = "what";
    public static final String EXTRA_ASK_ID = "askId";
    public static final String EXTRA_COINS = "coins";

    /**
     * Request codes for startActivityForResult; onActivityResult tells the capture, audio, gallery
     * and crop results apart by these values.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 10000;
    private static final int REQUEST_PICK_AUDIO = 11000;
    private static final int REQUEST_PICK_IMAGE = 11001;
    private static final int REQUEST_CROP_IMAGE = 12000;

    NetWorkFrameLayout networkFrame;

    LinearLayout sendGroup;
    ImageView cameraButton;
    EditText answerEdit;
    private ImageView audioButton;
    TextView sendButton;
    AnswerAdapter answerAdapter;
    List<AnswerDetail> answers;

    /**
     * Fixed camera output path in the temp directory, overwritten on each capture.
     */
    private File tempPhotoFile;
    private File cropFile;
    /**
     * Scaled image that is uploaded with an answer; each crop gives it a new timestamped name.
     */
    private File smallPhotoFile;

    UMSocialService shareService;

    /**
     * Cursor sent with every answer-list request; it starts at 0.
     */
    long pageCursor;
    private IListDialog pickerDialog;
    private LinearLayout reportPopupView;
    PopupWindow reportPopup;
    AnswerDetail selectedAnswer;
    /**
     * Built once, so every report popup shares one handler for its two rows.
     */
    View.OnClickListener popupClickListener = new AnswerMenuListener(this);

    private TextView reportButton;

    PullToRefreshListView listView;

    LinearLayout askHeadLayout;
    private TextView ownerNick, headerGradeSubject, ownerGradeSubject, headerAcceptRate, ownerAcceptRate;
    private TextView ownerPromptText, headerTime, ownerTime, headerContent, ownerContent;
    private ClickImageView headerContentImage, ownerContentImage;
    private TextView headerAnswerTotal, ownerAnswerTotal;

    LinearLayout headerView;
    private RelativeLayout acceptBanner;
    private TextView headerPromptText;
    private CircleImageView headerPhoto, ownerPhoto;
    private TextView headerNick;
    /**
     * Bit flags that updateSendButtons and onCropDone change; onCropDone sets bit 0x02 when an
     * image is attached, and resetSendState clears them to 0.
     */
    int sendFlags = 0;
    int answerCount = 0;
    /**
     * True between a finished crop and resetSendState; it lets an answer with no text through.
     */
    private boolean hasAttachment;

    private int startMode;
    private int askId;
    /**
     * Set only when the intent carries the question id as a non-empty string; onResume then asks
     * for login before loading.
     */
    private boolean fromPush = false;

    public long askCreateTime;
    public final static int FOOT_MESSAGE = 2;
    AskDetail askDetail;
    Ask ask;
    int pendingIndex = -1;

    /**
     * Coins granted by a push. bindHeaderView shows them once and then zeroes them.
     */
    private float gainedCoins = 0.0f;

    /**
     * Moves focus onto the list header so the answer field does not keep focus and hold the
     * keyboard open.
     */
    private void requestHeaderFocus() {
        headerView.setFocusable(true);
        headerView.setFocusableInTouchMode(true);
        headerView.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ask_detail_activity);
        // readIntentExtras runs before initViews because initViews reads startMode, and initViews
        // runs before bindHeaderView because binding needs the found views.
        askId = 0;
        initLoadingDialog();
        readIntentExtras();
        initViews();
        bindHeaderView();
        // Clears both refresh flags when the screen opens.
        app.setShareValues(PrefKeys.REFRESH_ASK_ANSWER, false);
        app.setShareValues(PrefKeys.REFRESH_ASK_DETAIL, false);
        shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    }

    /**
     * Runs on every resume. A push-opened screen without a login starts the login screen, and a
     * result code of 1 from it closes this activity in onActivityResult. Otherwise the detail is
     * fetched if it is missing and answers are fetched while the list is empty, so an empty list
     * is fetched again on later resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!app.getShareBooleanValues(PrefKeys.IS_LOGIN) && (fromPush)) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("From", 2);
            startActivityForResult(intent, 1);
        } else {
            if (askDetail == null)
                loadAskDetail();
            // On a push-opened first resume the detail is still null after the fetch request is
            // sent, so this branch is skipped.
            if (askDetail != null && answers.size() == 0)
                loadAnswers();
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        askDetail = (AskDetail) intent.getSerializableExtra(EXTRA_ASK_DETAIL);
        // startMode 1 makes initViews focus the answer field.
        startMode = intent.getIntExtra(EXTRA_WHAT, 0);
        askId = intent.getIntExtra(EXTRA_ASK_ID, 0);
        if (askDetail != null) {
            ask = askDetail.getAsk();
            askCreateTime = askDetail.getAsk().getCreate_time();
            LogUtil.d("get mAsk =" + askDetail.toString());
            LogUtil.d("get mAskId =" + askId);
        }
        String mCoins = "";
        String mAskId = "";
        // Bundle.getString gives null when the extra was stored as an int. In that case the int
        // read above keeps its value and the push path is skipped.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mAskId = getIntent().getExtras().getString(EXTRA_ASK_ID);
            mCoins = getIntent().getExtras().getString(EXTRA_COINS);
        }
        LogUtil.d("get push askId =" + mAskId);
        LogUtil.d("get push coins =" + mCoins);
        if (mAskId != null && !"".equals(mAskId)) {
            fromPush = true;
            // parseInt and parseFloat throw on non-numeric text. A push with an id but no coins
            // extra gains no coins.
            askId = Integer.parseInt(mAskId);
            gainedCoins = mCoins == null || "".equals(mCoins) ? 0 : Float.parseFloat(mCoins);
            if (gainedCoins > 0) {
                // The coins are added to the cached user's total, which is held as text. For
                // example "12.5" plus 3.0 is stored as "15.5".
                Coin coinTemp = app.getUserDetail().getCoin();
                float floatTemp = Float.parseFloat(coinTemp.getCoins()) + gainedCoins;
                coinTemp.setCoins(String.valueOf(floatTemp));
                app.getUserDetail().setCoin(coinTemp);
                LogUtil.d("askCoins = " + gainedCoins);
            }
        }
        LogUtil.d("mAskId=" + askId);
        // Both paths are fixed, so each capture or crop replaces the file from the previous one.
        tempPhotoFile = new File(StorageUtil.getTempDir().getAbsolutePath() + File.separator + "ask_detail_temp.jpg");
        cropFile = new File(StorageUtil.getTempDir().getAbsolutePath() + File.separator + "ask_detail_crop.jpg");
    }

    private void initViews() {
        initTitleBar(R.string.ask_detail);
        titleBar.link(this);
        titleBar.setLeftImageView(this);

        // Hidden until bindHeaderView knows whether the signed-in user asked the question.
        reportButton = titleBar.addRightTextView(getString(R.string.report), R.drawable.province_select_bg,
                new ReportAskClickListener(this));
        reportButton.setVisibility(View.GONE);

        networkFrame = UIUtil.find(this, R.id.network_frame);
        networkFrame.initLoadView();

        // A copy of the question header that lives in the activity layout, apart from the list
        // header inflated below. It starts hidden, and bindOwnerView fills it.
        askHeadLayout = UIUtil.find(this, R.id.ask_detial_head_layout);
        askHeadLayout.setVisibility(View.GONE);

        ownerPhoto = UIUtil.find(this, R.id.user_photo);
        ownerNick = UIUtil.find(this, R.id.nick);
        ownerGradeSubject = UIUtil.find(this, R.id.grade_And_subject);
        ownerAcceptRate = UIUtil.find(this, R.id.accept_rate_tv);
        ownerTime = UIUtil.find(this, R.id.time);
        ownerContent = UIUtil.find(this, R.id.content);
        ownerContentImage = UIUtil.find(this, R.id.content_img);
        ownerAnswerTotal = UIUtil.find(this, R.id.answer_total);

        // Inflated without a parent because it is added to the list as a header view.
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ask_detail_head, null);
        requestHeaderFocus();
        acceptBanner = UIUtil.find(headerView, R.id.ask_detial_top_head_layout);

        headerPromptText = UIUtil.find(headerView, R.id.header_pormpt_tv);
        headerPromptText.setText(R.string.accept_prompt_info);
        headerPhoto = UIUtil.find(headerView, R.id.user_photo);
        headerNick = UIUtil.find(headerView, R.id.nick);
        headerGradeSubject = UIUtil.find(headerView, R.id.grade_And_subject);
        headerAcceptRate = UIUtil.find(headerView, R.id.accept_rate_tv);
        headerTime = UIUtil.find(headerView, R.id.time);
        headerContent = UIUtil.find(headerView, R.id.content);
        headerContentImage = UIUtil.find(headerView, R.id.content_img);
        headerAnswerTotal = UIUtil.find(headerView, R.id.answer_total);

        sendGroup = UIUtil.find(this, R.id.send_group);
        cameraButton = UIUtil.find(this, R.id.answer_camera);
        answerEdit = UIUtil.find(this, R.id.answer_content);
        audioButton = UIUtil.find(this, R.id.answer_audio);
        sendButton = UIUtil.find(this, R.id.answer_send);
        listView = UIUtil.find(this, R.id.listview);

        // The adapter and this list share one instance, so callbacks that add to answers change
        // what the adapter shows.
        answers = new ArrayList<AnswerDetail>();
        answerAdapter = new AnswerAdapter(this, answers);
        listView.setAdapter(answerAdapter);
        // The header is added to the wrapped ListView, so the question scrolls with its answers.
        listView.getRefreshableView().addHeaderView(headerView);

        setAnswerCount(0);

        // Only the pull-down gesture from the top is enabled.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        cameraButton.setOnClickListener(this);
        audioButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        answerEdit.addTextChangedListener(new InputWatcher(this));
        if (startMode == 1)
            answerEdit.requestFocus();
    }

    protected void updateSendButtons() {
        // sendFlags is set to 8 before the test, so every call shows the send button and hides the
        // audio button.
        sendFlags = 8;
        if (sendFlags != 0) {
            audioButton.setVisibility(View.GONE);
            sendButton.setVisibility(View.VISIBLE);
        } else {
            audioButton.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while askDetail is null. Otherwise it fills the owner copy and then the
     * list-header copy of the question, gives the adapter the asker and question, shows the report
     * button only to users other than the asker, and shows any pending coin reward once.
     */
    final void bindHeaderView() {


        if (askDetail != null) {
            bindOwnerView();

            UserDetail userDetail = askDetail.getUserDetail();

            ImageLoaderManager.getInstance(this).getImageLoader().displayImage(
                    userDetail.getUser().getAvatar(), headerPhoto);
            headerNick.setText(userDetail.getUser().getNick());
            // Grade and subject appear only when both ids are non-zero. The accept rate also needs
            // a stat whose answer count is non-null and not "0". For example, 3 accepted out of
            // "5" puts "3/5" into the accept_rate format.
            if (askDetail.getKGrade().getId() != 0 && askDetail.getKSubject().getId() != 0) {
                headerGradeSubject.setVisibility(View.VISIBLE);
                headerGradeSubject.setText(askDetail.getKGrade().getText() + askDetail.getKSubject().getText());
                AskAnswerStat stat = askDetail.getUserDetail().getAskAnswerStat();
                if (stat != null && stat.getAsk_answer_num() != null && !stat.getAsk_answer_num().equals("0")) {
                    headerAcceptRate
                            .setText(String.format(getString(R.string.accept_rate), stat.getAccept_num() + "/" + stat
                                    .getAsk_answer_num()));
                    headerAcceptRate.setVisibility(View.VISIBLE);
                } else {
                    headerAcceptRate.setVisibility(View.GONE);
                }
            } else {
                headerGradeSubject.setVisibility(View.GONE);
                headerAcceptRate.setVisibility(View.GONE);
            }

            // create_time is in seconds and is multiplied by 1000 to give the milliseconds the
            // formatter expects.
            headerTime.setText(DateUtil.parseDate2Str(Long.valueOf(askDetail.getAsk().getCreate_time() * 1000L),
                    "MM-dd HH:mm:ss"));

            // An empty title hides the text row, leaving only the picture.
            if (!"".equals(askDetail.getAsk().getTitle())) {
                headerContent.setVisibility(View.VISIBLE);
                headerContent.setText(askDetail.getAsk().getTitle());
            } else {
                headerContent.setVisibility(View.GONE);
            }
            headerContentImage
                    .setImage(askDetail.getAskPic().getSmall_url(),
                            askDetail.getAskPic().getUrl());

            answerAdapter.setAskUser(userDetail.getUser());
            answerAdapter.setAsk(askDetail.getAsk());

            // Compares user ids, so the asker never sees the report button on their own question.
            if (userDetail.getUser().getUid() == BaseApplication.getApplication().getLoginUser().getUid()) {
                reportButton.setVisibility(View.GONE);
            } else {
                reportButton.setVisibility(View.VISIBLE);
            }

            sendGroup.setVisibility(View.GONE);

            // Zeroing the amount after the dialog keeps a later rebind from showing the reward
            // again.
            if (gainedCoins > 0) {
                CommonUtil.showGainCoinDialog(AskDetailActivity.this, gainedCoins,
                        AskDetailActivity.this.getWidth(), AskDetailActivity.this.getHeight());
                CommonUtil.gainCoinPlaySound(AskDetailActivity.this);
                gainedCoins = 0.0f;
            }

            Vip vip = userDetail.getVip();
            // A VIP status of exactly 1 puts the VIP badge to the right of the nick; any other
            // value or a null Vip clears it.
            if (vip != null && vip.getStatus() == 1) {
                headerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_wd_vip, 0);
            } else {
                headerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

    }

    /**
     * Same rules as bindHeaderView, applied to the views in the activity layout and not to the
     * list header.
     */
    private void bindOwnerView() {
        if (askDetail != null) {
            UserDetail userDetail = askDetail.getUserDetail();
            ImageLoaderManager.getInstance(this).getImageLoader().displayImage(
                    userDetail.getUser().getAvatar(), ownerPhoto);
            ownerNick.setText(userDetail.getUser().getNick());
            if (askDetail.getKGrade().getId() != 0 && askDetail.getKSubject().getId() != 0) {
                ownerGradeSubject.setVisibility(View.VISIBLE);
                ownerGradeSubject.setText(askDetail.getKGrade().getText() + askDetail.getKSubject().getText());
                AskAnswerStat stat = askDetail.getUserDetail().getAskAnswerStat();
                if (stat != null && stat.getAsk_answer_num() != null && !stat.getAsk_answer_num().equals("0")) {
                    ownerAcceptRate
                            .setText(String.format(getString(R.string.accept_rate), stat.getAccept_num() + "/" + stat
                                    .getAsk_answer_num()));
                    ownerAcceptRate.setVisibility(View.VISIBLE);
                } else {
                    ownerAcceptRate.setVisibility(View.GONE);
                }
            } else {
                ownerGradeSubject.setVisibility(View.GONE);
                ownerAcceptRate.setVisibility(View.GONE);
            }

            ownerTime.setText(DateUtil.parseDate2Str(Long.valueOf(askDetail.getAsk().getCreate_time() * 1000L),
                    "MM-dd HH:mm:ss"));

            if (!"".equals(askDetail.getAsk().getTitle())) {
                ownerContent.setVisibility(View.VISIBLE);
                ownerContent.setText(askDetail.getAsk().getTitle());
            } else {
                ownerContent.setVisibility(View.GONE);
            }
            ownerContentImage
                    .setImage(askDetail.getAskPic().getSmall_url(),
                            askDetail.getAskPic().getUrl());

            Vip vip = userDetail.getVip();
            if (vip != null && vip.getStatus() == 1) {
                ownerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.image_wd_vip, 0);
            } else {
                ownerNick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Sends nothing while askId is 0 or negative, for example when the intent carried only a
     * serialized detail.
     */
    private void loadAskDetail() {
        if (askId > 0) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(ParamKeys.ASK_ID, "" + askId);
            HttpRequestUtil.sendRequest(this, ApiUrls.askGetUrl, new AskDetailCallback(AskDetailActivity.this),
                    new AskDetailTypeReference(this).getType(), params);
        }
    }

    /**
     * The detail's own question id wins over askId when both exist.
     */
    final void loadAnswers() {
        Map<String, String> params = new HashMap<String, String>();
        if (this.askDetail != null) {
            params.put(ParamKeys.ASK_ID, "" + this.askDetail.getAsk().getId());
        } else {
            params.put(ParamKeys.ASK_ID, "" + askId);
        }
        params.put(ParamKeys.CURSOR, "" + pageCursor);
        // A page size of 1000 asks for every answer in one page in practice.
        params.put(ParamKeys.PAGE_SIZE, "1000");
        params.put(ParamKeys.FIELDS, ApiUrls.askAnswerFields);
        HttpRequestUtil.sendRequest(this, ApiUrls.askAnswerListsUrl, new AnswerListCallback(this),
                new AnswerListTypeReference(this).getType(), params);
    }

    /**
     * Both header copies show the same count and must be kept together.
     */
    protected void setAnswerCount(int count) {
        headerAnswerTotal.setText(getString(R.string.answer_news, count));
        ownerAnswerTotal.setText(getString(R.string.answer_news, count));
    }

    /**
     * Shows or hides the input bar and the accept hint from the current askDetail and answer list.
     */
    final void updateAnswerViews() {
        // the input bar is hidden for the asker and once an answer is accepted
        if (askDetail != null && (askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication()
                .getLoginUser().getUid() || askDetail.getAsk().getAnswer_id() > 0)) {
            sendGroup.setVisibility(View.GONE);
        } else {
            sendGroup.setVisibility(View.VISIBLE);
        }
        requestHeaderFocus();
        // the accept hint is shown to the asker while answers exist and none is accepted
        if (answers.size() > 0 && askDetail != null && askDetail.getAsk().getAnswer_id() == 0
                && askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication()
                .getLoginUser().getUid()) {
            acceptBanner.setVisibility(View.VISIBLE);
        } else {
            acceptBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only four view ids get a response; clicks from any other view are ignored.
        int id = v.getId();
        if (id == R.id.titlebar_left_image) {
            finishWithResult();
        } else if (id == R.id.answer_camera) {
            showPickerDialog();
        } else if (id == R.id.answer_audio) {
            pickAudio();
        } else if (id == R.id.answer_send) {
            // Both branches log an analytics event before the input is checked, so an empty send
            // is counted too.
            if (askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication().getLoginUser().getUid()) {
                AnalyticsUtil.onEvent(AskDetailActivity.this, "event_make_a_detail");
            } else{
                AnalyticsUtil.onEvent(AskDetailActivity.this, "event_answer_question_send");
            }
            // This check is on the raw text, so spaces alone pass here. sendAnswer then removes
            // them and may drop the send.
            if (answerEdit.getText().toString().length() <= 0 && !hasAttachment) {
                showToast(getResources().getString(R.string.send_data_no));
            } else if (askDetail.getUserDetail().getUser().getUid() == BaseApplication.getApplication()
                    .getLoginUser().getUid()) {
                // When the asker replies, the reply is addressed to the author of the answer last
                // opened in the popup and carries that answer's ask id.
                sendAnswer(selectedAnswer.getUserDetail().getUser().getUid(), selectedAnswer.getAnswer().getAsk_id());
            } else {
                sendAnswer(askDetail.getUserDetail().getUser().getUid(), 0);
            }
        }
    }

    /**
     * Trims leading and trailing spaces and line breaks by hand and posts the answer with an
     * optional image. Without a login it opens the login screen and sends nothing.
     */
    private void sendAnswer(int uid, int ask_id) {
        if (app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
            Map<String, String> params = new HashMap<String, String>();
            String answerStr = answerEdit.getText().toString();
            String answerContent = "";
            int start = 0;
            int end = 0;
            // first character that is not a blank or line break
            for (int i = 0; i < answerStr.length(); i++) {
                char c = answerStr.charAt(i);
                if (c == ' ' || c == '\n') {

                } else {
                    start = i;
                    break;
                }
            }
            // last character that is not a blank or line break
            for (int i = (answerStr.length() - 1); i >= 0; i--) {
                char c = answerStr.charAt(i);
                if (c == ' ' || c == '\n') {

                } else {
                    end = i;
                    break;
                }
            }

            // Removes every whitespace character, tabs included, and only decides whether any real
            // content exists; the text that is sent keeps its inner spacing.
            String answerStrReq = answerStr.replaceAll("\\s+", "");
            if (!answerStrReq.equals("")) {
                // end is inclusive after the loop, so it is raised by one for substring. For "  hi
                // \n", start is 2 and end goes from 3 to 4, giving "hi".
                end++;
                answerContent = answerStr.substring(start, end);
            }

            // With no visible text and no image, the field is cleared and nothing is sent. The
            // toast appears only if the user had typed blanks, not when the field was empty.
            if (answerStrReq.length() <= 0 && !hasAttachment) {
                answerEdit.setText("");
                if (answerStr.length() > 0) {
                    showToast(getResources().getString(R.string.send_data_no));
                }
                return;
            }

            // REPLY_ASK_ID is 0 for a plain answer and the answer's ask id for a reply from the
            // asker.
            params.put(ParamKeys.TO_UID, "" + uid);
            params.put(ParamKeys.REPLY_ASK_ID, "" + ask_id);
            params.put(ParamKeys.ASK_ID, "" + askDetail.getAsk().getId());
            params.put(ParamKeys.CONTENT, answerContent);
            HashMap<String, File> files = new HashMap<String, File>();
            // An image-only answer is allowed; it goes with an empty CONTENT.
            if (hasAttachment) {
                files.put(ParamKeys.IMAGE, new File(smallPhotoFile.getAbsolutePath()));
            }
            HttpRequestUtil.sendRequest(this, ApiUrls.askAnswerSaveUrl, new SendAnswerCallback(AskDetailActivity.this,
                            answerContent, ask_id),
                    new SendAnswerTypeReference(this).getType(), params, files);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    /**
     * Starts a picker limited to AMR audio; onAudioPicked handles the result and has no body.
     */
    private void pickAudio() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/amr");
        startActivityForResult(intent, REQUEST_PICK_AUDIO);
    }

    protected void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * The camera writes to tempPhotoFile and returns no data, so onActivityResult checks that the
     * file exists and not the intent.
     */
    protected void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempPhotoFile));
        startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
    }

    /**
     * Sends the image to the platform crop action, which writes a JPEG to cropFile because
     * return-data is false.
     */
    private void cropImage(Uri data) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", false);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Only RESULT_OK continues the capture, pick and crop chain. A cancelled step stops it, so no
     * attachment is set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAPTURE_IMAGE:
                    if (tempPhotoFile.exists()) {
                        cropImage(Uri.fromFile(tempPhotoFile));
                    }
                    break;
                case REQUEST_PICK_AUDIO:
                    onAudioPicked();
                    break;
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        cropImage(data.getData());
                    }
                    break;
                case REQUEST_CROP_IMAGE:
                    if (cropFile.exists()) {
                        onCropDone();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 1) {
            // A result code of 1 from any request closes this screen, as when the login screen
            // started in onResume returns it.
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onAudioPicked() {
    }

    /**
     * Scales the crop to at most IMAGE_MAX_SIZE on each side into a new timestamped file. The file
     * is shown on the camera button and marked as the attachment for the next send.
     */
    private void onCropDone() {
        String tempDir = StorageUtil.getTempDir().getAbsolutePath() + "/";
        smallPhotoFile = new File(tempDir + System.currentTimeMillis() + "small" + ".jpg");
        BitmapUtil.scale(cropFile, smallPhotoFile, PrefKeys.IMAGE_MAX_SIZE, PrefKeys.IMAGE_MAX_SIZE);
        cameraButton.setImageURI(Uri.fromFile(smallPhotoFile));
        hasAttachment = true;
        sendFlags |= 0x02;
        updateSendButtons();
    }

    /**
     * Puts the input bar back to empty after a send: default camera icon, no attachment, no text,
     * flags cleared.
     */
    final void resetSendState() {
        cameraButton.setImageResource(R.drawable.answer_camera);
        hasAttachment = false;
        answerEdit.setText("");
        sendFlags = 0;
        updateSendButtons();
    }
    /**
     * Both result branches use code 0 and the same request. When an answer is accepted, the second
     * setResult replaces the first, so the caller gets "askAccept" and not "ask".
     */
    private void finishWithResult() {
        // The new answer count is written into the app's three cached question lists before
        // finishing, so those lists show it without a reload.
        if (answerCount > 0) {
            ask.setAnswer_num(answerCount);
            app.setAskAll(ask);
            app.setAskMy(ask);
            app.setAskMyAnswer(ask);
            Intent returnIntent = new Intent();
            returnIntent.putExtra("ask", ask);
            setResult(0, returnIntent);
        }

        if (ask != null && ask.getAnswer_id() > 0) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("askAccept", ask);
            setResult(0, returnIntent);
        }

        finish();
    }


    /**
     * The back key goes through finishWithResult so the caller gets the updated question, and
     * other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithResult();
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * Creates an empty Ask on first use so callers never get null.
     */
    public Ask getAsk() {
        if (ask == null) {
            ask = new Ask();
        }
        return ask;
    }

    /**
     * Marks the question as accepted: the accept time is taken from the accepted answer's create
     * time, the three cached accept lists are updated, and the input bar and accept hint are
     * hidden because no more answers are taken.
     */
    public void setAsk(Ask ask, AnswerDetail answerDetail) {
        app.setShareValues(PrefKeys.ASK_ACCEPTED, true);
        ask.setAccept_time(answerDetail.getAnswer().getCreate_time());
        app.setAskAcceptAll(ask);
        app.setAskAcceptMy(ask);
        app.setAskAcceptMyAnswer(ask);

        this.ask = ask;
        sendGroup.setVisibility(View.GONE);
        new AcceptSuccessDialog(AskDetailActivity.this).show();
        acceptBanner.setVisibility(View.GONE);
    }

    public void showDialog() {
        loadingDialog.show();
    }

    public void dismissDialog() {
        loadingDialog.dismiss();
    }

    /**
     * Builds a new popup on each call and remembers the answer for the menu actions and for an
     * asker's reply.
     */
    public void showAnswerPopup(AnswerDetail answerDetail, View view) {
        this.selectedAnswer = answerDetail;
        reportPopupView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.student_answer_report_ask_layout,
                null);
        reportPopup = new PopupWindow(reportPopupView);
        reportPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportPopup.setOutsideTouchable(true);
        reportPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        reportPopup.setFocusable(true);
        reportPopup.setOnDismissListener(new PopupDismissListener(this));
        TextView answerReport = UIUtil.find(reportPopupView, R.id.answer_report_tv);
        TextView askReport = UIUtil.find(reportPopupView, R.id.answer_ask_tv);
        View line = UIUtil.find(reportPopupView, R.id.answer_line_view);

        User loginUser = app.getLoginUser();
        User askAuthor = this.askDetail.getUserDetail().getUser();
        User answerAuthor = answerDetail.getUserDetail().getUser();
        // The asker sees both rows and a wider popup, shifted 155 dp left. Anyone else sees only
        // the answer-report row, shifted 80 dp left, and gets no popup on their own answer.
        if (loginUser.getUid() == askAuthor.getUid()) {
            askReport.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            //提问人、回答人不能是同一人
            if (askAuthor.getUid() != answerAuthor.getUid()) {
                showPopupAt(view, 155);
            }
        } else {
            askReport.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            if (loginUser.getUid() != answerAuthor.getUid()) {
                showPopupAt(view, 80);
            }

        }

        // Listeners are attached even when no popup was shown; the popup is then never displayed.
        answerReport.setOnClickListener(popupClickListener);
        askReport.setOnClickListener(popupClickListener);
    }

    /**
     * Places the popup left of the view by a dp offset and 10 px above the view's top.
     */
    private void showPopupAt(View view, int offset) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        // Converts dp to pixels; at density 2.0 an offset of 80 becomes 160 px.
        int offsetPx = (int) (offset * CommonUtil.getDensity(this));

        reportPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - offsetPx, location[1] - 10);
    }

    /**
     * Reports one item by type and id for the signed-in user; without a login it opens the login
     * screen.
     */
    final void submitItemReport(int type, int id) {
        if (!app.getShareBooleanValues(PrefKeys.IS_LOGIN)) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("item_type", "" + type);
            params.put("item_id", "" + id);
            params.put(ParamKeys.UID, "" + app.getLoginUser().getUid());

            HttpRequestUtil.sendRequest(this, ApiUrls.askReportSaveUrl, new ReportCallback(AskDetailActivity.this),
                    new ReportTypeReference(this).getType(), params);
        }
    }

    /**
     * Target 1 shares to QQ friends and 2 to QQ Zone with a page for this question's id; any other
     * value does nothing.
     */
    public void share(int target) {
        if (target == 1) {
            LogUtil.d("QQ好友");
            ShareUtil.setShareQQHYContent(AskDetailActivity.this, getString(R.string.message_or_accept_share_title),
                    getString(R.string.message_or_accept_share_content),
                    "http://admin.example/askPage/index?ask_id=" + askDetail.getAsk().getId(), SHARE_MEDIA.QQ);
        } else if (target == 2) {
            LogUtil.d("QQ空间");
            ShareUtil.setShareQQHYContent(AskDetailActivity.this, getString(R.string.message_or_accept_share_title),
                    getString(R.string.message_or_accept_share_content),
                    "http://admin.example/askPage/index?ask_id=" + askDetail.getAsk().getId(), SHARE_MEDIA.QZONE);
        }
    }

    /**
     * The chooser is built on first use and reused, so its items and listeners are fixed from then
     * on.
     */
    private void showPickerDialog() {
        String[] items = new String[]{"拍照", "相册"};
        if (pickerDialog == null) {
            pickerDialog = new IListDialog.Builder(AskDetailActivity.this).setTitle("请选择")
                    .setItems(items, new ListItemClickListener(AskDetailActivity.this))
                    .setNegativeButton("取消", new DialogDismissListener(AskDetailActivity.this)).create();
        }
        pickerDialog.show();
    }

    @Override
    protected void onStop() {
        // Closes the chooser when the screen stops so it does not stay attached to a hidden
        // activity.
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
        super.onStop();
    }
}
