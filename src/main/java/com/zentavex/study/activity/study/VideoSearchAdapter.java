/*
 * Binds video search results to rows with a cover image, a knowledge title, a grade and subject
 * line, and HTML content. Content is first rendered quickly with HtmlImageGetter. LoadContentTask
 * then re-parses it off the UI thread with SyncHtmlImageGetter, caches the Spanned by item id, and
 * puts it in the row only if the row still shows that item. Later binds of the same item take the
 * cached result directly.
 */
package com.zentavex.study.activity.study;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;
import com.tools.widget.XCRoundImageViewByXfermode;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoSearchAdapter extends BaseListAdapter<QuestionDetail> {
    /**
     * Parsed content keyed by the item id as text; LoadContentTask writes it and getView reads it.
     */
    private Map<String, Spanned> spannedCache;
    private Html.ImageGetter imageGetter;
    private ImageLoader imageLoader;

    public VideoSearchAdapter(Context context) {
        super(context);
    }

    /**
     * The imageLoader parameter only builds the image getter; the imageLoader field stays null
     * until getView first fetches a loader from ImageLoaderManager.
     */
    public VideoSearchAdapter(Context context, List<QuestionDetail> list, ImageLoader imageLoader) {
        super(context, list);
        // Content tasks write the cache on worker threads while getView reads it.
        spannedCache = Collections.synchronizedMap(new HashMap<String, Spanned>());
        imageGetter = new SyncHtmlImageGetter(context, imageLoader);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the cover, title, type and content are set again on each bind to
        // show the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.study_search_result_video_item, null);
        }
        XCRoundImageViewByXfermode videoImage = UIUtil.get(convertView, R.id.video_image);
        videoImage.setType(2);
        videoImage.setRoundBorderRadius(6);
        TextView  title = UIUtil.get(convertView, R.id.question_title);
        TextView  content = UIUtil.get(convertView, R.id.question_content);
        TextView  type = UIUtil.get(convertView, R.id.question_type);
        TextView  playNum = UIUtil.get(convertView, R.id.play_num);

        QuestionDetail item = getItem(position);
        if (imageLoader == null)
            imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
        // Each item must carry videoDetail.video, knowledge, grade and subject; the video search
        // request asks for these fields.
        imageLoader.displayImage(item.getVideoDetail().getVideo().getPic_url(),videoImage);
        title.setText(item.getKnowledge().getText());
        // This plain text is a placeholder that the HTML rendering below replaces.
        content.setText(item.getContent());

        type.setText(item.getGrade().getText() + " | " + item.getSubject().getText());
        // Marks whose content the row shows now, so a task of an earlier use of the row is ignored.
        content.setTag("" + item.getId());
        // A cache hit skips both the quick render and the background task.
        Spanned spanned = spannedCache.get("" + item.getId());
        if (spanned == null) {
            // 先用简单的图片加载器显示内容，再异步解析完整内容
            try {
                // An IndexOutOfBoundsException from the quick render leaves the text empty until
                // the task finishes.
                content.setText(Html.fromHtml(CommonUtil.makeContentNoIndex(item, false), new HtmlImageGetter(context), null));
            } catch (IndexOutOfBoundsException e) {
                content.setText("");
            }
            // Runs on every cache miss, so scrolling back to an item before its first task ends
            // starts another parse.
            new LoadContentTask(content, position + 1).execute(item);
        } else {
            content.setText(spanned);
        }

        return convertView;
    }

    /**
     * Parses one item's content on a worker thread and hands the result to the row on the UI
     * thread.
     */
    class LoadContentTask extends AsyncTask<QuestionDetail, Void, Spanned> {
        private TextView textView;
        private int position;
        private Object key;

        public LoadContentTask(TextView textView, int position) {
            this.textView = textView;
            this.position = position;
            // The tag was set to the item id before this constructor ran, so key records which
            // item this task renders, for example "3".
            this.key = textView.getTag();
        }

        protected Spanned parseContent(QuestionDetail... questions) {
            QuestionDetail item = questions[0];
            Spanned spanned = Html.fromHtml(CommonUtil.makeContentNoIndex(item, false), imageGetter, null);
            // Cached even if the row has since moved on, so the next bind of this item needs no
            // parse.
            spannedCache.put("" + item.getId(), spanned);
            return spanned;
        }

        @Override
        protected Spanned doInBackground(QuestionDetail... params) {
            return parseContent(params);
        }

        protected void showContent(Spanned spanned) {
            // If the row was rebound, say from item "3" to "7", its tag no longer equals key and
            // the stale result is dropped.
            if (!key.equals(textView.getTag())) {
                return;
            }
            // An IndexOutOfBoundsException from setText leaves the row empty; any other exception
            // is only printed.
            try {
                try {
                    textView.setText(spanned);
                } catch (IndexOutOfBoundsException e) {
                    textView.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Spanned result) {
            super.onPostExecute(result);
            showContent(result);
        }

    }
}
