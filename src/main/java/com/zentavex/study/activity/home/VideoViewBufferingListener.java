/*
 * Saves the media player's latest buffering percentage (0 to 100) on the owning video view and
 * logs it on each update.
 */
package com.zentavex.study.activity.home;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.Log;

@SuppressLint("NewApi")
class VideoViewBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final VideoViewOrder videoView;

    VideoViewBufferingListener(VideoViewOrder videoView) {
        this.videoView = videoView;
    }

    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        videoView.currentBufferPercentage = percent;
        Log.d("video", "------mCurrentBufferPercentage = " + videoView.currentBufferPercentage);
    }
}
