/*
 * Shows the user's favorite videos in a pull-to-refresh list that loads pages of 10 through a
 * cursor. The adapter, the data callback and the click and refresh listeners all share the videos
 * list and read or change it in place. When a detail screen returns, a video that is no longer
 * favorited is removed, and any other is replaced with its updated copy.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseFragment;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.model.VideoDetail;
import com.zentavex.study.widget.NetWorkFrameLayout;
import com.tools.util.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionVideoFragment extends BaseFragment {

    /**
     * Message code handled by CollectionVideoHandler, which shows the no-data toast and ends the
     * refresh.
     */
    static final int NO_DATA_WHAT = 1;

    CollectionVideoAdapter adapter;

    NetWorkFrameLayout netLayout;

    PullToRefreshListView refreshList;

    List<VideoDetail> videos;

    /**
     * Paging cursor sent as lastTime: 0 requests the first page and replaces the rows, and any
     * other value appends. A pull down resets it, and a pull up sets it from the last row.
     */
    long lastFavoriteTime;

    /**
     * True until the first successful response, so only the initial load shows the full loading
     * view.
     */
    boolean firstLoad = true;

    Handler handler = new CollectionVideoHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.study_search_result_video_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must exist before initViews hands it to the list, and both must exist before
        // the first request fills videos.
        initAdapter();
        initViews();

        taskGetCollectionhData();
    }

    private void initAdapter() {
        videos = new ArrayList<VideoDetail>();
        adapter = new CollectionVideoAdapter(getActivity(), videos);
    }

    private void initViews() {
        netLayout = UIUtil.find(rootView, R.id.net_framelayout);
        netLayout.initLoadView();

        refreshList = UIUtil.find(rootView, R.id.video_lv);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(new CollectionItemClickListener(this));

        // 设置刷新形式，两边都支持
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
        refreshList.setOnRefreshListener(new CollectionRefreshListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            VideoDetail curVideo = (VideoDetail) data.getSerializableExtra("curVideo");
            int position = data.getIntExtra("position", -1);
            if (curVideo != null && position > -1) {
                // A video that is no longer favorited leaves the list, and an emptied list
                // switches to the no-data view; position is the videos index sent by the item
                // click.
                if (curVideo.getUserRelated().getIs_favorite() == 0) {
                    videos.remove(position);
                    adapter.notifyDataSetChanged();
                    if (videos.size() == 0)
                        netLayout.showNoDataView();
                } else {
                    videos.set(position, curVideo);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    public void taskGetCollectionhData() {
        Map<String, String> params = new HashMap<>();
        params.put(ParamKeys.include, "userRelated,video,videoPrice,authority,grade,subject");
        params.put(ParamKeys.lastTime, lastFavoriteTime + "");
        params.put(ParamKeys.pageSize, "10");
        HttpRequestUtil.sendRequest(getActivity(), ApiUrls.favoriteVideoListsUrl, new CollectionDataCallback(this),
                new VideoDetailListTypeRef(this).getType(), params);
    }

}
