/*
 * Edits the user's avatar and nickname. Changing the avatar takes three steps, chained through
 * onActivityResult by request code. First the user picks an image from the gallery, then the
 * system crop activity writes a 200x200 square PNG to ApiUrls.avatarPath, and finally that file is
 * uploaded as the multipart field "avatar". AvatarUploadCallback receives the reply, and
 * avatarHandler shows the new avatar. The nickname is edited in AlterNicknameActivity, which
 * returns the new value in the "nickname" extra.
 */
package com.zentavex.study.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.UserDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.UIUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人资料：修改头像（上传）、修改昵称
 */
public class PersonalSettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * These three codes let onActivityResult tell apart the results of the pick, crop and nickname
	 * screens.
	 */
	private static final int REQUEST_PICK_IMAGE = 1;
	private static final int REQUEST_CROP_IMAGE = 2;
	private static final int REQUEST_ALTER_NICKNAME = 3;

	ImageView avatarView;
	ImageLoader imageLoader;
	private TextView nicknameText;
	// 头像上传成功后由它显示新头像
	Handler avatarHandler = new AvatarUploadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_setting);
		initTitleBar(R.string.personal_setting_title);
		imageLoader = ImageLoaderManager.getInstance(this).getImageLoader();
		avatarView = UIUtil.find(this, R.id.personal_setting_avatar);
		nicknameText = UIUtil.find(this, R.id.personal_setting_nickname_tv);
		UIUtil.find(this, R.id.personal_setting_avatar_layout).setOnClickListener(this);
		UIUtil.find(this, R.id.personal_setting_nickname_layout).setOnClickListener(this);
		// The initial avatar and nickname come from the in-memory current user, not from a
		// request.
		imageLoader.displayImage(app.getCurrentUser().getAvatar(), avatarView);
		nicknameText.setText(app.getCurrentUser().getNick());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.personal_setting_avatar_layout) {
			//从相册选照片
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			// Restricts the picker to images in external media storage; the chosen content URI
			// comes back in data.getData().
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, REQUEST_PICK_IMAGE);
		} else if (id == R.id.personal_setting_nickname_layout) {
			startActivityForResult(new Intent(this, AlterNicknameActivity.class), REQUEST_ALTER_NICKNAME);
		}
	}

	private void cropImage(Uri uri) {
		// 裁剪为正方形头像，保存到 ApiUrls.avatarPath
		File avatarFile = new File(ApiUrls.avatarPath);
		// Creates the output directory so the crop activity can write the file there.
		avatarFile.getParentFile().mkdirs();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// return-data false together with EXTRA_OUTPUT makes the crop activity write the image to
		// the file instead of returning a bitmap in the intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(avatarFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
	}

	/**
	 * 上传头像；成功后 AvatarUploadCallback 把 UserDetail 交给 avatarHandler
	 */
	private void uploadAvatar(File avatarFile) {
		Map<String, String> params = new HashMap<String, String>();
		Map<String, File> files = new HashMap<String, File>();
		// The key is the multipart field name, and the files map is passed apart from the empty
		// params map.
		files.put("avatar", avatarFile);
		HttpRequestUtil.sendRequest(this, ApiUrls.userInfoSaveUrl,
				new AvatarUploadCallback(this),
				new TypeReference<UserDetail>() {
				}.getType(), params, files);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored for all three request codes; super is called afterwards in
		// every case.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_PICK_IMAGE:
				if (data != null) {
					cropImage(data.getData());
				}
				break;
			case REQUEST_CROP_IMAGE:
				// The crop result is read from the fixed path rather than from data, and it is
				// uploaded only when that file exists.
				File avatarFile = new File(ApiUrls.avatarPath);
				if (avatarFile.exists()) {
					uploadAvatar(avatarFile);
				}
				break;
			case REQUEST_ALTER_NICKNAME:
				// This assumes AlterNicknameActivity returns an intent that carries "nickname"
				// with RESULT_OK.
				nicknameText.setText(data.getStringExtra("nickname"));
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
