package com.zentavex.study.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.person_qrcode);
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
		File file = new File(appDir, System.currentTimeMillis() + ".png");
		try {
			FileOutputStream fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}
}
