/*
 * Runs UI updates for the question detail screen from messages. Codes 100 and 101 report the
 * payment outcome. Orientation messages from SensorController turn the device angle in arg1 into a
 * requested screen orientation and set the controller's three flags.
 */
package com.zentavex.study.activity.study;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.SensorController;

class QuestionDetailHandler extends Handler{
    final QuestionDetailActivity activity;

    QuestionDetailHandler(QuestionDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 支付成功
            case 100:
                // Success unlocks the answer view: both pay prompts are hidden and the analysis is
                // shown, then coins are deducted and access granted before any video starts.
                activity.showToast(activity.getString(R.string.pay_success));
                activity.videoPayInfoLayout.setVisibility(View.GONE);
                activity.questionPayInfoLayout.setVisibility(View.GONE);
                activity.answerAnalyzeLayout.setVisibility(View.VISIBLE);
                activity.deductCoins();
                activity.grantAuthority();

                // Video loading starts only when a video with an MP4 URL exists; otherwise nothing
                // plays.
                if(activity.video != null){
                    if (activity.video.getVideo_url_mp4() != null){
                        activity.videoLoading(activity.video.getVideo_url_mp4());
                    }
                }

                break;


            // 支付失败
            case 101:
                activity.showToast(activity.getString(R.string.pay_false));
                break;
            case SensorController.MSG_ORIENTATION:
                // Angles are split into open ranges, so exact boundaries such as 0, 45, 135, 225
                // and 315 match no branch and leave the orientation unchanged. For example, 90
                // gives reverse landscape, 270 landscape, 10 or 330 portrait, and 180 changes
                // nothing.
                int orientation = msg.arg1;//横竖屏切换
                if((orientation>45)&&(orientation<135)){
                    //反向横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    activity.sensorController.setReverse_flag(true);
                    activity.sensorController.setSensor_flag(false);
                    activity.sensorController.setStretch_flag(false);
                }else if((orientation>135)&&(orientation<225)){
                    //反向竖屏
                }else if((orientation>225)&&(orientation<315)){
                    //正向横屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    activity.sensorController.setSensor_flag(false);
                    activity.sensorController.setStretch_flag(false);
                    activity.sensorController.setReverse_flag(false);
                }else if(((orientation>315)&&(orientation<360))||((orientation>0)&&(orientation<45))){
                    //正向竖屏
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // Only the portrait branch sets the sensor and stretch flags to true; both
                    // landscape branches clear them.
                    activity.sensorController.setSensor_flag(true);
                    activity.sensorController.setStretch_flag(true);
                    activity.sensorController.setReverse_flag(false);
                }
                break;
            default:
                break;
        }
    }
}
