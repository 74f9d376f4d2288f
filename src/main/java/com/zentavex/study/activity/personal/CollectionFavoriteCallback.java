/*
 * Applies the result of a favorite or praise toggle to the detail activity. On a 200 code it flips
 * the flag chosen by actionType, moves the matching counter by one, writes both objects back to
 * curVideo, builds a result intent and refreshes the display.
 */
package com.zentavex.study.activity.personal;

import android.content.Intent;

import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.model.Dynamic;
import com.zentavex.study.model.ReturnData;
import com.zentavex.study.model.UserRelated;
import com.zentavex.study.widget.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;

class CollectionFavoriteCallback implements ResponseCallback<String> {

    final CollectionVideoDetailActivity activity;

    CollectionFavoriteCallback(CollectionVideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(String responseInfo) {
        // A new dialog is created for each request, replacing any earlier one; it is shown only
        // once the response arrives.
        activity.loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void onErrorResponse(HttpException e) {
    }

    @Override
    public void onResponse(ReturnData<String> data) {
        // The server message is shown whatever the code, so failures also reach the user.
        activity.loadingDialog.setContent(data.getMsg());
        activity.loadingDialog.show();
        if (data.getCode() == 200) {
            // Missing related or dynamic objects are created fresh, so the toggles below never
            // write through null.
            if (activity.userRelated == null)
                activity.userRelated = new UserRelated();
            if (activity.dynamic == null)
                activity.dynamic = new Dynamic();
            if (activity.actionType == 1) {
                // 收藏操作
                if (activity.favoriteSelected) {
                    // With 5 favorites and the item already favorited, the count drops to 4; if it
                    // was not favorited, the count rises to 6.
                    activity.favoriteSelected = false;
                    activity.userRelated.setIs_favorite(0);
                    activity.dynamic.setFavorites(activity.dynamic.getFavorites() - 1);
                } else {
                    activity.favoriteSelected = true;
                    activity.userRelated.setIs_favorite(1);
                    activity.dynamic.setFavorites(activity.dynamic.getFavorites() + 1);
                }
            } else if (activity.actionType == 2) {
                // 点赞操作
                if (activity.praiseSelected) {
                    activity.praiseSelected = false;
                    activity.userRelated.setIs_praise(0);
                    activity.dynamic.setPraises(activity.dynamic.getPraises() - 1);
                } else {
                    activity.praiseSelected = true;
                    activity.userRelated.setIs_praise(1);
                    activity.dynamic.setPraises(activity.dynamic.getPraises() + 1);
                }
            }
            activity.curVideo.setUserRelated(activity.userRelated);
            activity.curVideo.setDynamic(activity.dynamic);
            // The intent carries the position and the updated video under the keys that the
            // collection fragment's onActivityResult reads.
            activity.resultIntent = new Intent();
            activity.resultIntent.putExtra("position", activity.position);
            activity.resultIntent.putExtra("curVideo", activity.curVideo);
            activity.refreshDynamic(activity.curVideo);
        }
    }
}
