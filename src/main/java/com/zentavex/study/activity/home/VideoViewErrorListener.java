/*
 * Handles media-player errors for the video view: it logs both error codes, hides the controller
 * and lets the view's own error listener run. The error is reported as handled on every path,
 * whatever that listener returns or whether one exists.
 */
package com.zentavex.study.activity.home;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.util.Log;

@SuppressLint("NewApi")
class VideoViewErrorListener implements MediaPlayer.OnErrorListener {
    final VideoViewOrder videoView;

    VideoViewErrorListener(VideoViewOrder videoView) {
        this.videoView = videoView;
    }

    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

        Log.d(videoView.TAG, "Error: " + framework_err + ","
                + impl_err);

        if (videoView.mediaController != null) {
            videoView.mediaController.hide();
        }

            /* If an error handler has been supplied, use it and finish. */
        if (videoView.onErrorListener != null) {
            if (videoView.onErrorListener.onError(videoView.mediaPlayer, framework_err, impl_err)) {
                return true;
            }
        }

        if (videoView.getWindowToken() != null) {
            videoView.context.getResources();
        }

        // Returning true keeps the platform from calling the completion listener after this error.
        return true;
    }
}
