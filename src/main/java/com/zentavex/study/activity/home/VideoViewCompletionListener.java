/*
 * When playback completes, hides the video view's media controller if one is set, then forwards
 * the event to the view's own completion listener, passing the view's player instead of the
 * callback argument.
 */
package com.zentavex.study.activity.home;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

@SuppressLint({ "NewApi"})
class VideoViewCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoViewOrder videoView;

    VideoViewCompletionListener(VideoViewOrder videoView) {
        this.videoView = videoView;
    }

    public void onCompletion(MediaPlayer mp) {
        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

        if (videoView.onCompletionListener != null)
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
    }
}
