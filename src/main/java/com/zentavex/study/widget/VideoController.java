/*
 * Builds a bottom control bar inside an anchor FrameLayout and keeps its play/pause icon, seek bar
 * and time labels in step with a VideoView. setMediaPlayer and setAnchorView should come first,
 * because several methods return early or use views that setAnchorView looks up. show() makes the
 * bar visible, starts the refresh loop that ControlHandler runs about once a second, and schedules
 * MSG_FADE_OUT; hide() stops that loop. SeekListener and the two click listeners read and write
 * this class's package-private fields player, dragging, showing and the loading views.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;

import java.util.Formatter;
import java.util.Locale;

/**
 * Controls for a VideoView. Contains a play/pause button and a progress
 * slider, and keeps them in sync with the state of the player.
 */
public class VideoController {


	static final int MSG_FADE_OUT = 1;// 隐藏信息
	static final int MSG_SHOW_PROGRESS = 2;

	/**
	 * Milliseconds the bar stays up after show() or a touch before MSG_FADE_OUT hides it.
	 */
	static final int DEFAULT_TIMEOUT = 5000;


	private ImageView playPauseButton;
	private ImageView resizeButton;
	private TextView openVipText;

	private Context context;
	private ViewGroup anchor;
	private SeekBar progressSeekBar;
	private TextView durationLabel;
	TextView timeLabel;
	/**
	 * Backing buffer of formatter; formatTime clears it on every call so earlier text never
	 * prefixes the new time.
	 */
	StringBuilder timeBuilder;
	Formatter formatter;

	private View controlBar;
	VideoView player;
	/**
	 * True while the user drags the seek thumb; updateProgress then returns 0 without touching the
	 * views, and ControlHandler stops rescheduling.
	 */
	boolean dragging;
	/**
	 * True between show() and hide(); ControlHandler keeps reposting the refresh only while this
	 * is set.
	 */
	boolean showing;

	private View.OnClickListener orientationListener;
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(
			this);
	private View.OnClickListener playPauseListener = new PlayPauseButtonListener(
			this);
	View bigPlayButton;
	View progressBar;
	View progressMessage;

	/**
	 * Handles MSG_FADE_OUT and MSG_SHOW_PROGRESS (ControlHandler).
	 */
	Handler messageHandler = new ControlHandler(this);


	
	public interface VideoPlayerControl {

		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		int getState();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		boolean canPause();

		boolean canSeekBackward();

		boolean canSeekForward();

		/**
		 * Get the audio session id for the player used by this VideoView.
		 */
		int getAudioSessionId();
	}


	public VideoController(Context context) {
		this.context = context;
	}


	public void setMediaPlayer(VideoView player) {
		this.player = player;
	}

	/**
	 * Set the view that acts as the anchor for the control view. The control
	 * bar is added to it, aligned at the bottom.
	 * 
	 * @param view
	 *            The layout to which the control bar is added.
	 */
	public void setAnchorView(FrameLayout view) {
		anchor = view;

		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameParams.gravity = Gravity.BOTTOM;
		controlBar = createControlBar();
		anchor.addView(controlBar, frameParams);
	}


	private View createControlBar() {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Also stored in controlBar, which updatePlayPauseIcon checks before doing anything.
		controlBar = inflate.inflate(R.layout.videotree_control_bar, null);

		initControllerView(controlBar);

		return controlBar;
	}


	/**
	 * Views missing from the layout leave their fields null; reset, setEnabled and
	 * changeBgOnOritationChanged expect theirs to be present.
	 */
	private void initControllerView(View v) {
		playPauseButton = (ImageView) v
				.findViewById(R.id.video_player_pause_play);
		if (playPauseButton != null) {
			playPauseButton.requestFocus();
			playPauseButton.setOnClickListener(playPauseListener);
		}

		progressSeekBar = (SeekBar) v
				.findViewById(R.id.video_player_seekbar);
		if (progressSeekBar != null) {
			progressSeekBar.setOnSeekBarChangeListener(seekListener);
		}

		resizeButton = (ImageView) v.findViewById(R.id.video_player_resize);

		openVipText = (TextView) v.findViewById(R.id.video_open_vip_tv);

		durationLabel = (TextView) v.findViewById(R.id.video_player_duration);
		timeLabel = (TextView) v.findViewById(R.id.video_player_playtime);

		timeBuilder = new StringBuilder();
		formatter = new Formatter(timeBuilder, Locale.getDefault());
	}

	public void setBigPlayBtn(View bigPlayBtn) {
		this.bigPlayButton = bigPlayBtn;
		this.bigPlayButton.setOnClickListener(new PlayPauseClickListener(this));
	}

	public void setProgressbar(View progressView) {
		this.progressBar = progressView;
	}

	public void setProgressbarMsg(View progressMsg) {
		this.progressMessage = progressMsg;
	}


	public void reset() {
		progressSeekBar.setProgress(0);
		updatePlayPauseIcon();
	}


	public void goneOpenVip(int goneOrVisiable) {
		if (openVipText != null) {
			openVipText.setVisibility(goneOrVisiable);
		}
	}

	public void setOpenVipValue(int openVipValue) {
		if (openVipText != null) {
			// setText(int) takes a string resource id, so openVipValue must name a string
			// resource, not a number to display.
			openVipText.setText(openVipValue);
		}
	}

	public void setOpenVipViewListener(View.OnClickListener l) {
		if (openVipText != null) {
			openVipText.setOnClickListener(l);
		}
	}


	public void setOnChangeOrientationListener(View.OnClickListener l) {
		orientationListener = l;
		if (resizeButton != null) {
			resizeButton.setOnClickListener(orientationListener);
		}
	}

	public void changeBgOnOritationChanged(int bgId) {
		resizeButton.setImageResource(bgId);
	}

	/**
	 * Always consumes the event and restarts the DEFAULT_TIMEOUT countdown, so each touch keeps
	 * the bar up another five seconds.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		show(DEFAULT_TIMEOUT);
		return true;
	}

	public void doPauseResume() {
		if (player != null) {
			if (player != null && player.isPlaying())
				player.pause();
			else
				player.start();

			updatePlayPauseIcon();
		}

	}

	/**
	 * Formats milliseconds as mm:ss, or as h:mm:ss from one hour up, dropping partial seconds:
	 * 3725000 ms gives 3725 s, which is 1 hour, 2 minutes and 5 seconds, so 1:02:05.
	 */
	String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		timeBuilder.setLength(0);
		return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
				seconds).toString() : formatter.format("%02d:%02d", minutes,
				seconds).toString();
	}

	/**
	 * Show the controller on screen. It will go away automatically after DEFAULT_TIMEOUT 
	 * milliseconds of inactivity.
	 */
	public void show() {
		show(DEFAULT_TIMEOUT);
	}

	/**
	 * Show the controller on screen. It will go away automatically after 
	 * 'timeout' milliseconds of inactivity.
	 * @param timeout The timeout in milliseconds. Use 0 to show the controller until hide() is called.
	 */
	public void show(int timeout) {
		if (!showing && anchor != null) {
			// On the first show the values are refreshed before the bar becomes visible, so
			// outdated times are not displayed.
			updateProgress();

			controlBar.setVisibility(View.VISIBLE);

			showing = true;
		}
		updatePlayPauseIcon();

		// Starts the refresh loop at once; ControlHandler reposts it only while playing, showing
		// and not dragging.
		messageHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);

		Message msg = messageHandler.obtainMessage(MSG_FADE_OUT);
		if (timeout != 0) {
			// A fresh fade-out replaces any pending one, so repeated calls push the hide back
			// rather than stacking several.
			messageHandler.removeMessages(MSG_FADE_OUT);
			messageHandler.sendMessageDelayed(msg, timeout);
		}
	}



	public void hide() {
		if (anchor == null) {
			return;
		}

		if (showing) {
			try {
				// Removing the pending refresh ends the loop until the next show.
				messageHandler.removeMessages(MSG_SHOW_PROGRESS);

				controlBar.setVisibility(View.GONE);
			} catch (IllegalArgumentException ex) {
				Log.w("MediaController", "already removed");
			}
			showing = false;
		}
	}

	/**
	 * Does nothing before setAnchorView, since controlBar is still null; once playing it also
	 * hides the big play button.
	 */
	final void updatePlayPauseIcon() {
		if (controlBar == null || playPauseButton == null) {
			return;
		}

		if (player != null && player.isPlaying()) {
			playPauseButton.setImageResource(R.drawable.video_player_pause_small);
			if (bigPlayButton != null) {
				bigPlayButton.setVisibility(View.GONE);
			}
		} else {
			playPauseButton.setImageResource(R.drawable.video_player_play_small);
		}
	}



	/**
	 * Returns the position in ms for ControlHandler's timing, or 0 when there is no player or a
	 * drag is in progress.
	 */
	final int updateProgress() {
		if (player == null || dragging) {
			return 0;
		}
		int position = player.getCurrentPosition();
		int duration = player.getDuration();

		if (progressSeekBar != null) {
			if (duration > 0) {
				// Percent from 0 to 100, the same scale SeekListener maps back from: 30000 of
				// 120000 ms gives 25. The long product cannot overflow, and a zero duration skips
				// the update.
				long pos = 100L * position / duration;
				progressSeekBar.setProgress((int) pos);
			}

			progressSeekBar.setSecondaryProgress(player.getBufferPercentage());
		}

		if (durationLabel != null) {
			durationLabel.setText(formatTime(duration));
		}
		if (timeLabel != null) {
			timeLabel.setText(formatTime(position));
		}

		return position;
	}

	/**
	 * The three views come from setAnchorView, so call it first.
	 */
	public void setEnabled(boolean enabled) {
		playPauseButton.setEnabled(enabled);
		progressSeekBar.setEnabled(enabled);
		resizeButton.setEnabled(enabled);
	}


	public boolean isShowing() {
		return showing;
	}

}
