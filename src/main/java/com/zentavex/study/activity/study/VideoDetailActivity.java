/*
 * Shows a swipeable set of video details from the application's list, with one page per detail.
 * Every page gets only its title, and the selected page is fully bound, which repoints the shared
 * view fields (videoView, controller, layouts) to that page. Access comes from VIP status or the
 * detail's authority. A successful result from the VIP or coin screens marks the detail purchased
 * and loads its video. Sensor and manual orientation changes switch between portrait and
 * fullscreen landscape, and pause and resume save and restore the playback position.
 */
package com.zentavex.study.activity.study;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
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
import com.zentavex.study.model.Video;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.model.VideoPrice;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.AutoScrollViewPager;
import com.zentavex.study.widget.TitleBarView;
import com.zentavex.study.widget.VideoController;
import com.zentavex.study.widget.VideoView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情
 * 
 */
public class VideoDetailActivity extends BaseActivity {

	private TitleBarView titleBar;
	private ImageView titleLeftImage;

	public AutoScrollViewPager viewPager;
	/**
	 * Holds one inflated view per entry of videoDetails, at the same index, so the adapter and
	 * bindItemView look pages up by position.
	 */
	private List<View> pageViews;
	private ViewPagerAdapter pagerAdapter;
	private ArrayList<VideoDetail> videoDetails;
	private SyncHtmlImageGetter htmlImageGetter;
	
	/**
	 * This field and the view fields below point at the views of the page bound last by
	 * bindItemView, so they change whenever the user swipes.
	 */
	private FrameLayout frameLayout;
	VideoView videoView;
	ProgressBar progressBar;
	private TextView errorMsgText;
	FrameLayout waitingLayout;
	private ImageView playImg;
	ImageView controlImg;
	
	VideoController mController;
	Video video;
	VideoDetail currentDetail;
	/**
	 * Makes the full bind in initViewPager happen only once.
	 */
	private boolean firstLoad = true;

	/**
	 * intent Extras
	 */
	Intent resultIntent;
	/**
	 * Index of the current page in videoDetails. initData overwrites it with the intent extra
	 * (default 0), and each page selection updates it.
	 */
	int position = -1;
	boolean refresh = false;

	/**
	 * 权限与付费
	 */
	private static final int REQUEST_VIP = 2;
	private Authority authority;
	VideoPrice videoPrice;
	/**
	 * Set true on every onResume.
	 */
	boolean resumed = false;
	/**
	 * Set by pausePlay and cleared by resumePlay. Because onResume restores playback only when it
	 * is set, the first onResume after onCreate restores nothing.
	 */
	private boolean paused = false;
	private int savedPosition = 0;

	/**
	 * 屏幕
	 */
	private TextView backView;	
	/**
	 * Index 0 is used as the width and index 1 as the height.
	 */
	private int[] displaySize;

	/**
	 * Its stretch flag is true after changeOrientation last asked for portrait.
	 * onConfigurationChanged reads it to choose between normal and fullscreen.
	 */
	SensorController sensorController;
	private boolean fullscreen;	

	public String emptyString;
	/**
	 * Created at construction, so it already exists when initData hands it to the
	 * SensorController.
	 */
	Handler handler = new VideoDetailHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initData must run before initTitleBar, which ends by building the pager. bindItemView
		// and loadDetail need displaySize and sensorController, and loadDetail also needs
		// titleBar.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.study_paper_question_detail_activity);
		initData();
		initTitleBar();
		initLoadingDialog();
	}

	private void initData() {
		// This must be a valid index into the detail list, because initViewPager calls
		// get(position) on it.
		position = getIntent().getIntExtra("position", 0);
		htmlImageGetter = new SyncHtmlImageGetter(this, ImageLoaderManager.getInstance(this).getImageLoader());
		emptyString = getString(R.string.common_empty);
		resultIntent = new Intent();
		displaySize = UIUtil.getDisplaySize(this);
		sensorController = new SensorController(this, handler);
		ShareUtil.addPlatform(this);
	}

	private void initViewPager() {
		videoDetails = app.getVideoDetailArrayList();
		if (videoDetails != null) {

			viewPager = (AutoScrollViewPager) this.findViewById(R.id.videoview_viewpager);

			pageViews = new ArrayList<View>();
			LayoutInflater mInflater = getLayoutInflater();
			// Pages are only given their title here; video, pay views and listeners are bound
			// later, page by page.
			for (VideoDetail videoDetail : videoDetails) {
				View view = mInflater.inflate(R.layout.study_paper_question_detail_layout, null);
				bindItemTitle(view, videoDetail);
				pageViews.add(view);
			}
			pagerAdapter = new ViewPagerAdapter(pageViews);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener());
		}

		// Only the starting page is fully bound here; other pages are bound as they get selected.
		if (videoDetails != null && videoDetails.size() > 0 && firstLoad) {
			currentDetail = videoDetails.get(position);
			bindItemView(pageViews.get(position), videoDetails.get(position));
			firstLoad = false;
		}
		viewPager.setCurrentItem(position);
	}

	/**
	 * 绑定每个页面中的视图和内容
	 * 
	 * @param view
	 * @param videoDetail
	 */
	private void bindItemView(View view, VideoDetail videoDetail) {

		// Repoints the activity's view fields to this page, so later calls using videoView,
		// controlImg and the rest act on the page bound last.
		frameLayout = (FrameLayout) view.findViewById(R.id.videoview_frame);
		backView = (TextView) view.findViewById(R.id.videoview_back);
		videoView = (VideoView) view.findViewById(R.id.videoview);
		progressBar = (ProgressBar) view.findViewById(R.id.videoview_progressBar);
		errorMsgText = (TextView) view.findViewById(R.id.videoview_error_msg);
		waitingLayout = (FrameLayout) view.findViewById(R.id.videoview_wating_layout);
		controlImg = (ImageView) view.findViewById(R.id.videoview_control_img);
		playImg = (ImageView) view.findViewById(R.id.paper_paly_img);
		
		// Starts as a grey layer with the play image; setWaitingVisibility later makes it
		// transparent and hides the image.
		waitingLayout.setBackgroundColor(Color.parseColor("#E5E5E5"));
		playImg.setVisibility(View.VISIBLE);
		
		backView.setOnClickListener(clickListener);
		controlImg.setOnClickListener(clickListener);
		
		
		// 解析与付费布局
		analyzeLayout = (LinearLayout) UIUtil.find(view, R.id.question_answer_analyze_layout);
		payInfoLayout = (LinearLayout) UIUtil.find(view, R.id.video_pay_info_layout);
		payLayout = (LinearLayout) UIUtil.find(view, R.id.video_pay_layout);
		coinPayText = (TextView) UIUtil.find(view, R.id.video_pay_coin_tv);
		coinBalanceText = (TextView) UIUtil.find(view, R.id.coin_balance_tv);
		payInfoLayout.setOnClickListener(clickListener);
		payLayout.setOnClickListener(clickListener);
		// A page bound before already has a controller on its video view and reuses it. Otherwise
		// a new one is anchored on the frame. Listeners are set again either way.
		if (videoView.getmMediaController() == null) {
			mController = new VideoController(this);
			mController.setAnchorView((FrameLayout) view.findViewById(R.id.videoview_frame));
		} else {
			mController = videoView.getmMediaController();
		}
		mController.setOnChangeOrientationListener(new VideoOrientationClickListener(this));
		mController.setOpenVipViewListener(new VideoVipClickListener(this));

		videoView.setMediaController(mController);
		// Height is 0.69 of the display width; a width of 1080 gives (int)745.2 = 745.
		videoView.setLayoutParams(new LinearLayout.LayoutParams(displaySize[0], (int) (displaySize[0] * 0.69f)));
		videoView.setOnPreparedListener(new VideoDetailPreparedListener(this));
		videoView.setOnCompletionListener(new VideoDetailCompletionListener(this));
		videoView.setOnErrorListener(new VideoDetailErrorListener(this));
		videoView.setOnStateChangedListener(new VideoStateChangeListener(this));
		loadDetail(videoDetail);
	}

	/**
	 * 绑定每个页面中的视频标题
	 * 
	 * @param view
	 * @param videoDetail
	 */
	private void bindItemTitle(View view, VideoDetail videoDetail) {

		TextView contentText = (TextView) view.findViewById(R.id.content_tv);
		/**
		 * 题目内容
		 */
		contentText.setText(videoDetail.getVideo().getTitle());
	}

	private void initTitleBar() {
		titleBar = (TitleBarView) this.findViewById(R.id.titlebar);
		titleBar.setCenterText("题目详情");
		titleLeftImage = (ImageView) UIUtil.find(titleBar, R.id.titlebar_left_image);
		
		titleLeftImage.setOnClickListener(new VideoBackClickListener(this));
		initViewPager();
	}	

	/* ---------------------------view------------- */

	/**
	 * 加载题目详情
	 * 
	 * @param VideoDetail
	 */
	private void loadDetail(VideoDetail VideoDetail) {		
		// Both views start hidden and only the branches below can show the frame.
		analyzeLayout.setVisibility(View.GONE);
		frameLayout.setVisibility(View.GONE);

		if (VideoDetail != null) {

			video = VideoDetail.getVideo();
			authority = VideoDetail.getAuthority();
			videoPrice = VideoDetail.getVideoPrice();

			// These run before the access check. refreshVipState also stops playback on the newly
			// bound view.
			showPrice(videoPrice);
			refreshVipState();

			// The player frame appears only when the video has an mp4 URL, and the title bar is
			// hidden in that case.
			if ((video != null) && video.getVideo_url_mp4() != null) {
				titleBar.setVisibility(View.GONE);
				frameLayout.setVisibility(View.VISIBLE);			
				// Without access the frame is shown but nothing is loaded, and the controller's
				// label becomes the open-VIP text.
				if (hasVipAccess(authority)) { // 有权限					
					payInfoLayout.setVisibility(View.GONE);
					videoLoading(video.getVideo_url_mp4());
					sensorController.initSensor();
				} else { // 没权限					
					mController.setOpenVipValue(R.string.open_vip);
					analyzeLayout.setVisibility(View.GONE);
				}
			}
		} else {
			titleBar.setVisibility(View.VISIBLE);
			frameLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Whatever visibility is passed, the play image is hidden and the background turns
	 * transparent.
	 */
	void setWaitingVisibility(int visibility) {
		waitingLayout.setVisibility(visibility);
		playImg.setVisibility(View.GONE);
		waitingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	/* ---------------------------pause------------- */

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		if (paused) {
			showPlayOverlay();
			resumePlay();
			sensorController.registerAllSensor();
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlay();		 
        sensorController.unregisterAllSensor();
	}	
	/**
	 * Saves the position before pausing so resumePlay can seek back. paused is set even when no
	 * video view is bound yet.
	 */
	public void pausePlay() {
		paused = true;
		if (videoView != null) {
			savedPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}
	/**
	 * Only seeks to the saved position and does not start playback.
	 */
	public void resumePlay() {
		paused = false;
		if (videoView != null) {
			videoView.seekTo(savedPosition);
		}		
	}
	
	/* ---------------------------callbacks------------- */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results do nothing. For any RESULT_OK, the analysis layout is shown; only
		// REQUEST_VIP refreshes the VIP label. Then, whatever the request code, a valid URL marks
		// the detail purchased and reloads the video, and a missing URL shows a toast.
		if (resultCode == RESULT_OK) {
			analyzeLayout.setVisibility(View.VISIBLE);
			if (requestCode == REQUEST_VIP) {
				refreshVipState();
			}

			if ((video != null) && video.getVideo_url_mp4() != null) {
				payInfoLayout.setVisibility(View.GONE);
				markPurchased();
				videoLoading(video.getVideo_url_mp4());
				LogUtil.d("yangsl", "onActivityResult " + savedPosition);
			} else {
				showToast("视频地址无效");
			}
		}
	}

	/* ---------------------------video------------- */

	public void videoLoading(String url) {
		LogUtil.d("loadingVideo-------");
		hideError();
		progressBar.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		controlImg.setVisibility(View.GONE);
		videoReady = false;
		videoView.setVideoPath(url);
	}
	
	/* ---------------------------screen------------- */

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("onConfigurationChanged -----");
		// Read again here because width and height swap after a rotation.
		int[] displaySize = UIUtil.getDisplaySize(this);
		// A true stretch flag means portrait was requested. The view's size is read before leaving
		// fullscreen, and the height keeps that ratio: 1920x1080 at a width of 1080 gives
		// 1080*1080/1920 = 607.
		if (sensorController.getStretch_flag()) {
			int w = videoView.getWidth();
			int h = videoView.getHeight();
			exitFullscreen();
			// Guards against dividing by zero when the view has no width yet.
			if (w > 0) {
				videoView.setVideoScale(displaySize[0], (h * displaySize[0]) / w);
			}
		} else {
			enterFullscreen();
			videoView.setVideoScale(displaySize[0], displaySize[1]);
		}
	}

	private void enterFullscreen() {
		backView.setVisibility(View.GONE);
		// Disables swiping while fullscreen so the page cannot change under the player.
		viewPager.setScrollble(false);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mController.changeBgOnOritationChanged(R.drawable.video_player_norscreen);
		mController.show();
		fullscreen = true;
	}
	private void exitFullscreen() {
		backView.setVisibility(View.VISIBLE);
		viewPager.setScrollble(true);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// Clears only the fullscreen bit from the window flags, then drops FLAG_LAYOUT_NO_LIMITS.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		mController.changeBgOnOritationChanged(R.drawable.video_player_fullscreen);
		mController.show();
		fullscreen = false;
	}

	/* ---------------------------error------------- */

	void showError(int what, int extra) {
		errorMsgText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// An extra above -1004 (for example 0) shows the connection message; -1004 or lower (for
		// example -1010) shows the general one.
		if (extra > -1004) {
			errorMsgText.setText(getString(R.string.video_player_error_connect));
		} else {
			errorMsgText.setText(getString(R.string.video_player_error));
		}
	}
	private void hideError() {
		errorMsgText.setVisibility(View.GONE);
	}

	/**
	 * Toggles by the stretch flag, not the actual orientation. A true flag becomes false and
	 * requests landscape; false becomes true and requests portrait.
	 */
	public void changeOrientation() {		
		if (sensorController.getStretch_flag()) {
			sensorController.setStretch_flag(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			sensorController.setStretch_flag(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	/**
	 * Acts only for 0 while landscape is requested. Any other value or orientation leaves the
	 * screen as it is.
	 */
	public void changeOrientation(int orientation) {
		if (orientation == 0
				&& getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println(getRequestedOrientation());
			// In landscape, Back stops the sensor and flips the orientation instead of leaving.
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				sensorController.unregisterSensor();
				changeOrientation();
			} else {
				// If the reverse flag is set, Back resets both flags and forces portrait.
				if (sensorController.getReverse_flag()) {
					sensorController.unregisterSensor();
					sensorController.setStretch_flag(true);
					sensorController.setReverse_flag(false);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else {
					// Otherwise the current detail, index and refresh flag go back as RESULT_OK,
					// and the activity finishes.
					resultIntent.putExtra("backQuestion", currentDetail);
					resultIntent.putExtra("position", position);
					resultIntent.putExtra("isRefresh", refresh);
					setResult(RESULT_OK, resultIntent);
					finish();
				}
			}
		} else {
			// Keys other than Back are reported as not handled.
			handled = false;
		}
		return handled;
	}

	/* ---------------------------helpers------------- */

	/**
	 * 显示加载界面
	 */
	final void showPlayOverlay() {
		waitingLayout.setVisibility(View.VISIBLE);
		waitingLayout.setBackgroundColor(getResources().getColor(R.color.gray_e5));
		playImg.setVisibility(View.VISIBLE);
		// The control image returns only while payFlag is 0. OperateOK sets it to 1, and nothing
		// here sets it back.
		if (payFlag == 0) {
			controlImg.setVisibility(View.VISIBLE);
		}
	}


	public void resertPayState() {
		videoView.stopPlayback();
	}
	/**
	 * Stops playback, then sets the controller's label to the VIP text for status 1 and to the
	 * open-VIP text otherwise, including when there is no VIP record.
	 */
	private void refreshVipState() {
		resertPayState();
		Vip vip = app.getUserDetail().getVip();
		if (vip != null && vip.getStatus() == 1) {
			mController.setOpenVipValue(R.string.wk_vip);
		} else {
			mController.setOpenVipValue(R.string.open_vip);
		}
	}
	

	
	/* ---------------------------pay------------------ */
	private TextView coinPayText;
	private TextView coinBalanceText;
	LinearLayout analyzeLayout;
	LinearLayout payInfoLayout;
	private LinearLayout payLayout;
	float coinPrice;
	boolean videoReady;
	int payFlag = 0;
	private void showPrice(VideoPrice price) {
		if (price != null) {			
			// A null price keeps the previous coinPrice. A non-numeric coin string makes
			// parseFloat throw NumberFormatException.
			coinPrice = Float.parseFloat(price.getCoins());
			coinPayText.setText(String.format(getString(R.string.coin_pay_info), price.getCoins()));
		}

		Coin coin = app.getUserDetail().getCoin();
		if (coin != null) {
			coinBalanceText.setText(String.format(getString(R.string.balance_coin_info), CommonUtil.StringFormatDouble00(coin.getCoins())));
		}
	}
	/**
	 * Either an active user VIP (status 1) or this detail's authority status 1 grants access. A
	 * null for either counts as no access from that source.
	 */
	private boolean hasVipAccess(Authority authority) {
		Vip vip = app.getUserDetail().getVip();
		if ((vip != null && vip.getStatus() == 1)
				|| (authority != null && authority.getStatus() == 1)) {
			return true;
		}
		return false;
	}
	

	/**
	 * The balance is kept as a string: a balance of "10.0" and a price of "3" store "7.0".
	 */
	final void deductCoins() {
		Coin coin = app.getUserDetail().getCoin();			
		coin.setCoins(String.valueOf(Float.parseFloat(coin.getCoins()) - Float.parseFloat(videoPrice.getCoins())));
		app.getUserDetail().setCoin(coin);			
	}

	/**
	 * Created at construction, so it is ready when bindItemView attaches it.
	 */
	View.OnClickListener clickListener = new VideoControlClickListener(this);

	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Runs before rebinding, while the fields still point at the previous page, so it is
			// the old video that gets paused and rewound.
			if (videoView.isPlaying()) {
				waitingLayout.setVisibility(View.VISIBLE);
				controlImg.setVisibility(View.VISIBLE);
				videoView.pause();
				videoView.seekTo(0);
			}
	
			position = arg0;
			currentDetail = videoDetails.get(arg0);
			bindItemView(pageViews.get(arg0), videoDetails.get(arg0));
			mController.show();
			// Resets the progress bar of the newly bound page.
			progressBar.setProgress(0);
			
		}

	}
	/* --------------------------pay order----------------------- */

	public void OperateOK(int payState) {
		// Sets payFlag to 1, which keeps showPlayOverlay from showing the control image, then
		// opens the coin purchase screen with request code 1.
		payFlag = 1;
		Intent intent = new Intent(VideoDetailActivity.this, BuyZentavexActivity.class);
		startActivityForResult(intent, 1);
	}
	/**
	 * Sets the current detail's authority to status 1 and writes the detail back at position, so
	 * hasVipAccess allows it when the page is bound again. The detail must have an authority.
	 */
	final void markPurchased() {
		Authority authority = currentDetail.getAuthority();
		authority.setStatus(1);
		currentDetail.setAuthority(authority);
		videoDetails.set(position, currentDetail);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
