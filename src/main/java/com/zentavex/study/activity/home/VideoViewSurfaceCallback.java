/*
 * Follows the video view's drawing surface. Creation stores the holder and opens the video. A size
 * change records the new size, and once the player is prepared and the size equals the video's, it
 * applies any pending seek and start and shows the controller. Destruction drops the holder, hides
 * the controller and releases the player.
 */
package com.zentavex.study.activity.home;

import android.view.SurfaceHolder;

class VideoViewSurfaceCallback implements SurfaceHolder.Callback {
    final VideoViewOrder videoView;

    VideoViewSurfaceCallback(VideoViewOrder videoView) {
        this.videoView = videoView;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

        videoView.surfaceWidth = w;
        videoView.surfaceHeight = h;

        boolean isValidState = videoView.isPrepared;
        boolean hasValidSize = (videoView.videoWidth == w && videoView.videoHeight == h);

        if (videoView.mediaPlayer != null && isValidState && hasValidSize) {
            if (videoView.seekWhenPrepared != 0) {
                videoView.mediaPlayer.seekTo(videoView.seekWhenPrepared);
                videoView.seekWhenPrepared = 0;
            }
            if (videoView.startWhenPrepared) {
                videoView.startPlay();
                videoView.startWhenPrepared = false;
            }
            if (videoView.mediaController != null) {
                videoView.mediaController.show();
            }
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        videoView.surfaceHolder = holder;
        videoView.openVideo();
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

        videoView.surfaceHolder = null;

        // after we return from this we can't use the surface any more

        if (videoView.mediaController != null)
            videoView.mediaController.hide();

        // The field is nulled after release, so surfaceChanged, which checks it for null, never
        // touches the released player.
        if (videoView.mediaPlayer != null) {
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
            videoView.mediaPlayer = null;
        }

    }

}
