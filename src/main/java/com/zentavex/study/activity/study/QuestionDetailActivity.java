/*
 * Pages through the question details held by appContext, inflating one page per detail, and binds
 * the selected page's video player, pay panels and answer/analysis block. onCreate runs initViews,
 * then initTitleBar, which calls loadDetails. Each page change calls bindPage, which re-points the
 * shared view fields to that page and lets updateVideoState choose what to show from the VIP state
 * and the detail's authority. Page HTML is parsed off the main thread by LoadContentTask. Payment
 * returns through onActivityResult, which unlocks the page and restarts the video, while a
 * SensorController drives the switch between portrait and full-screen landscape handled in
 * onConfigurationChanged.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.personal.BuyZentavexActivity;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.zentavex.study.helper.SensorController;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.model.Authority;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.QuestionPrice;
import com.zentavex.study.model.Video;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.AutoScrollViewPager;
import com.zentavex.study.widget.LoadingDialog;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.study.widget.VideoController;
import com.zentavex.study.widget.VideoView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailActivity extends BaseActivity {
	
	public AutoScrollViewPager pager;
	Intent resultIntent;

	/**
	 * Index of the current page into both details and pageViews. It stays -1 only until initViews
	 * reads the extra, which defaults to 0.
	 */
	private int position = -1;
	
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList<QuestionDetail> details;
	/**
	 * Screen size from UIUtil; index 0 is used as the width for video sizing.
	 */
	private int[] displaySize;
	private boolean firstLoad = true;
	public String emptyText;
	
	private TitleBarView titleBar;
	private ImageView titleLeftImage;
	
	private FrameLayout videoFrame;
	private TextView videoBackView;
	/**
	 * These view fields belong to one page at a time: each bindPage call re-points them to the
	 * views of the page being bound.
	 */
	VideoView videoView;
	ProgressBar progressBar;
	private TextView errorMsgText;
	FrameLayout loadingLayout;
	private ImageView playImg;

	ImageView controlImg;
	SensorController sensorController;
	VideoController mediaController;
	
	LinearLayout answerAnalyzeLayout;
	LinearLayout videoPayInfoLayout ;
	private LinearLayout videoPayLayout;
	private TextView videoPayCoinText;
	private TextView coinBalanceText;
	
	LinearLayout questionPayInfoLayout;
	private LinearLayout questionPayLayout;
	private TextView questionPayCoinText;
	private TextView questionCoinBalanceText;
	private TextView questionOpenVipText;
	
	private Authority authority;
	QuestionPrice questionPrice;
	float coinPrice;
	/**
	 * Set by pausePlay in onPause so that onResume knows to restore the overlay and seek back to
	 * playPosition.
	 */
	private boolean paused = false;
	private int playPosition = 0;
	
	/**
	 * Cleared by videoLoading whenever a new path is set.
	 */
	boolean videoReady;
	
	private boolean fullScreen;
	
	QuestionDetail currentDetail;
	
	Video video;

	private LoadingDialog loadingDialog;
	private SyncHtmlImageGetter mHtmlImageGetter;
	boolean refresh = false;
	boolean resumed = false;
	/**
	 * 0 until OperateOK sets it to 1; while it is non-zero, showLoadingOverlay leaves the control
	 * image hidden.
	 */
	int payState = 0;
	/**
	 * When this is 2, onResume re-runs updateVideoState for the current detail and resets it to 1.
	 */
	int reloadState = 1;
	View.OnClickListener clickListener = new ActionClickListener(this);
	Handler handler = new QuestionDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_paper_question_detail_activity);
		initViews();
		initTitleBar();
		initLoadingDialog();
	}
	
	
	private void initViews(){
		// The page to open first; it must be a valid index into the details list.
		position = getIntent().getIntExtra("position", 0);
		mHtmlImageGetter = new SyncHtmlImageGetter(this, ImageLoaderManager.getInstance(this).getImageLoader());
		emptyText = getString(R.string.common_empty);
		resultIntent = new Intent();
		displaySize = UIUtil.getDisplaySize(this);
		// The sensor controller gets this activity's handler so it can report orientation events
		// back.
		sensorController = new SensorController(this, handler);
		ShareUtil.addPlatform(this);
	}
	
	
	private void loadDetails() {
		
		details = appContext.getQuestionDetailArrayList();  //问题详情
		if (details != null) {
			pager = (AutoScrollViewPager) findViewById(R.id.videoview_viewpager);
			pageViews = new ArrayList<View>();
			LayoutInflater inflater = getLayoutInflater();
			// Every page is inflated up front, and its HTML is loaded asynchronously, so text may
			// appear after the page is visible.
			for(QuestionDetail detail: details){
				View v  = inflater.inflate(R.layout.study_paper_question_detail_layout, null);
				loadHtmlContent(v, detail);
				pageViews.add(v);  //布局
			}
			pagerAdapter = new ViewPagerAdapter(pageViews);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(new PageChangeListener());
		}
		// Binds the starting page directly, once; firstLoad stops later calls from rebinding it
		// here.
		if(details != null && details.size()>0 && firstLoad){
			currentDetail = details.get(position);
			bindPage(pageViews.get(position), details.get(position));
			firstLoad = false;
		}
		pager.setCurrentItem(position);
	}
	
	private void bindPage(View v, QuestionDetail detail) {
		// Page views are looked up inside v, so the fields below point at the page being bound,
		// not at a shared layout.
		videoFrame = (FrameLayout) v.findViewById(R.id.videoview_frame);
		videoBackView = (TextView) v.findViewById(R.id.videoview_back);
		videoView = (VideoView) v.findViewById(R.id.videoview);
		progressBar = (ProgressBar)v.findViewById(R.id.videoview_progressBar);
		errorMsgText = (TextView)v.findViewById(R.id.videoview_error_msg);
		loadingLayout = (FrameLayout)v.findViewById(R.id.videoview_wating_layout);
		controlImg = (ImageView)v.findViewById(R.id.videoview_control_img);
		playImg = (ImageView)v.findViewById(R.id.paper_paly_img);
		
		loadingLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
		playImg.setVisibility(View.VISIBLE);
		videoBackView.setOnClickListener(clickListener);
		controlImg.setOnClickListener(clickListener);
		
		answerAnalyzeLayout = (LinearLayout)UIUtil.find(v, R.id.question_answer_analyze_layout);
		videoPayInfoLayout = (LinearLayout)UIUtil.find(v, R.id.video_pay_info_layout);
		videoPayLayout = (LinearLayout)UIUtil.find(v, R.id.video_pay_layout);
		videoPayCoinText = (TextView)UIUtil.find(v, R.id.video_pay_coin_tv);
		coinBalanceText = (TextView)UIUtil.find(v, R.id.coin_balance_tv);
		videoPayInfoLayout.setOnClickListener(clickListener);
		videoPayLayout.setOnClickListener(clickListener);
		
		questionPayInfoLayout = (LinearLayout)UIUtil.find(v, R.id.question_pay_info_layout);
		questionPayLayout = (LinearLayout)UIUtil.find(v, R.id.question_pay_layout);
		questionPayCoinText = (TextView)UIUtil.find(v, R.id.quesiton_pay_coin_tv);
		questionCoinBalanceText = (TextView)UIUtil.find(v, R.id.question_coin_balance_tv);
		questionOpenVipText = (TextView)UIUtil.find(v, R.id.question_open_vip_tv);
		
		questionPayLayout.setOnClickListener(clickListener);
		questionOpenVipText.setOnClickListener(clickListener);
		
		// Reuses a controller already attached to this page's video view, so returning to a page
		// does not stack a new controller on it.
		if(videoView.getmMediaController() == null){
			mediaController = new VideoController(this);
			mediaController.setAnchorView((FrameLayout)v.findViewById(R.id.videoview_frame));
		}else{
			mediaController = videoView.getmMediaController();
		}
		mediaController.setOnChangeOrientationListener(new QuestionVideoOrientationClickListener(this));
		mediaController.setOpenVipViewListener(new QuestionVideoVipClickListener(this));
		videoView.setMediaController(mediaController);
		
		// Video height is 0.69 of the screen width: a width of 1080 gives (int)(745.2) = 745.
		videoView.setLayoutParams(new LinearLayout.LayoutParams(displaySize[0], (int)(displaySize[0]*0.69f)));
		videoView.setOnPreparedListener(new QuestionVideoPreparedListener(this));
		videoView.setOnCompletionListener(new QuestionVideoCompletionListener(this));
		videoView.setOnErrorListener(new QuestionVideoErrorListener(this));
		videoView.setOnStateChangedListener(new QuestionVideoStateListener(this));
		
		// Visibility is decided last because updateVideoState uses the fields bound just above.
		updateVideoState(detail);
	}
	
	private void loadHtmlContent(View v, QuestionDetail detail){
		TextView videoTextView = (TextView) v.findViewById(R.id.content_tv);
		TextView analyzeTextView = (TextView) v.findViewById(R.id.analyze_tv);
		TextView answerTextView = (TextView) v.findViewById(R.id.answer_tv);
		
		new LoadContentTask().execute(detail,videoTextView,analyzeTextView,answerTextView);
	}

	private void initTitleBar() {
		titleBar = (TitleBarView) findViewById(R.id.titlebar);
		titleBar.setCenterText("题目详情");
		titleLeftImage = (ImageView)UIUtil.find(titleBar, R.id.titlebar_left_image);
		titleLeftImage.setOnClickListener(new BackClickListener(this));
		loadDetails();
	}
	
	private void updateVideoState(QuestionDetail detail){
		// Both blocks are hidden first, and the branches below reveal only what applies.
		answerAnalyzeLayout.setVisibility(View.GONE);
		videoFrame.setVisibility(View.GONE);
		if(detail != null){
			// A detail without video clears the one of an earlier page, so it takes the text-only
			// layout.
			if(detail.getVideoDetail() != null && detail.getVideoDetail().getVideo()!=null ){
				video = detail.getVideoDetail().getVideo();
			}else{
				video = null;
			}
			authority = detail.getAuthority();
			questionPrice = detail.getQuestionPrice();
			updatePriceInfo(questionPrice);
			// Only a detail with a non-empty MP4 URL gets the video layout, and the title bar is
			// hidden to give the player room.
			if(video!=null && video.getVideo_url_mp4() != null && !video.getVideo_url_mp4().equals("")){
				questionPayInfoLayout.setVisibility(View.GONE);
				answerAnalyzeLayout.setVisibility(View.GONE);
				titleBar.setVisibility(View.GONE);
				videoFrame.setVisibility(View.VISIBLE);
				// Stops any playback left on the shared video view and sets the VIP label before
				// access is checked.
				refreshVipState();
				if(hasVipAccess(authority)){
					videoPayInfoLayout.setVisibility(View.GONE);
					answerAnalyzeLayout.setVisibility(View.VISIBLE);
					videoLoading(video.getVideo_url_mp4());
					sensorController.initSensor();
				}else{
					// Without access the video is not loaded; the pay panel is shown instead.
					mediaController.setOpenVipValue(R.string.open_vip);
					videoPayInfoLayout.setVisibility(View.VISIBLE);
					answerAnalyzeLayout.setVisibility(View.GONE);
				}
			}else{
				videoFrame.setVisibility(View.GONE);
				if(hasVipAccess(authority)){
					answerAnalyzeLayout.setVisibility(View.VISIBLE);
					questionPayInfoLayout.setVisibility(View.GONE);
					titleBar.setVisibility(View.VISIBLE);
				}else{
					answerAnalyzeLayout.setVisibility(View.GONE);
					questionPayInfoLayout.setVisibility(View.VISIBLE);
				}
			}
		}else{
			titleBar.setVisibility(View.VISIBLE);
			videoFrame.setVisibility(View.GONE);
		}
	}

	/**
	 * Whatever visibility is passed, the play icon is hidden and the overlay turns transparent so
	 * the video shows through.
	 */
	void setWaitingVisibility(int visibility){
		loadingLayout.setVisibility(visibility);
		playImg.setVisibility(View.GONE);
		loadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	public class PageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int page) {
			// videoView still points at the page being left, so its playback is stopped and
			// rewound before the fields are rebound.
			if(videoView.isPlaying()){
				loadingLayout.setVisibility(View.VISIBLE);
				controlImg.setVisibility(View.VISIBLE);
				videoView.pause();
				videoView.seekTo(0);
			}
			position = page;
			currentDetail = details.get(page);
			// Rebinding moves all player and panel fields to the newly selected page.
			bindPage(pageViews.get(page), details.get(page));
			mediaController.show();
			progressBar.setProgress(0);
		}
	}
	
	/**
	 * Expects params in the order detail, content view, analysis view, answer view. Parsing runs
	 * in the background, and the text is set in onPostExecute.
	 */
	class LoadContentTask extends AsyncTask<Object, Void, ArrayList<Spanned>>{

		private TextView videoTextView;
		private TextView analyzeTextView;
		private TextView answerTextView;
		
		@Override
		protected ArrayList<Spanned> doInBackground(Object... params) {
			return parseContents(params);
		}

		@Override
		protected void onPostExecute(ArrayList<Spanned> result) {
			showContents(result);
		}

		protected ArrayList<Spanned> parseContents(Object... params) {
			QuestionDetail detail = (QuestionDetail) params[0];
			// The views are kept in fields so that showContents can reach them after parsing.
			videoTextView = (TextView) params[1];
			analyzeTextView = (TextView) params[2];
			answerTextView = (TextView) params[3];
			Spanned videoContent = Html.fromHtml(CommonUtil.makeContentNoIndex(detail, false), mHtmlImageGetter, null);
			String temp = "";
			// An empty analysis or answer string is replaced with the common empty text before
			// conversion.
			if("".equals(detail.getAnalyze())){
				temp = emptyText;
			}else{
				temp = detail.getAnalyze();
			}
			Spanned analyzeContent = Html.fromHtml(CommonUtil.makeContent(temp), mHtmlImageGetter, null);
			if("".equals(CommonUtil.makeAnswerContent(detail, 0))){
				temp = emptyText;
			}else{
				temp = CommonUtil.makeAnswerContent(detail, 0);
			}
			Spanned answerContent = Html.fromHtml(temp, mHtmlImageGetter, null);
			ArrayList<Spanned> result = new ArrayList<Spanned>();
			result.add(videoContent);
			result.add(analyzeContent);
			result.add(answerContent);
			return result;
		}

		protected void showContents(ArrayList<Spanned> contents) {
			try {
				// If fewer than three parts come back, all three views are cleared; any other
				// failure is only printed.
				try {
					videoTextView.setText(contents.get(0));
					analyzeTextView.setText(contents.get(1));
					answerTextView.setText(contents.get(2));
				} catch (IndexOutOfBoundsException e) {
					videoTextView.setText("");
					analyzeTextView.setText("");
					answerTextView.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(contents);
		}
	}
	
	/**
	 * Resets the overlay to its loading look and hides the control before setting the path;
	 * videoReady is false from here until it is set elsewhere.
	 */
	public void videoLoading(String url) {
		LogUtil.d("loadingVideo-------");
		hideErrorMsg();
		progressBar.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		controlImg.setVisibility(View.GONE);
		videoReady = false;
		videoView.setVideoPath(url);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("onConfigurationChanged -----");
		int[] screenSize = UIUtil.getDisplaySize(this);
		// The stretch flag is set when portrait is requested, so true means returning from full
		// screen.
		if (sensorController.getStretch_flag()) {
			// The size is read before leaving full screen, while the view still shows the wide
			// layout.
			int videoWidth = videoView.getWidth();
			int videoHeight = videoView.getHeight(); 
			exitFullScreen();
			// Keeps the aspect ratio at the screen width: with a view of 1920x1080 and a screen
			// width of 1080, height = 1080*1080/1920 = 607. A zero width skips scaling instead of
			// dividing by zero.
			if(videoWidth > 0){
				int width = screenSize[0];
				int height = width*videoHeight/videoWidth;
				videoView.setVideoScale(width, height);
			}
		} else {
			enterFullScreen();
			videoView.setVideoScale(screenSize[0], screenSize[1]);
		}
	}
	
	private void enterFullScreen(){
		videoBackView.setVisibility(View.GONE);
		// Paging is disabled in full screen so that swipes do not change the question.
		pager.setScrollble(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mediaController.changeBgOnOritationChanged(R.drawable.video_player_norscreen);
		mediaController.show();
		fullScreen = true;
	}
	
	private void exitFullScreen(){
		videoBackView.setVisibility(View.VISIBLE);
		pager.setScrollble(true);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The fullscreen bit is removed from the window attributes, then the no-limits layout flag
		// is cleared.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		mediaController.changeBgOnOritationChanged(R.drawable.video_player_fullscreen);
		mediaController.show();
		fullScreen = false;
	}

	void showError(int what, int extra) {
		errorMsgText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// Any extra above -1004 (for example -110) shows the connection message; -1004 or lower
		// shows the generic player error.
		if (extra > -1004) {
			errorMsgText.setText(getString(R.string.video_player_error_connect));
		} else {
			errorMsgText.setText(getString(R.string.video_player_error));
		}
	}

	private void hideErrorMsg() {
		errorMsgText.setVisibility(View.GONE);
	}
	
	
	public void changeOrientation() {
		// Toggles the orientation: a stretched (portrait) state goes to landscape with the flag
		// cleared, otherwise back to portrait with the flag set.
		if (sensorController.getStretch_flag()) {
			sensorController.setStretch_flag(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			sensorController.setStretch_flag(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public void changeOrientation(final int ori) {
		// Only an orientation of 0 is handled, and only while landscape is requested; it returns
		// the screen to portrait.
		if (ori == 0 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The playback position is saved before the sensors are unregistered, so onResume can seek
		// back to it.
		pausePlay();
		sensorController.unregisterAllSensor();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			System.out.println(getRequestedOrientation());
			// Back leaves landscape before leaving the screen. The first press only rotates to
			// portrait.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				sensorController.unregisterSensor();
				changeOrientation();
			} else {
				// When the sensor has reversed the screen, back resets both flags and forces
				// portrait instead of finishing.
				if(sensorController.getReverse_flag()){
					sensorController.unregisterSensor();
					sensorController.setStretch_flag(true);
					sensorController.setReverse_flag(false);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}else{
					// Returns the current detail and the refresh flag to the caller with
					// RESULT_OK.
					resultIntent.putExtra("backQuestion", currentDetail);
					resultIntent.putExtra("position", currentDetail);
					resultIntent.putExtra("isRefresh", refresh);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// Only resumes after a pause, showing the loading overlay and seeking back. Playback is
		// not started here.
		if (paused) {
			showLoadingOverlay();
			resumePlay();
			sensorController.registerAllSensor();
		}
		// Re-evaluates the current page when reloadState was set to 2 while away.
		if(reloadState == 2){
			updateVideoState(currentDetail);
			reloadState = 1;
		}
	}

	public void resumePlay() {
		paused = false;
		if (videoView != null) {
			// Seeks to the saved position and clears paused.
			videoView.seekTo(playPosition);
		}
	}

	public void pausePlay() {
		paused = true;
		if (videoView != null) {
			playPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	final void showLoadingOverlay() {
		loadingLayout.setVisibility(View.VISIBLE);
		// Restores the gray loading background and play icon, the opposite of
		// setWaitingVisibility.
		loadingLayout.setBackgroundColor(getResources().getColor(R.color.gray_e5));
		playImg.setVisibility(View.VISIBLE);
		if(payState == 0){
			controlImg.setVisibility(View.VISIBLE);
		}
	}
	
	public void resertPayState(){
		videoView.stopPlayback();
	}
	
	private void refreshVipState(){
		// Stops playback before the VIP label is changed, so refreshing never leaves the previous
		// video running.
		resertPayState();
		Vip vip = appContext.getUserDetail().getVip();
		if(vip!=null && vip.getStatus()==1){
			mediaController.setOpenVipValue(R.string.wk_vip);
		}else{
			mediaController.setOpenVipValue(R.string.open_vip);
		}
	}
	
	private void updatePriceInfo(QuestionPrice questionPrice){
		if(questionPrice!=null){
			// The price must be a numeric string; a non-numeric value makes parseFloat throw.
			coinPrice = Float.parseFloat(questionPrice.getCoins());
			videoPayCoinText.setText(String.format(getString(R.string.coin_pay_info), questionPrice.getCoins()));
			questionPayCoinText.setText(String.format(getString(R.string.coin_pay_info), questionPrice.getCoins()));
		}
		Coin coin = appContext.getUserDetail().getCoin();
		// Both balance views show the same formatted coin balance; without a Coin they keep their
		// old text.
		if(coin!= null){
			String temp  = String.format(getString(R.string.balance_coin_info), CommonUtil.StringFormatDouble00(coin.getCoins()));
			coinBalanceText.setText(temp);
			questionCoinBalanceText.setText(temp);
		}
	}
	
	private boolean hasVipAccess(Authority authority){
		Vip vip = appContext.getUserDetail().getVip();
		// Access is granted by an active VIP (status 1) or by the detail's own authority status of
		// 1.
		return (vip!=null&&vip.getStatus()==1) || (authority!=null&&authority.getStatus()==1);
	}
	
	final void deductCoins(){
		Coin coin = appContext.getUserDetail().getCoin();
		String currentCoin = coin.getCoins();
		float currentCoinFloat = Float.parseFloat(currentCoin);
		float priceFloat = Float.parseFloat(questionPrice.getCoins());
		// The new balance is the float difference stored back as a string: "10.0" minus "2.5"
		// gives "7.5".
		String newCoin = String.valueOf(currentCoinFloat - priceFloat);
		coin.setCoins(newCoin);
		appContext.getUserDetail().setCoin(coin);
	}

	public void OperateOK(int type) {
		// Marks a payment in progress so the overlay keeps the control hidden, then opens the
		// purchase screen with request code 1.
		payState = 1;
		Intent intent = new Intent(this, BuyZentavexActivity.class);
		startActivityForResult(intent, 1);
	}
	
	final void grantAuthority(){
		Authority authority = currentDetail.getAuthority();
		// Marks the current detail as paid and writes it back at position, so rebinding this page
		// later shows it unlocked. The detail must already have an Authority.
		authority.setStatus(1);
		currentDetail.setAuthority(authority);
		details.set(position, currentDetail);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any successful result unlocks the answer and analysis; request code 2 also refreshes the
		// VIP label.
		if(resultCode == RESULT_OK){
			questionPayInfoLayout.setVisibility(View.GONE);
			answerAnalyzeLayout.setVisibility(View.VISIBLE);
			if(requestCode == 2){
				refreshVipState();
			}
			// With a video, access is granted on the detail and loading restarts from the start;
			// otherwise only a toast is shown.
			if(video!=null&&video.getVideo_url_mp4()!= null){
				videoPayInfoLayout.setVisibility(View.GONE);
				grantAuthority();
				videoLoading(video.getVideo_url_mp4()); // restart
				LogUtil.d("devtag","onActivityResult " +playPosition);
			}else{
				showToast("视频地址无效");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses the loading dialog if it was created, when the activity is destroyed.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
}
