/*
 * A SurfaceView that plays one video path through a MediaPlayer and acts as the player for a
 * MediaController. setVideoPath stores the path and calls openVideo, which returns early until
 * both path and surfaceHolder are set. Each open replaces the player and installs the package's
 * VideoView*Listener objects, which get this view. While the player is unprepared, start and
 * seekTo are recorded in startWhenPrepared and seekWhenPrepared instead of being called. State
 * numbers go to stateCallback: 1 after prepareAsync starts and 3 when playback starts.
 */
package com.zentavex.study.activity.home;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.zentavex.study.widget.VideoView;

/**
 * Surface video player whose player callbacks live in the VideoView*Listener classes of this
 * package. The player is created when the surface exists and released when it goes away.
 */
public class VideoViewOrder extends SurfaceView implements MediaController.MediaPlayerControl {

    String TAG = "VideoViewOrder";
    Context context;
    /**
     * Null when no video is open or after stopPlayback. Every accessor checks it before use.
     */
    MediaPlayer mediaPlayer;
    /**
     * Null until a surface exists. openVideo will not create a player without it.
     */
    SurfaceHolder surfaceHolder;
    MediaController mediaController;
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnCompletionListener onCompletionListener;
    MediaPlayer.OnErrorListener onErrorListener;
    VideoView.OnStateChangedListener stateCallback;
    /**
     * False from each open until preparation. Methods that need a prepared player check it
     * together with mediaPlayer.
     */
    boolean isPrepared;
    /**
     * A start requested before preparation; cleared by setVideoPath, stopPlayback and pause.
     */
    boolean startWhenPrepared;
    /**
     * A seek requested before preparation, in milliseconds; reset to 0 by setVideoPath.
     */
    int seekWhenPrepared;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Reset to 0 on each open; getBufferPercentage reports it while a player exists.
     */
    int currentBufferPercentage;
    private String path;

    public VideoViewOrder(Context context) {
        super(context);
        init(context);
    }

    public VideoViewOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Registered at construction, so surface creation and destruction reach this view through
        // VideoViewSurfaceCallback.
        getHolder().addCallback(new VideoViewSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path drops any start or seek queued for the previous video.
        startWhenPrepared = false;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPrepared = false;
        startWhenPrepared = false;
    }

    /** The controller gets this view as its player. */
    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        // A controller attached before preparation starts disabled, because isPrepared is still
        // false.
        controller.setEnabled(isPrepared);
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    void openVideo() {
        if (path == null || surfaceHolder == null) {
            // Not ready yet; surfaceCreated calls this again.
            return;
        }
        // The previous player is reset and released before a new one is made, so only one player
        // exists at a time.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new VideoViewPreparedListener(this));
            mediaPlayer.setOnCompletionListener(new VideoViewCompletionListener(this));
            mediaPlayer.setOnErrorListener(new VideoViewErrorListener(this));
            mediaPlayer.setOnBufferingUpdateListener(new VideoViewBufferingListener(this));
            // Cleared before prepareAsync, so start and seekTo calls made until preparation go to
            // the pending fields.
            isPrepared = false;
            currentBufferPercentage = 0;
            mediaPlayer.setDataSource(path);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once. Preparation finishes later in
            // VideoViewPreparedListener.
            mediaPlayer.prepareAsync();
            notifyState(1);
        } catch (Exception e) {
            Log.w(TAG, "Unable to open " + path, e);
        }
    }

    /** Starts the prepared player and reports state 3 (playing). */
    void startPlay() {
        // Does nothing unless a prepared player exists, so state 3 is reported only for a real
        // start.
        if (mediaPlayer != null && isPrepared) {
            mediaPlayer.start();
            notifyState(3);
        }
    }

    void notifyState(int state) {
        if (stateCallback != null)
            stateCallback.onStateChanged(mediaPlayer, state);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && isPrepared && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Reports 0 until the player is prepared.
        return mediaPlayer != null && isPrepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Before the player is prepared, start and seekTo are kept for the prepared listener. */
    public void start() {
        if (mediaPlayer != null && isPrepared)
            startPlay();
        else
            startWhenPrepared = true;
    }

    public void pause() {
        if (isPlaying())
            mediaPlayer.pause();
        // Clearing the flag means a pause before preparation cancels a queued start.
        startWhenPrepared = false;
    }

    public void seekTo(int pos) {
        if (mediaPlayer != null && isPrepared)
            mediaPlayer.seekTo(pos);
        else
            seekWhenPrepared = pos;
    }

    public int getDuration() {
        // -1 until prepared, because the duration is not known before then.
        return mediaPlayer != null && isPrepared ? mediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        // Reports 0 when no player exists.
        return mediaPlayer != null ? mediaPlayer.getAudioSessionId() : 0;
    }

    /** A touch shows or hides the controller. */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Toggles the controller only once playback is prepared and a controller is attached.
        if (isPrepared && mediaController != null) {
            if (mediaController.isShowing())
                mediaController.hide();
            else
                mediaController.show();
        }
        // Returning false does not claim the gesture, so later events of the same touch are not
        // delivered here, and the toggle happens once per touch.
        return false;
    }
}
