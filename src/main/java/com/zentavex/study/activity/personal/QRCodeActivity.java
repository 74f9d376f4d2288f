/*
 * Shows the app's QR code and lets the user save it to the gallery with a long press. onCreate
 * draws the person_qrcode drawable into a bitmap that it keeps in a field, then shows that bitmap.
 * The long press goes to QRCodeLongClickListener, which is given this activity. saveImageToGallery
 * writes a bitmap as a PNG to external storage and broadcasts a media scan for the new file.
 */
package com.zentavex.study.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.tools.util.UIUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码：显示应用二维码，长按保存到相册
 */
public class QRCodeActivity extends BaseActivity {
	Context context;
	Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);
		initTitleBar(R.string.qrcode_title);
		context = this;
		// person_qrcode is a shape drawable, so it is drawn into the bitmap that long press saves
		Drawable qrcode = getResources().getDrawable(R.drawable.person_qrcode);
		// The bitmap size equals the drawable's intrinsic size, and ARGB_8888 keeps any
		// transparency.
		bitmap = Bitmap.createBitmap(qrcode.getIntrinsicWidth(), qrcode.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		// Bounds must be set before draw; otherwise the drawable does not fill the bitmap.
		qrcode.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		qrcode.draw(new Canvas(bitmap));
		ImageView qrcodeImage = UIUtil.find(this, R.id.qrcode_image);
		qrcodeImage.setImageBitmap(bitmap);
		qrcodeImage.setOnLongClickListener(new QRCodeLongClickListener(this));
	}

	/**
	 * 保存图片到相册（外部存储 studyapp 目录），并通知媒体库扫描
	 */
	static void saveImageToGallery(Context context, Bitmap bmp) {
		File appDir = new File(Environment.getExternalStorageDirectory(), "studyapp");
		appDir.mkdirs();
		// The file is named after the current time in milliseconds, so each save makes a new file.
		File file = new File(appDir, System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// When writing fails, the method returns before the broadcast, so no scan is
			// requested.
			return;
		}
		// The scan broadcast makes the media store index the file so that the gallery shows it.
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
