/*
 * Plays a collected video passed in the intent extra "curVideo", showing its title and favorite
 * and praise counts and letting the user toggle both, share it, and switch between portrait and
 * fullscreen landscape. Playback starts only for a VIP user or a video whose authority status is
 * 1. Player events, toggle replies and orientation messages are handled by separate listener and
 * callback classes built with this activity, so the shared state sits in package-visible fields.
 * After either orientation request, onConfigurationChanged resizes the player according to the
 * sensor controller's stretch flag. Pausing saves the position and resuming seeks back to it.
 * Leaving hands resultIntent to the caller when it is set.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.helper.SensorController;
import com.zentavex.study.helper.ShareUtil;
import com.zentavex.study.model.Authority;
import com.zentavex.study.model.Dynamic;
import com.zentavex.study.model.UserRelated;
import com.zentavex.study.model.Video;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.LoadingDialog;
import com.zentavex.study.widget.VideoController;
import com.zentavex.study.widget.VideoView;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏视频播放：收藏/点赞切换、分享、全屏
 */
public class CollectionVideoDetailActivity extends BaseActivity implements View.OnClickListener {

	VideoDetail curVideo;
	int position;
	// Set by CollectionFavoriteCallback; returned to CollectionVideoFragment on leaving.
	Intent resultIntent;
	UserRelated userRelated;
	Dynamic dynamic;
	// 1 收藏, 2 点赞
	int actionType;
	boolean favoriteSelected;
	boolean praiseSelected;
	// Own dialog, re-created by CollectionFavoriteCallback for every request.
	LoadingDialog loadingDialog;
	SensorController sensorController;
	// The control bar over the player (reset, setEnabled).
	VideoController videoController;
	VideoView videoPlayer;
	View loadingLayout;
	// big play button over the loading layer
	View controlView;
	ProgressBar progressBar;
	boolean videoReady;

	private FrameLayout videoFrame;
	private TextView backText;
	private TextView errorText;
	private TextView titleText;
	private TextView favoriteText;
	private TextView praiseText;
	private boolean paused;
	private int playPosition;
	private UMSocialService socialService;

	Handler handler = new OrientationHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_video_detail);
		// Defaults to -1 when the extra is absent.
		position = getIntent().getIntExtra("position", -1);
		// curVideo is required: the next line dereferences it.
		curVideo = (VideoDetail) getIntent().getSerializableExtra("curVideo");
		userRelated = curVideo.getUserRelated();
		dynamic = curVideo.getDynamic();
		// A missing userRelated, or any flag value other than 1, counts as not selected; praise
		// follows the same rule.
		favoriteSelected = userRelated != null && userRelated.getIs_favorite() == 1;
		praiseSelected = userRelated != null && userRelated.getIs_praise() == 1;

		// The controller is given the handler so its orientation messages reach OrientationHandler
		// on the main thread.
		sensorController = new SensorController(this, handler);
		ShareUtil.addPlatform(this);
		// Platforms are added before the share service is fetched, so openShare later offers them.
		socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

		// Views must be found before refreshDynamic writes their text and before loadVideo toggles
		// their visibility.
		initViews();
		refreshDynamic(curVideo);
		loadVideo();
	}

	private void initViews() {
		videoFrame = (FrameLayout) UIUtil.find(this, R.id.collection_video_frame);
		videoPlayer = (VideoView) UIUtil.find(this, R.id.collection_videoview);
		loadingLayout = UIUtil.find(this, R.id.collection_video_loading_layout);
		progressBar = (ProgressBar) UIUtil.find(this, R.id.collection_video_progressbar);
		errorText = (TextView) UIUtil.find(this, R.id.collection_video_error_tv);
		controlView = UIUtil.find(this, R.id.collection_video_control_img);
		backText = (TextView) UIUtil.find(this, R.id.collection_video_back);
		titleText = (TextView) UIUtil.find(this, R.id.collection_video_title);
		favoriteText = (TextView) UIUtil.find(this, R.id.collection_video_favorite_tv);
		praiseText = (TextView) UIUtil.find(this, R.id.collection_video_praise_tv);

		backText.setOnClickListener(this);
		controlView.setOnClickListener(this);
		favoriteText.setOnClickListener(this);
		praiseText.setOnClickListener(this);
		UIUtil.find(this, R.id.collection_video_share_tv).setOnClickListener(this);

		videoController = new VideoController(this);
		videoController.setAnchorView(videoFrame);
		videoController.setOnChangeOrientationListener(new FullscreenToggleListener(this));
		// goneOpenVip is passed View.GONE, and the controller is attached to the player only after
		// its anchor and listener are set.
		videoController.goneOpenVip(View.GONE);
		videoPlayer.setMediaController(videoController);

		// Same 0.69 height ratio as the other players.
		int[] displaySize = UIUtil.getDisplaySize(this);
		videoPlayer.setLayoutParams(new FrameLayout.LayoutParams(displaySize[0],
				(int) (displaySize[0] * 0.69f)));
		videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));
		videoPlayer.setOnCompletionListener(new VideoCompletionListener(this));
		videoPlayer.setOnErrorListener(new VideoErrorListener(this));
		// Each listener gets this activity so it can reach the package-visible player fields.
		videoPlayer.setOnStateChangedListener(new VideoStateListener(this));
	}

	/**
	 * Plays only for a VIP or a bought video, like the other players.
	 */
	private void loadVideo() {
		Video video = curVideo.getVideo();
		// Permission is checked before the URL, so a locked video shows the locked text even when
		// it has a valid URL.
		if (!hasPermission(curVideo.getAuthority())) {
			controlView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(getString(R.string.personal1_video_locked));
			return;
		}
		// The URL must be non-null and non-empty; otherwise only a toast appears, with no loading
		// state and no sensors started.
		if (video != null && video.getVideo_url_mp4() != null && !"".equals(video.getVideo_url_mp4())) {
			LogUtil.d("loadingVideo-------");
			errorText.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.VISIBLE);
			controlView.setVisibility(View.GONE);
			// Reset so each new load starts out not ready.
			videoReady = false;
			videoPlayer.setVideoPath(video.getVideo_url_mp4());
			// Sensors start only once a playable path is set.
			sensorController.initSensor();
		} else {
			showToast(getString(R.string.personal1_video_url_invalid));
		}
	}

	private boolean hasPermission(Authority authority) {
		// app.getUserDetail() must be non-null. Access needs vip status 1, or authority status 1
		// for this video: a non-VIP user with authority status 0 is locked out.
		Vip vip = app.getUserDetail().getVip();
		return (vip != null && vip.getStatus() == 1) || (authority != null && authority.getStatus() == 1);
	}

	/**
	 * 显示标题与收藏、点赞数
	 */
	final void refreshDynamic(VideoDetail video) {
		if (video.getVideo() != null) {
			titleText.setText(video.getVideo().getTitle());
		}
		// A null dynamic shows both counts as 0.
		int favorites = 0;
		int praises = 0;
		if (video.getDynamic() != null) {
			favorites = video.getDynamic().getFavorites();
			praises = video.getDynamic().getPraises();
		}
		favoriteText.setSelected(favoriteSelected);
		// The string resource depends on the selected state, and the count fills its format
		// placeholder.
		favoriteText.setText(String.format(getString(favoriteSelected
				? R.string.personal1_favorited : R.string.personal1_favorite), favorites));
		praiseText.setSelected(praiseSelected);
		praiseText.setText(String.format(getString(praiseSelected
				? R.string.personal1_praised : R.string.personal1_praise), praises));
	}

	/**
	 * 收藏(1)或点赞(2)切换；服务端取反，回调同步本地状态
	 */
	final void taskSaveAction(int type) {
		// The type is kept in a field because the callback is given only the activity.
		actionType = type;
		Map<String, String> params = new HashMap<String, String>();
		// getVideo() must be non-null here, unlike in refreshDynamic, which checks it.
		params.put("item_id", curVideo.getVideo().getVideo_id() + "");
		// item type 2: video
		params.put("item_type", "2");
		// 1 selects the favorite endpoint; any other value, such as 2, selects the praise
		// endpoint.
		String url = type == 1 ? ApiUrls.favoriteSaveUrl : ApiUrls.praiseSaveUrl;
		HttpRequestUtil.sendRequest(this, url, new CollectionFavoriteCallback(this),
				new StringListTypeRef(this).getType(), params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collection_video_back:
			finishWithResult();
			break;
		case R.id.collection_video_control_img:
			// Starting from the play button hides both the controller and the loading layer before
			// playback begins.
			videoController.hide();
			loadingLayout.setVisibility(View.GONE);
			videoPlayer.start();
			break;
		case R.id.collection_video_favorite_tv:
			taskSaveAction(1);
			break;
		case R.id.collection_video_praise_tv:
			taskSaveAction(2);
			break;
		case R.id.collection_video_share_tv:
			// Only the video title is set as share content before the board opens.
			socialService.setShareContent(curVideo.getVideo().getTitle());
			socialService.setShareBoardListener(new VideoShareListener(this));
			socialService.openShare(this, false);
			break;
		default:
			break;
		}
	}

	/**
	 * Loading layer visible while stopped or finished, gone while playing.
	 */
	final void setControlState(int visibility) {
		loadingLayout.setVisibility(visibility);
		// The background is made transparent each time, so the layer no longer hides the video.
		loadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * An extra above -1004 shows the connection error, otherwise the general player error.
	 */
	final void showVideoError(int what, int extra) {
		errorText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		// For example, extra -1 gives the connection message, while -1004 or -1010 give the
		// general message.
		if (extra > -1004) {
			errorText.setText(getString(R.string.video_player_error_connect));
		} else {
			errorText.setText(getString(R.string.video_player_error));
		}
	}

	public void changeOrientation() {
		// A true stretch flag pairs with a portrait request below, so a true flag switches to
		// landscape and a false one back to portrait.
		if (sensorController.getStretch_flag()) {
			sensorController.setStretch_flag(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			sensorController.setStretch_flag(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Only 0 while landscape goes back to portrait.
	 */
	public void changeOrientation(int orientation) {
		// Any other orientation value, or 0 while not landscape, changes nothing.
		if (orientation == 0 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int[] displaySize = UIUtil.getDisplaySize(this);
		// The player's current size is read before exitFullscreen changes the layout. The height
		// then keeps that aspect ratio in integer math: a 1920 by 1080 view on a 1080-wide display
		// gives 1080 × 1080 / 1920 = 607.
		if (sensorController.getStretch_flag()) {
			int width = videoPlayer.getWidth();
			int height = videoPlayer.getHeight();
			exitFullscreen();
			// A zero width, before layout, would divide by zero, so scaling is skipped.
			if (width > 0) {
				videoPlayer.setVideoScale(displaySize[0], displaySize[0] * height / width);
			}
		} else {
			enterFullscreen();
			// Fullscreen stretches the video over the whole display in both directions.
			videoPlayer.setVideoScale(displaySize[0], displaySize[1]);
		}
	}

	private void enterFullscreen() {
		backText.setVisibility(View.GONE);
		// The back text is hidden and the status bar dropped so the video covers the screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoController.changeBgOnOritationChanged(R.drawable.video_player_norscreen);
		videoController.show();
	}

	private void exitFullscreen() {
		backText.setVisibility(View.VISIBLE);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		// FLAG_FULLSCREEN is cleared in the attributes and applied before LAYOUT_NO_LIMITS is also
		// cleared.
		attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		videoController.changeBgOnOritationChanged(R.drawable.video_player_fullscreen);
		videoController.show();
	}

	public void pausePlay() {
		paused = true;
		// The position is read before pausing, so onResume can seek back to it.
		playPosition = videoPlayer.getCurrentPosition();
		videoPlayer.pause();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pausePlay();
		// Sensors are released while the screen is in the background; onResume registers them
		// again only after a pause.
		sensorController.unregisterAllSensor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resume only seeks and shows the play button; the user must tap it to continue.
		if (paused) {
			paused = false;
			loadingLayout.setVisibility(View.VISIBLE);
			controlView.setVisibility(View.VISIBLE);
			videoPlayer.seekTo(playPosition);
			sensorController.registerAllSensor();
		}
	}

	/**
	 * Hands the changed video back to the list, if favorite or praise was toggled.
	 */
	private void finishWithResult() {
		// Without a toggle the result is left untouched, so the caller sees the default result and
		// no data.
		if (resultIntent != null) {
			setResult(RESULT_OK, resultIntent);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// Back leaves landscape or the reversed orientation first.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			// Back in landscape stops the sensor, then changeOrientation, which finds the stretch
			// flag false, sets it true and requests portrait.
			sensorController.unregisterSensor();
			changeOrientation();
		} else if (sensorController.getReverse_flag()) {
			// In the reversed orientation the flags are reset directly to the normal portrait
			// state.
			sensorController.unregisterSensor();
			sensorController.setStretch_flag(true);
			sensorController.setReverse_flag(false);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			finishWithResult();
		}
		// Back is always consumed, even when it only changes orientation.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The dialog exists only once a favorite or praise request has been made, hence the null
		// check.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		videoPlayer.stopPlayback();
	}
}
