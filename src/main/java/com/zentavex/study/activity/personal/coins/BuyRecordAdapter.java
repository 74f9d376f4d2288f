/*
 * Adapts purchase records to a StickyListHeaders list, showing either video rows (type 1, the
 * default) or question rows (type 2) from the lists handed to init, with one header per entry of
 * the parallel headers list. The caller must call init before the list asks for rows, since the
 * lists, cache and image loader are set there, and can switch the row kind with setType. Video
 * rows load their thumbnail through the image loader. Question rows render their HTML at once,
 * then render it again on a background QuestionContentLoader whose result is cached per question
 * id and reused on later binds.
 */
package com.zentavex.study.activity.personal.coins;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersAdapter;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.zentavex.study.model.QuestionDetail;
import com.zentavex.study.model.VideoDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BuyRecordAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Header text for each row, read at the same position as the item lists. The owner keeps
     * appending to these same list objects, so new rows appear after notifyDataSetChanged without
     * another init.
     */
    private ArrayList<String> headers;
    private ArrayList<VideoDetail> videoDetails;
    private ArrayList<QuestionDetail> questionDetails;
    /**
     * Scratch fields reused by getView and getItem for whichever row was handled last; they hold
     * no per-row state.
     */
    VideoDetail videoDetail;
    QuestionDetail questionDetail;
    Object currentItem;
    private Context context;
    /**
     * Rendered question content keyed by the question id as a string, so a question bound again
     * shows its cached rendering instead of rendering anew.
     */
    private Map<String, Spanned> htmlCache;
    private ImageLoader imageLoader;
    private Html.ImageGetter imageGetter;
    /**
     * 1 selects video rows and getView treats 2 as question rows; getCount and getItem read the
     * question list for any value other than 1.
     */
    private int listType = 1;
    int itemCount = 0;

    public void init(Context context, ArrayList<String> headers, ArrayList<VideoDetail> videoDetails,
                     ArrayList<QuestionDetail> questions) {
        this.headers = headers;
        this.videoDetails = videoDetails;
        questionDetails = questions;
        this.context = context;
        // Each init starts an empty cache, so renderings from earlier data are dropped.
        htmlCache = new ConcurrentHashMap<String, Spanned>();
        imageLoader = ImageLoaderManager.getInstance(this.context).getImageLoader();
        // Only the background task renders with this getter; the first, immediate render in
        // getView uses a separate HtmlImageGetter.
        imageGetter = new SyncHtmlImageGetter(this.context, imageLoader);
    }

    public void setType(int type) {
        listType = type;
    }

    @Override
    public int getCount() {
        // The count comes only from the list for the current type, so the other list may be null,
        // as VideoBuyRecordFragment passes null questions.
        if (listType == 1) {
            itemCount = videoDetails.size();
        } else {
            itemCount = questionDetails.size();
        }
        return itemCount;
    }

    @Override
    public Object getItem(int position) {
        if (listType == 1) {
            currentItem = videoDetails.get(position);
        } else {
            currentItem = questionDetails.get(position);
        }
        return currentItem;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are grouped under headers through getHeaderId instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuyRecordViewHolder holder;
        // A new row view is inflated for the current listType and its child views are cached in a
        // holder set as the tag. A recycled view reuses the holder of the type it was inflated
        // under.
        if (convertView == null) {
            holder = new BuyRecordViewHolder();
            View viewItem;
            if (listType == 1) {
                viewItem = LayoutInflater.from(context).inflate(R.layout.persional_buy_video_item, parent, false);
                holder.icon = (ImageView) viewItem.findViewById(R.id.vedio_icon);
                holder.title = (TextView) viewItem.findViewById(R.id.video_text);
            } else {
                viewItem = LayoutInflater.from(context).inflate(R.layout.persional_buy_quest_item, parent, false);
                holder.questionId = (TextView) viewItem.findViewById(R.id.question_id);
                holder.videoView = (TextView) viewItem.findViewById(R.id.question_video);
                holder.analyzeView = (TextView) viewItem.findViewById(R.id.question_analyze);
                holder.answerView = (TextView) viewItem.findViewById(R.id.question_answer);
                holder.contentView = (TextView) viewItem.findViewById(R.id.question_content);
            }
            convertView = viewItem;
            convertView.setTag(holder);
        } else {
            holder = (BuyRecordViewHolder) convertView.getTag();
        }

        // Either list may be null, so only a non-null list is read at this position.
        if (videoDetails != null) {
            videoDetail = videoDetails.get(position);
        }
        if (questionDetails != null) {
            questionDetail = questionDetails.get(position);
        }

        // The loader is fetched again if missing, so binding does not depend on init having set
        // it.
        if (imageLoader == null) {
            imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
        }

        if (listType == 1) {
            imageLoader.displayImage(videoDetail.getVideo().getPic_url(), holder.icon);
            holder.title.setText(videoDetail.getVideo().getTitle());
        } else if (listType == 2) {
            // Row numbers are 1-based: position 0 shows "1".
            holder.questionId.setText((position + 1) + "");
            // The video marker shows only when the question links to a video that has an mp4 URL.
            if (questionDetail.getVideoDetail() == null
                    || questionDetail.getVideoDetail().getVideo() == null
                    || null == questionDetail.getVideoDetail().getVideo().getVideo_url_mp4()) {
                holder.videoView.setVisibility(View.GONE);
            } else {
                holder.videoView.setVisibility(View.VISIBLE);
            }

            if (questionDetail.getAnalyze() == null || questionDetail.getAnalyze().equals("")) {
                holder.analyzeView.setVisibility(View.GONE);
            } else {
                holder.analyzeView.setVisibility(View.VISIBLE);
            }

            // The answer marker is hidden for a null or zero-length answer array.
            if (questionDetail.getAnswer() == null || (questionDetail.getAnswer() != null && questionDetail.getAnswer().length == 0)) {
                holder.answerView.setVisibility(View.GONE);
            } else {
                holder.answerView.setVisibility(View.VISIBLE);
            }

            if (questionDetail.getContent() == null) {
                holder.contentView.setVisibility(View.GONE);
            } else {
                holder.contentView.setVisibility(View.VISIBLE);
            }
            // A cache hit is shown directly; a miss renders now and starts a background render.
            Spanned spanned = htmlCache.get(questionDetail.getId() + "");
            // The 1-based position tag is overwritten on each bind, so a recycled view always
            // carries the position it shows now.
            holder.contentView.setTag(position + 1);
            if (spanned == null) {
                try {
                    // The immediate render blanks the text on IndexOutOfBoundsException, leaving
                    // the background result to fill it.
                    holder.contentView.setText(Html.fromHtml(CommonUtil.makeContentNoIndex(questionDetail, false), new HtmlImageGetter(context), null));
                }
                catch(IndexOutOfBoundsException exp){
                    holder.contentView.setText("");
                }
                // The background task holds the TextView and writes into it only while the row
                // still shows its position (the tag).
                QuestionContentLoader task = new QuestionContentLoader(holder.contentView, position + 1);
                // A task starts on each bind of an uncached question, including repeat binds
                // before an earlier task for it has finished, because the cache is filled only
                // when a task completes.
                task.execute(new QuestionDetail[]{questionDetail});
            } else {
                holder.contentView.setText(spanned);
            }
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.persional_mall_exchangerecored_head_item, parent, false);
            holder.headerText = (TextView) convertView.findViewById(R.id.mall_recored_head_tv);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Header text comes from the headers list at the row's position, so that list must be at
        // least as long as the item list.
        holder.headerText.setText(headers.get(position));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with equal header text get equal ids and share one header: with headers "A", "A",
        // "B", positions 0 and 1 fall under one header and position 2 under another.
        return headers.get(position).hashCode();
    }

    /**
     * Video rows fill icon and title; question rows fill the other five views.
     */
    class BuyRecordViewHolder {
        ImageView icon;
        TextView title;
        TextView questionId;
        TextView videoView;
        TextView analyzeView;
        TextView answerView;
        TextView contentView;
    }

    class HeaderViewHolder {
        TextView headerText;
    }

    /**
     * Renders one question's HTML off the UI thread, stores it in htmlCache and hands it to the
     * TextView it was created with.
     */
    class QuestionContentLoader extends AsyncTask {

        private TextView textView;

        private int position;

        public QuestionContentLoader(TextView textView, int position) {
            this.textView = textView;
            this.position = position;
        }

        protected Spanned loadContent(QuestionDetail... questions) {
            // Only the first question in the array is rendered; the result is cached before it is
            // returned, so later binds of that question skip the task.
            QuestionDetail question = questions[0];
            String html = CommonUtil.makeContentNoIndex(question, false);
            Spanned spannedText = null;
            spannedText = Html.fromHtml(html, imageGetter, null);
            // Writes to the concurrent map from the worker thread while getView reads it on the UI
            // thread.
            htmlCache.put(question.getId() + "", spannedText);
            return spannedText;
        }

        protected void showContent(Spanned result) {
            try {
                try {
                    // Integer.valueOf(position) equals the tag only when the tag is an Integer
                    // with the same value: a task for position 4 does not write once the view has
                    // been rebound with tag 9.
                    if (Integer.valueOf(position).equals(textView.getTag()))
                        textView.setText(result);
                }
                catch(IndexOutOfBoundsException exp){
                    textView.setText("");
                }
            } catch (Exception e) {
                // Any other exception while setting the text is printed and dropped.
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The casts are needed because the task extends the raw AsyncTask type.
            return loadContent((QuestionDetail[]) params);
        }

        @Override
        protected void onPostExecute(Object object) {
            showContent((Spanned) object);
        }
    }


}
