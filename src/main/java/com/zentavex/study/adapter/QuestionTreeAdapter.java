/*
 * Shows questions in a tree list, each row holding a 1-based index, a now-playing marker for
 * currentIndex and the question's HTML content. On a cache miss a row first gets a quick rendering
 * with HtmlImageGetter, then a ContentLoadTask re-renders it off the UI thread with
 * SyncHtmlImageGetter, stores the result in spannedCache under the question id, and later binds of
 * that question reuse it. The content view's tag holds the question it shows, which is how a late
 * task result is dropped after the row is recycled. Row clicks are wired only when the context's
 * simple class name is HomeVideoTreePlayActivity.
 */
package com.zentavex.study.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.zentavex.study.model.QuestionDetail;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionTreeAdapter extends BaseAdapter {
    
	Context context;
	private List<QuestionDetail> questions;

	private int currentIndex = 0;

	private Html.ImageGetter imageGetter;
	/**
	 * Keyed by the question id as a string; refresh does not clear it, so a question whose id
	 * reappears reuses its earlier rendering.
	 */
	private Map<String, Spanned> spannedCache;
	
	private String activityName;//当前显示的Activity
	
	public QuestionTreeAdapter(Context context, List<QuestionDetail> questions,ImageLoader imageloader) {
		this.context = context;
		this.questions = questions;
		 
		// Synchronized because ContentLoadTask writes to it from background threads.
		this.spannedCache = Collections.synchronizedMap(new HashMap<String, Spanned>());
		imageGetter = new SyncHtmlImageGetter(context, imageloader);
		// Read once here; getView reuses it to decide whether rows get click listeners.
		this.activityName = this.context.getClass().getName();
	}

	@Override
	public int getCount() {
		// Null and empty lists both give zero rows.
		return questions != null && questions.size() > 0 ? questions.size() : 0;
	}

	@Override
	public QuestionDetail getItem(int position) {
		return questions != null && questions.size() > 0 ? questions.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The item id is the question's own id, not its position; a null list gives 0.
		return questions != null ? questions.get(position).getId() : 0;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionViewHolder holder;

		if (convertView == null) {
			holder = new QuestionViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.home_knowledgetree_subject_item, null);

			holder.indexView = (TextView) convertView.findViewById(R.id.home_knowledgetree_list_index_tv);
			holder.nowPlayView = (TextView) convertView.findViewById(R.id.home_knowledgetree_list_nowplay_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.home_knowledagetree_list_item_content);

			convertView.setTag(holder);
		} else {
			holder = (QuestionViewHolder) convertView.getTag();
		}
		
		QuestionDetail question = getItem(position);	
		// A late task of the row's earlier question leaves the text alone (ContentLoadTask).
		holder.contentView.setTag(question);
		// A hit skips both parsing and the background task.
		Spanned spanned = spannedCache.get("" + question.getId());
		if (spanned == null) {
			try {
				holder.contentView.setText(Html.fromHtml(CommonUtil.makeContentNoIndex(question, false),
						new HtmlImageGetter(context), null));
			} catch (IndexOutOfBoundsException e) {
				holder.contentView.setText("");
			}
			// The task runs on every miss, so a row shown again before its first task finishes
			// starts another parse of the same question.
			new ContentLoadTask(holder.contentView, position + 1).execute(question);
		} else {
			holder.contentView.setText(spanned);
		}

		// Shown 1-based: position 0 displays 1.
		holder.indexView.setText((position + 1) + "");

		// Both branches reset the index background, color and marker visibility, as a recycled row
		// keeps its old state.
		if (position == currentIndex) {
			holder.indexView.setBackgroundResource(R.drawable.home_knowledage_list_now_paly_index);
			holder.indexView.setTextColor(context.getResources().getColor(R.color.white));
			holder.nowPlayView.setVisibility(View.VISIBLE);
		} else {
			holder.indexView.setBackgroundResource(R.drawable.home_knowledage_list_index);
			holder.indexView.setTextColor(context.getResources().getColor(R.color.blue_tint));
			holder.nowPlayView.setVisibility(View.GONE);
		}
		//只有知识树播放页面才可以有点击事件，点击切换题目
		if(activityName.substring(activityName.lastIndexOf(".") + 1, activityName.length()).equals("HomeVideoTreePlayActivity")){
			convertView.setOnClickListener(new QuestionItemClickListener(this,position));
		}
		
		return convertView;
	}

	/**
	 * Swaps the list and rebinds rows; cached renderings stay.
	 */
	public void refresh(List<QuestionDetail> questions){
		this.questions = questions;
		notifyDataSetChanged();
	}
	
	/**
	 * Parses in doInBackground, off the UI thread, and sets the text in onPostExecute, on the UI
	 * thread, while the row still shows that question.
	 */
	class ContentLoadTask extends AsyncTask<QuestionDetail, Void, Spanned> {

		private TextView textView;
		private int position;
		private QuestionDetail question;
		
		public ContentLoadTask(TextView textView, int position) {
			this.textView = textView;
			this.position = position;
		}

		protected Spanned loadContent(QuestionDetail... questions) {
			// Kept in a field so showContent can compare it with the row's tag.
			question = questions[0];
			Spanned spanned = Html.fromHtml(CommonUtil.makeContentNoIndex(question, false), imageGetter, null);
			// Written from a background thread into a synchronized map that getView reads on the UI
			// thread.
			spannedCache.put("" + question.getId(), spanned);
			return spanned;
		}

		protected void showContent(Spanned spanned) {
			// Compares references: once the row has been rebound to another question, the result
			// is dropped here, though it already sits in the cache.
			if (textView.getTag() != question) {
				return;
			}
			
			try {
				// The inner catch blanks the text on IndexOutOfBoundsException; the outer one logs
				// any other exception, including one from that fallback.
				try {// 此处可能会报错 IndexOutOfBoundsException
					textView.setText(spanned);
				} catch (IndexOutOfBoundsException e) {
					textView.setText("");
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			
		}

		@Override
		protected Spanned doInBackground(QuestionDetail... params) {
			return loadContent(params);
		}

		@Override
		protected void onPostExecute(Spanned result) {
			showContent(result);
			super.onPostExecute(result);
		}
	}

	class QuestionViewHolder {
		TextView indexView;
		TextView nowPlayView;
		TextView contentView;
	}

}
