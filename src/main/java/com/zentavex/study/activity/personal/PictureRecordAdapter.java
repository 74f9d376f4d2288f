/*
 * Lists picture records, each with an image, an HTML text and a formatted time. getView shows a
 * position's cached Spanned when there is one. Otherwise it parses the HTML at once with
 * HtmlImageGetter and starts an HtmlLoadTask, which parses again in the background with the shared
 * SyncHtmlImageGetter. The task caches that result by position and writes it to the TextView only
 * if the view's tag still holds the same position. The record image is loaded from its local path
 * by the image loader.
 */
package com.zentavex.study.activity.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.PictureRecord;
import com.zentavex.study.helper.HtmlImageGetter;
import com.zentavex.study.helper.SyncHtmlImageGetter;
import com.zentavex.study.helper.ViewHolderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PictureRecordAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<PictureRecord> pictures;
	/**
	 * Keys are positions as strings, for example "3". Entries are never removed, so the cache
	 * follows the list order at the time each row was parsed.
	 */
	private Map<String, Spanned> spannedCache;// 按位置缓存解析后的Spanned
	private ImageLoader imageLoader;
	private Html.ImageGetter imageGetter;

	public PictureRecordAdapter(Context context, List<PictureRecord> pictures) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.pictures = pictures;
		spannedCache = new ConcurrentHashMap<String, Spanned>();
		imageLoader = ImageLoaderManager.getInstance(context).getImageLoader();
		imageGetter = new SyncHtmlImageGetter(context, imageLoader);
	}

	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.person_picture_record_item,
					null);
		}
		ImageView ivItem = (ImageView) ViewHolderUtil.get(convertView, R.id.record_image);
		TextView content = (TextView) ViewHolderUtil.get(convertView, R.id.record_content);
		TextView time = (TextView) ViewHolderUtil.get(convertView, R.id.record_time);
		PictureRecord pictureRecord = pictures.get(position);
		Spanned pictureHtml = spannedCache.get(String.valueOf(position));
		// The tag is set on every bind, recycled or not. A task started for an earlier position
		// then finds a different tag and leaves the text alone.
		content.setTag(position);
		if (pictureHtml == null) {
			// A null content makes trim throw, so the row starts empty. The background task then
			// parses it as the empty string.
			try {
				pictureHtml = Html.fromHtml(pictureRecord.getPicContent()
						.trim(), new HtmlImageGetter(context), null);
				content.setText(pictureHtml);
			} catch (Exception e) {
				content.setText("");
			}

			// The task keeps the TextView and writes into it only while the row still shows its
			// position (the tag).
			new HtmlLoadTask(content, position).execute(pictureRecord
					.getPicContent());
		} else {
			content.setText(pictureHtml);
		}

		time.setText(formatTime(pictureRecord.getPicTime()));
		// 后显示图片
		File file = new File(pictureRecord.getPicPath());
		imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(pictureRecord.getPicPath()), ivItem);
		return convertView;
	}

	@SuppressLint("SimpleDateFormat")
	private String formatTime(long time) {
		// A new formatter is built for each call, so no SimpleDateFormat is shared between rows.
		// The time is milliseconds since the epoch, shown in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年M月dd日 HH:mm");
		Date date = new Date(time);
		return formatter.format(date);
	}

	// 未实现，始终返回 null
	private Bitmap squareSide(Bitmap b) {
		int w = b.getWidth();// 得到图片的宽，高
		int h = b.getHeight();
		int side = Math.min(w, h);
		return null;
	}

	private class HtmlLoadTask extends AsyncTask<String, Void, Spanned> {
		private TextView textView;
		private int position;

		public HtmlLoadTask(TextView textView, int position) {
			this.textView = textView;
			this.position = position;
		}

		@Override
		protected Spanned doInBackground(String... params) {
			return parseHtml(params);
		}

		@Override
		protected void onPostExecute(Spanned result) {
			setSpannedText(result);
		}

		protected Spanned parseHtml(String... params) {
			// A null content parses as the empty string. Unlike the first parse in getView,
			// nothing is trimmed here.
			Spanned p = Html.fromHtml(params[0] == null ? "" : params[0], imageGetter, null);
			// Written from a background thread into a concurrent map that getView reads on the UI
			// thread.
			spannedCache.put(String.valueOf(position), p);
			return p;
		}

		protected void setSpannedText(Spanned parsedSpanned) {
			try {
				// The comparison works because getView stores the position in the tag as an
				// autoboxed Integer.
				if (Integer.valueOf(position).equals(textView.getTag()))
					textView.setText(parsedSpanned);
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(parsedSpanned);
		}
	}
}
