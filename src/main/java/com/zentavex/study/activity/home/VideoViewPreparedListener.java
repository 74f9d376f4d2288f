/*
 * Finishes the video view's preparation: it marks the view prepared, notifies its listener,
 * enables the controller and records the video size. A pending seek and start are applied here
 * only when the video size is unknown (zero) or the surface already matches it. Otherwise they
 * stay pending for VideoViewSurfaceCallback.surfaceChanged.
 */
package com.zentavex.study.activity.home;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

@SuppressLint("NewApi")
class VideoViewPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoViewOrder videoView;

    VideoViewPreparedListener(VideoViewOrder videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.isPrepared = true;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
            // State 2 is reported only when a prepared listener is also set.
            if (videoView.stateCallback != null) {
                videoView.notifyState(2);
            }
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setEnabled(true);
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {

            // Setting the holder to the video size can lead to a surfaceChanged call. If the
            // surface already has that size, the pending work runs here; otherwise surfaceChanged
            // picks it up.
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);

            if (videoView.surfaceWidth == videoView.videoWidth
                    && videoView.surfaceHeight == videoView.videoHeight) {

                if (videoView.seekWhenPrepared != 0) {
                    videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                    videoView.seekWhenPrepared = 0;
                }

                // Starting plays the video and shows the controller with its default timeout.
                // Without a start, a paused video past position 0 shows the controller with
                // timeout 0, which keeps it up until hide is called.
                if (videoView.startWhenPrepared) {
                    videoView.startPlay();
                    videoView.startWhenPrepared = false;
                    if (videoView.mediaController != null)
                        videoView.mediaController.show();

                } else if (!videoView.isPlaying()
                        && (videoView.seekWhenPrepared != 0 || videoView
                        .getCurrentPosition() > 0)) {
                    if (videoView.mediaController != null)
                        videoView.mediaController.show(0);
                }

            }
        } else {
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                videoView.seekWhenPrepared = 0;
            }

            if (videoView.startWhenPrepared) {
                videoView.startPlay();
                videoView.startWhenPrepared = false;
            }
        }
    }
}
