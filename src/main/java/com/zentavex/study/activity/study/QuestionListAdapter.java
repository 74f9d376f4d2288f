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
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.zentavex.study.helper.ViewHolderUtil;
import com.zentavex.study.model.QuestionDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows question rows with number, badges for video, analysis and answer, and HTML content whose
 * rendered text is cached by question id.
 */
public class QuestionListAdapter extends BaseListAdapter<QuestionDetail> {

	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private Context context;
	private Html.ImageGetter imageGetter;
	private Map<String, Spanned> spannedCache;
	
	public QuestionListAdapter() {
		super();
	}

	public QuestionListAdapter(Context context, List<QuestionDetail> list) {
		super(list);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The cache key is the question id as a string; it is never cleared for the adapter's
		// lifetime. Content tasks write it on worker threads while getView reads it.
		spannedCache = Collections.synchronizedMap(new HashMap<String, Spanned>());
		imageLoader = ImageLoaderManager.getInstance(this.context).getImageLoader();
		imageGetter = new SyncHtmlImageGetter(this.context, imageLoader);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.study_paper_questions_listitem, null);
		}

		TextView idView = (TextView) ViewHolderUtil.get(convertView, R.id.question_id);
		TextView videoView = (TextView) ViewHolderUtil.get(convertView, R.id.question_video);
		TextView analyzeView = (TextView) ViewHolderUtil.get(convertView, R.id.question_analyze);
		TextView answerView = (TextView) ViewHolderUtil.get(convertView, R.id.question_answer);
		final TextView contentView = (TextView) ViewHolderUtil.get(convertView, R.id.question_content);
		// Row numbers start at 1: position 0 shows "1".
		idView.setText(1 + position + "");

		QuestionDetail questionDetail = getItem(position);
		// Marks whose content the row shows now, so a task of an earlier use of the row is ignored.
		contentView.setTag(questionDetail.getId() + "");

		// 视频
		if (questionDetail.getVideoDetail() != null && questionDetail.getVideoDetail().getVideo() != null
				&& questionDetail.getVideoDetail().getVideo().getVideo_url_mp4() != null) {
			videoView.setVisibility(View.VISIBLE);
		} else {
			videoView.setVisibility(View.GONE);
		}

		// 解析
		if (questionDetail.getAnalyze() != null && !questionDetail.getAnalyze().equals("")) {
			analyzeView.setVisibility(View.VISIBLE);
		} else {
			analyzeView.setVisibility(View.GONE);
		}

		// 答案
		if (questionDetail.getAnswer() != null && questionDetail.getAnswer().length != 0) {
			answerView.setVisibility(View.VISIBLE);
		} else {
			answerView.setVisibility(View.GONE);
		}

		// A cache hit skips both the quick render and the background load.
		Spanned spanned = spannedCache.get(questionDetail.getId() + "");
		if (spanned == null) { // 缓存中没有，先直接显示，再异步加载图文
			try {
				// Quick first render with the plain image getter; the background task then renders
				// again with SyncHtmlImageGetter and replaces it.
				contentView.setText(Html.fromHtml(CommonUtil.makeContentNoIndex(questionDetail, false),new HtmlImageGetter(context), null));
			} catch (IndexOutOfBoundsException e) {
				// Bad HTML that throws during parsing leaves the row empty rather than crashing.
				contentView.setText("");
			}
			// The task holds the TextView; it sets the content only while the row still shows this
			// question.
			new ContentLoadTask(contentView,position + 1).execute(new QuestionDetail[]{questionDetail});
		} else { // 缓存中有，就直接显示图文混排
			contentView.setText(spanned);
		}
		return convertView;
	}
    
	/**
	 * Renders question HTML off the UI thread, caches it, then sets it on the TextView on the UI
	 * thread.
	 */
	class ContentLoadTask extends AsyncTask {
		private TextView textView;
		@SuppressWarnings("unused")
		private int position;
		private Object key;
		
		public ContentLoadTask(TextView textView,int position) {
			this.textView = textView;
			this.position = position;
			this.key = textView.getTag();
		}
		
		@Override
		protected Object doInBackground(Object[] params) {
			return loadContent((QuestionDetail[]) params);
		}
		
		@Override
		protected void onPostExecute(Object spanned) {
			showContent((Spanned) spanned);
		}

		protected Spanned loadContent(QuestionDetail... questionValue) {
			QuestionDetail question = questionValue[0];
			// Runs on a background thread; image loading through SyncHtmlImageGetter can block here.
			Spanned spanned = Html.fromHtml(CommonUtil.makeContentNoIndex(question, false), imageGetter, null);
			// Writes the shared HashMap from the worker thread while getView reads it on the UI
			// thread.
			spannedCache.put(question.getId() + "", spanned);
			return spanned;
		}
		
		protected void showContent(Spanned spanned) {
			if (!key.equals(textView.getTag())) {
				return;
			}
			try {
				try {
					this.textView.setText(spanned);
				} catch (IndexOutOfBoundsException e) {
					this.textView.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(spanned);
		}
	}
}
