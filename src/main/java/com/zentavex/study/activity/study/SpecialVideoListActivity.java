/*
 * Shows the videos of one video set, chosen by the "videosetId" intent extra, in a paged list
 * under a video player. It also handles paid access, the fullscreen switch and pausing with the
 * lifecycle. requestVideos asks the server for a page. The callback passes the result to
 * handleVideos, which appends it and plays the first item when page 1 loads. playVideoAt decides
 * whether the chosen video may be played, using the user's VIP status and the video's own
 * authority. If it may not, the pay overlay is shown instead. A purchase returns through
 * onActivityResult, which marks the current item as unlocked and loads its stream. The sensor
 * helper keeps a stretch flag that decides whether a configuration change enters or leaves
 * fullscreen.
 */
package com.zentavex.study.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.activity.personal.BuyZentavexActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.SensorController;
import com.zentavex.study.model.Authority;
import com.zentavex.study.model.Coin;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.Video;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.model.VideoPrice;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.LoadingDialog;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.zentavex.study.widget.VideoController;
import com.zentavex.study.widget.VideoView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专题视频列表
 */
public class SpecialVideoListActivity extends BaseActivity {
	private static final int REQUEST_BUY = 1;
	private TextView backText;
	VideoView videoView;
	ProgressBar progressBar;
	private TextView errorText;
	Video currentVideo;
	VideoController mediaController;
	/**
	 * Set to false each time a new stream path is given to the player.
	 */
	boolean videoReady; // video Prepared for play
	FrameLayout waitingLayout;
	ImageView controlImage;
	private ImageView playImage;
	LinearLayout payInfoLayout; // 支付提示
	private LinearLayout payLayout; // 点击付费操作
	private TextView payCoinText; // 一次性付费
	private TextView coinBalanceText;//iash币余额
	VideoPrice videoPrice; //总价格
	float coinPrice; // iaskb 价格
	private boolean isFullscreen;

	PullToRefreshListView listView;
	VideoListAdapter adapter;
	private List<VideoDetail> videoDetails;
	int total;
	NetWorkFrameLayout networkLayout;
	private VideoDetail currentDetail;
	/**
	 * Not read by the code in this class.
	 */
	private int initialPage = 1;
	/**
	 * Index into videoDetails of the item being played; unlockVideo writes back into this slot.
	 */
	int selectedIndex = 0;
	int page = 1;
	/**
	 * Only the first playable video goes through videoLoading; after that, playVideoAt uses
	 * playVideo.
	 */
	private boolean firstLoad = true;
	private int videosetId = 0;
	private LoadingDialog playerWidget;
	private int savedPosition = 0;
	private boolean wasPaused = false;
	boolean resumed = false;
	/**
	 * 0 means no purchase is running. OperateOK sets it to 1, and while it is not 0
	 * showPlayOverlay keeps the control image hidden.
	 */
	int buyState = 0;
	SensorController sensorHelper;
	private Authority authority;
	/**
	 * When this is 2 on resume, the selected video is played again and the value goes back to 1.
	 */
	int refreshState = 1;
	
	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
		// This only applies after onPause has stopped a player. The overlay is shown and the
		// player seeks back to the saved position, and sensors are registered again after they
		// were removed in onPause.
		if (wasPaused) {
			wasPaused = false;
			if (videoView != null) {
				showPlayOverlay();//载入loading图片
				
				videoView.seekTo(savedPosition);
				sensorHelper.registerAllSensor();
			}
		}
		if (refreshState == 2) {
			playVideoAt(selectedIndex);
			refreshState = 1;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null) {
			wasPaused = true;
			// Pausing comes before reading the position, so the saved position is where playback
			// actually stopped.
			videoView.pause();
			savedPosition = videoView.getCurrentPosition();
			sensorHelper.unregisterAllSensor();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_special_videolist_activity);
		
		if(getIntent() !=null){
			// A missing extra leaves videosetId at 0.
			videosetId=getIntent().getIntExtra("videosetId", 0);
		}
		
		networkLayout = UIUtil.find(this, R.id.net_framelayout);
		networkLayout.initLoadView();
		initViews();
		initLoadingDialog();
		initListeners();
		requestVideos();
	}
	
	/**
	 * 获取视频地址
	 */
	final void requestVideos() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(ParamKeys.GRADE_ID, ""
				+ BaseApplication.getApplication().getGrade().getId());
		map.put(ParamKeys.SUBJECT_ID, ""
				+ BaseApplication.getApplication().getSubject().getId());
		map.put(ParamKeys.VIDEOSET_ID, ""+videosetId);
		map.put(ParamKeys.FIELDS, ApiUrls.videoPriceFields);
		map.put(ParamKeys.PAGE, "" + page);
		map.put(ParamKeys.PAGE_SIZE, "10");
		// The page size is fixed at 10. The parsed list comes back through
		// VideoListResponseCallback.
		HttpRequestUtil.sendRequest(this, ApiUrls.videoListsUrl,new VideoListResponseCallback(this),new VideoDetailListType(this).getType(), map);
	}
	
	/**
	 * Each page is appended to videoDetails; the first page selects and plays item 0, a load-more
	 * leaves the video being watched as it is.
	 */
	void handleVideos(ReturnData<ArrayList<VideoDetail>> result) {
		ArrayList<VideoDetail> data = result.getData();
		if (data != null) {
			// A null data list adds nothing, but the adapter is still refreshed with the current
			// list.
			videoDetails.addAll(data);
			adapter.notifyDataSetChanged();
		}
		adapter.refresh(videoDetails);
		// Only a result for page 1 that leaves the list non-empty starts playback at item 0.
		if (page == 1 && videoDetails.size() > 0) {
			selectedIndex = 0;
			playVideoAt(selectedIndex);
		}

	}
	
	void playVideoAt(int index){
		// The pay overlay and the open-VIP label are reset first, so an early return always leaves
		// the paywall visible.
		mediaController.setOpenVipValue(R.string.open_vip);
		payInfoLayout.setVisibility(View.VISIBLE);
		if (videoDetails != null) {
			// index must be a valid position in videoDetails; get throws for anything outside it.
			currentDetail = videoDetails.get(index);
			if (null != currentDetail) {
				videoPrice = currentDetail.getVideoPrice();
				authority = currentDetail.getAuthority();
				// refreshVipState also stops the current playback, so moving to another item
				// always ends the previous stream.
				refreshVipState();
				showPrice(videoPrice);
				currentVideo = currentDetail.getVideo();
				if (null != currentVideo
						&& null != currentVideo.getVideo_url_mp4()) {
					// Playback needs either an active VIP (status 1) or a status of 1 on this
					// video's authority.
					if (hasPermission(authority) ) {
						payInfoLayout.setVisibility(View.GONE);
						if (firstLoad) {
							firstLoad = false;
							videoLoading(currentVideo.getVideo_url_mp4());
						} else {
							playVideo();
						}
					} else {
						payInfoLayout.setVisibility(View.VISIBLE);
					}
				} else {
					showToast("视频地址无效");
				}
			} else {
				payInfoLayout.setVisibility(View.VISIBLE);
			}
		}

		
	}
	
	/**
	 * Sets the stream path and starts the sensors without calling start on the player.
	 */
	public void videoLoading(String url) {
		LogUtil.d("loadingVideo-------");
		hideErrorText();
		progressBar.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		controlImage.setVisibility(View.GONE);
		videoReady = false;

		videoView.setVideoPath(url);
		sensorHelper.initSensor();
	}

	/**
	 * Unlike videoLoading, this starts the player at once and does not start the sensors again.
	 */
	private void playVideo() {
		hideErrorText();
		progressBar.setVisibility(View.VISIBLE);
		waitingLayout.setVisibility(View.VISIBLE);
		controlImage.setVisibility(View.GONE);
		videoView.setVideoPath(currentVideo.getVideo_url_mp4());
		videoView.start();
		videoReady = false;
	}

	Handler handler = new VideoListHandler(this);
	
	
	private void initViews() {
		sensorHelper = new SensorController(this, handler);
		backText = (TextView) findViewById(R.id.study_video_player_back_tv);
		videoView = (VideoView) findViewById(R.id.study_video_play_videoview);
		progressBar = (ProgressBar) findViewById(R.id.study_video_player_progressBar);
		errorText = (TextView) findViewById(R.id.study_video_player_error_msg);
		waitingLayout = (FrameLayout) findViewById(R.id.study_wating_layout);
		controlImage = (ImageView) findViewById(R.id.study_video_control_img);
		playImage = (ImageView) findViewById(R.id.study_videolist_paly_img);

		// pay info init
		payInfoLayout = UIUtil.find(this, R.id.video_pay_info_layout);
		payLayout = UIUtil.find(this, R.id.video_pay_layout);
		payCoinText = UIUtil.find(this, R.id.video_pay_coin_tv);
		coinBalanceText = UIUtil.find(this, R.id.coin_balance_tv);
		payInfoLayout.setOnClickListener(clickListener);
		payLayout.setOnClickListener(clickListener);

		mediaController = new VideoController(this);
		mediaController.setAnchorView((FrameLayout) findViewById(R.id.study_video_player_video_frame));
		mediaController
				.setOnChangeOrientationListener(new SpecialVideoOrientationClickListener(this));
		mediaController.setOpenVipViewListener(new SpecialVideoVipClickListener(this));
		videoView.setMediaController(mediaController);

		// video view size
		int[] displaySize = UIUtil.getDisplaySize(this);
		LogUtil.d("------------" + displaySize[0] + " " + displaySize[1]);
		// The player height is 0.69 of the screen width; for example, a width of 1080 gives (int)
		// 745.2 = 745.
		videoView.setLayoutParams(new LinearLayout.LayoutParams(displaySize[0],
				(int) (displaySize[0] * 0.69f)));
		videoView.setOnPreparedListener(new SpecialVideoPreparedListener(this));
		videoView.setOnCompletionListener(new SpecialVideoCompletionListener(this));
		videoView.setOnErrorListener(new SpecialVideoErrorListener(this));
		videoView.setOnStateChangedListener(new SpecialVideoStateListener(this));
		
		listView = (PullToRefreshListView) findViewById(R.id.study_specail_videolist_lv);
		adapter = new VideoListAdapter(this);
		videoDetails = new ArrayList<VideoDetail>();

		adapter.refresh(videoDetails);
		listView.setAdapter(adapter);

	}
	
	/**
	 * show waiting layout when video is loading
	 */
	final void showLoading(int visible) {
		waitingLayout.setVisibility(visible);
		playImage.setVisibility(View.GONE);
		waitingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}
	
	private void initListeners() {
		backText.setOnClickListener(clickListener);
		controlImage.setOnClickListener(clickListener);
		listView.setOnItemClickListener(new VideoListItemClickListener(this));
		//只支持上拉加载
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new VideoListPullRefreshListener(this));
	}

	
	View.OnClickListener clickListener = new VideoListClickListener(this);
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtil.d("onConfigurationChanged -----");
		int[] displaySize = UIUtil.getDisplaySize(this);
		int width = videoView.getWidth();
		int height = videoView.getHeight();
		// A true stretch flag means portrait was requested, so fullscreen is left. The new height
		// keeps the current aspect ratio: a 1080×745 view on a 1080-wide screen stays 1080×745.
		// Multiplying before dividing avoids integer truncation, and a width of 0 skips the
		// rescale.
		if (sensorHelper.getStretch_flag()) {
			exitFullscreen();
			if (width > 0) {
				videoView.setVideoScale(displaySize[0], displaySize[0] * height
						/ width);
			}
		} else {
			enterFullscreen();
			// In fullscreen the video is scaled to the whole display.
			videoView.setVideoScale(displaySize[0], displaySize[1]);
		}

	}
	
	private void enterFullscreen() {
		backText.setVisibility(View.GONE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mediaController.changeBgOnOritationChanged(R.drawable.video_player_norscreen);
		mediaController.show();
		isFullscreen = true;
	}

	private void exitFullscreen() {
		backText.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// The fullscreen bit is cleared in the window attributes, and then the no-limits layout
		// flag is cleared as well.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		mediaController.changeBgOnOritationChanged(R.drawable.video_player_fullscreen);
		mediaController.show();
		isFullscreen = false;
	}
	
	final void onPlayError(int what,int extra){
		errorText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// Only extra decides which message is shown: for example, -110 gets the connection
		// message, and -1004 or -1007 gets the general error.
		if(extra > -1004){
			errorText.setText(getString(R.string.video_player_error_connect));
		}else{
			errorText.setText(getString(R.string.video_player_error));
		}
	}
	
	private void hideErrorText() {
		errorText.setVisibility(View.GONE);
	}
	
	/**
	 * Swaps the stretch flag and asks for the matching orientation: true gives landscape, false
	 * gives portrait.
	 */
	public void changeOrientation() {
		if (sensorHelper.getStretch_flag()) {
			sensorHelper.setStretch_flag(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			sensorHelper.setStretch_flag(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Only orientation 0 has an effect, and only when landscape is currently requested; it then
	 * switches to portrait.
	 */
	public void changeOrientation(int orientation) {
		if (orientation == 0) {
			if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * 显示等待层和播放按钮
	 */
	final void showPlayOverlay() {
		waitingLayout.setVisibility(View.VISIBLE);
		waitingLayout.setBackgroundColor(getResources().getColor(R.color.gray_e5));
		playImage.setVisibility(View.VISIBLE);
		if (buyState == 0)
			controlImage.setVisibility(View.VISIBLE);
	}
	
	public void resertPayState() {
		videoView.stopPlayback();
	}
	
	private void refreshVipState(){
		resertPayState();
		Vip userVip = application.getUserDetail().getVip();
		// The VIP label is shown only for a VIP object with status 1; a missing VIP counts as not
		// VIP.
		if(userVip == null || userVip.getStatus() != 1 ){
			mediaController.setOpenVipValue(R.string.open_vip);
		}else{
			mediaController.setOpenVipValue(R.string.wk_vip);
		}
	}
	
	private void showPrice(VideoPrice videoPrice2) {
		if(videoPrice2 != null) {
			// The coin price arrives as a string and is parsed here, so a value that is not a
			// number throws NumberFormatException.
			coinPrice = Float.parseFloat(videoPrice2.getCoins());
			// 显示视频价格
			payCoinText.setText(String.format(
					getString(R.string.coin_pay_info),videoPrice2.getCoins()));
		}
		Coin mCoin = application.getUserDetail().getCoin();
		if (mCoin != null) {
			// 显示余额
			coinBalanceText.setText(String.format(
					getString(R.string.balance_coin_info),
					CommonUtil.StringFormatDouble00(mCoin.getCoins())));
		}
	}
	
	private boolean hasPermission(Authority authority) {
		Vip vip = application.getUserDetail().getVip();
		if((vip!=null&&vip.getStatus()==1)||(authority!= null && authority.getStatus() == 1))
			return true;
		return false;
	}
	
	final void deductCoins() {
		Coin coin = application.getUserDetail().getCoin();
		// Coins are stored as strings, and the new balance is balance minus price in float
		// arithmetic: "10.5" minus "3" stores "7.5". This needs a non-null coin and videoPrice.
		coin.setCoins(String.valueOf(Float.parseFloat(coin.getCoins()) - Float.parseFloat(videoPrice.getCoins())));
		application.getUserDetail().setCoin(coin);
	}

	/**
	 * Marks that a purchase has started and opens the purchase screen with request code
	 * REQUEST_BUY.
	 */
	public void OperateOK(int id) {
		buyState = 1;
		Intent intent = new Intent(this,BuyZentavexActivity.class);
		startActivityForResult(intent, REQUEST_BUY);
	}
	
	final void unlockVideo() {
		// This needs a non-null authority on the current item. Changing its status to 1 makes
		// later hasPermission checks pass for this video.
		Authority _authority = currentDetail.getAuthority();
		_authority.setStatus(1);
		currentDetail.setAuthority(_authority);
		videoDetails.set(selectedIndex, currentDetail);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any result of RESULT_OK, whatever the request code, unlocks the current item and loads
		// its stream. Code 2 also refreshes the VIP label first.
		if (resultCode == Activity.RESULT_OK ) {
			if (requestCode == 2) {
				refreshVipState();
			}
			
			if (null != currentVideo && null != currentVideo.getVideo_url_mp4()) {
				payInfoLayout.setVisibility(View.GONE);
				unlockVideo();
				videoLoading(currentVideo.getVideo_url_mp4());
				LogUtil.d("dev_user", "onActivityResult "+savedPosition);
			} else {
				showToast("视频地址无效");
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyDown = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If in fullscreen mode then go back to non fullscreen mode
			if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				sensorHelper.unregisterSensor();
				changeOrientation();
				isKeyDown = true;
			} else if(sensorHelper.getReverse_flag()){
				sensorHelper.unregisterSensor();
				sensorHelper.setStretch_flag(true);
				sensorHelper.setReverse_flag(false);
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isKeyDown = true;
			} else {
				finish();
				isKeyDown = true;
			}
		}
		return isKeyDown;
	}
}
