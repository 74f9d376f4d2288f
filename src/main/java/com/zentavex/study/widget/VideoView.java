/*
 * Wraps a MediaPlayer around this surface and serves as the player behind a VideoController.
 * setVideoPath, or a start() with no usable player, calls openVideo, which releases the old player
 * and prepares a new one asynchronously. The private listeners then advance the state, run any
 * pending seek and start, and pass events on to the caller's listeners. The surface callback
 * attaches or detaches the display as the surface comes and goes, so the surface and the player
 * may appear in either order. Only changes made through setState reach the state listener; release
 * and the error path set the field directly.
 */
package com.zentavex.study.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Plays one video path with a MediaPlayer on this surface and drives a VideoController.
 * States: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused or finished; -1 after an error.
 * start() and seekTo() before the player is prepared are kept and run once it is.
 */
public class VideoView extends SurfaceView implements VideoController.VideoPlayerControl {

	private static final String TAG = "VideoView";

	public interface OnStateChangedListener {
		void onStateChanged(MediaPlayer mediaPlayer, int state);
	}

	private String path;
	private MediaPlayer mediaPlayer;
	private SurfaceHolder surfaceHolder;
	private VideoController mMediaController;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private OnStateChangedListener onStateChangedListener;
	private int state;
	private boolean startWhenPrepared;
	private int seekWhenPrepared;
	private int bufferPercentage;

	public VideoView(Context context) {
		super(context);
		init();
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The holder is kept even when no player exists yet, so openVideo can attach it later.
			surfaceHolder = holder;
			if (mediaPlayer != null)
				mediaPlayer.setDisplay(holder);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Only the display is dropped; the player's state is left as it is, and surfaceCreated
			// attaches the next surface.
			surfaceHolder = null;
			if (mediaPlayer != null)
				mediaPlayer.setDisplay(null);
		}
	};

	public void setVideoPath(String path) {
		this.path = path;
		// A new path drops any seek queued for the old one but keeps startWhenPrepared, so a
		// start() requested earlier still applies.
		seekWhenPrepared = 0;
		openVideo();
	}

	private void openVideo() {
		// release() sets state to 0 without telling the state listener, and it runs even when path
		// is null, which leaves no player.
		release();
		if (path == null)
			return;
		bufferPercentage = 0;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(preparedListener);
		mediaPlayer.setOnCompletionListener(completionListener);
		mediaPlayer.setOnErrorListener(errorListener);
		mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
		try {
			mediaPlayer.setDataSource(path);
			if (surfaceHolder != null)
				mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// prepareAsync returns at once; preparedListener later moves the state to 2.
			mediaPlayer.prepareAsync();
			setState(1);
		} catch (Exception e) {
			Log.w(TAG, "Unable to open " + path, e);
			// A failed setup goes through the same handler as a player error, so the state becomes
			// -1 and the completion listener may run.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	private void release() {
		if (mediaPlayer != null) {
			// reset stops and clears the player before release frees it; the field is nulled so no
			// call reaches a released player.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		state = 0;
	}

	private void setState(int newState) {
		state = newState;
		if (onStateChangedListener != null)
			onStateChangedListener.onStateChanged(mediaPlayer, newState);
	}

	private final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(MediaPlayer mp) {
			setState(2);
			if (onPreparedListener != null)
				onPreparedListener.onPrepared(mp);
			// The pending seek runs before the pending start, so playback begins at that position;
			// 0 doubles as "no seek", which matches where a newly prepared player starts anyway.
			if (seekWhenPrepared != 0) {
				mp.seekTo(seekWhenPrepared);
				seekWhenPrepared = 0;
			}
			if (startWhenPrepared) {
				startWhenPrepared = false;
				// start() now sees state 2, plays at once and moves the state to 3.
				start();
			}
		}
	};

	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			setState(4);
			if (mMediaController != null)
				mMediaController.hide();
			if (onCompletionListener != null)
				onCompletionListener.onCompletion(mp);
		}
	};

	/** As in the platform VideoView: an error listener that returns false lets completion follow. */
	private final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d(TAG, "Error: " + what + "," + extra);
			// startWhenPrepared is cleared so that no earlier start request carries over; a later
			// start() reopens the video because the state is -1.
			state = -1;
			startWhenPrepared = false;
			if (mMediaController != null)
				mMediaController.hide();
			// Both branches return true, which tells MediaPlayer the error is handled, so it does
			// not also fire its own completion callback.
			if (onErrorListener != null && onErrorListener.onError(mp, what, extra))
				return true;
			if (onCompletionListener != null)
				onCompletionListener.onCompletion(mp);
			return true;
		}
	};

	private final MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			// The latest percentage, 0 to 100, reported for the current player; openVideo resets
			// it to 0 for each new player.
			bufferPercentage = percent;
		}
	};

	/** Sets the view size in pixels. */
	public void setVideoScale(int width, int height) {
		// This needs the view to already have layout params, which it has once it sits in a
		// layout.
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = width;
		lp.height = height;
		setLayoutParams(lp);
	}

	public void stopPlayback() {
		if (mediaPlayer != null) {
			// stop() comes before release, which then sets state 0; clearing startWhenPrepared
			// keeps a following setVideoPath from starting playback on its own.
			mediaPlayer.stop();
		}
		release();
		startWhenPrepared = false;
	}

	/** Connects the controller; it gets this view as its player. */
	public void setMediaController(VideoController controller) {
		mMediaController = controller;
		// The controller gets this view as its VideoPlayerControl, so its actions go through
		// start, pause and seekTo here.
		controller.setMediaPlayer(this);
	}

	public VideoController getmMediaController() {
		return mMediaController;
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnStateChangedListener(OnStateChangedListener l) {
		onStateChangedListener = l;
	}

	private boolean isInPlaybackState() {
		// States 2, 3 and 4 count as playable; 0, 1 and -1 do not.
		return mediaPlayer != null && state >= 2;
	}

	@Override
	public void start() {
		if (isInPlaybackState()) {
			mediaPlayer.start();
			setState(3);
		} else {
			// The request is remembered, and while preparing (state 1) the coming onPrepared
			// honours it.
			startWhenPrepared = true;
			// A stopped or failed player is opened again.
			if (mediaPlayer == null || state == -1)
				openVideo();
		}
	}

	@Override
	public void pause() {
		// The isPlaying check keeps a pause on a paused or finished player from reporting another
		// state change.
		if (isInPlaybackState() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			setState(4);
		}
		startWhenPrepared = false;
	}

	@Override
	public int getDuration() {
		// -1 means that no duration is known yet.
		return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
	}

	@Override
	public int getCurrentPosition() {
		return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public void seekTo(int pos) {
		if (isInPlaybackState()) {
			mediaPlayer.seekTo(pos);
			// A direct seek cancels any older queued seek, so onPrepared cannot jump back to it.
			seekWhenPrepared = 0;
		} else {
			// The position is kept until onPrepared, and a later seekTo before then overwrites it.
			seekWhenPrepared = pos;
		}
	}

	@Override
	public boolean isPlaying() {
		return isInPlaybackState() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// Returns the last value reported for the current player, or 0 when there is no player.
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
	}
}
