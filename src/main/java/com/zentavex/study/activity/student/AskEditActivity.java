/*
 * Builds and sends a student's question: free text, an optional image, a grade and subject picked
 * on a two-wheel popup, and the device location. onCreate wires the views, a random hint, the
 * popup and a location request, and can preload an image whose path arrives in the img_url extra.
 * Images move through three files: the camera writes tempPhotoFile, the crop step writes
 * originalImageFile, and a scaled copy in smallImageFile is the one shown and uploaded, with
 * hasImage marking that one exists. submit trims the text, falls back to the hint when only an
 * image is given, validates and posts everything with the image as a file part. coinFinish then
 * hands the ask and the selection to AskEditTwoActivity.
 */
package com.zentavex.study.activity.student;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.LocationHelper;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.MyLocation;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.widget.ChooseView;
import com.tools.util.BitmapUtil;
import com.tools.util.StorageUtil;
import com.tools.util.UIUtil;
import com.tools.widget.IListDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

/**
 * 学生端提出问题Activity
 */
public class AskEditActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Trimmed question text computed in submit; it keeps its previous value when the box is empty,
	 * and in that case submit uses the hint or rejects the send instead.
	 */
	String content;
 	TextView sendButton;

	/** 记录用户是否选上了图片 */
 	boolean hasImage;
	/** 提问详情 */
	 AskDetail ask;

	EditText contentEdit;
	TextView subjectView;
	private TextView cameraView;
	private ImageView imageView;
	private TextView wordCountView;
	private TextView positionView;
	ChooseView chooseView;
	PopupWindow subjectPopup;
	private File tempPhotoFile; //照相得到的file变量
	private File originalImageFile; //调用裁剪功能得到的file变量(大图)
	private File smallImageFile; //将大图缩小后的file变量(小图)

	private LocationHelper locationHelper;
	private MyLocation location;
	private IListDialog listDialog;
	
	/**
	 * These codes tell onActivityResult which step of the photo pipeline has returned; they only
	 * need to differ from each other.
	 */
	private static final int REQUEST_TAKE_PHOTO = 10000;
	private static final int REQUEST_PICK_IMAGE = 11000;
	private static final int REQUEST_CROP_IMAGE = 12000;
	
	String[] gradeNames;
	String[] subjectNames;

	int gradeIndex = -1;
	int subjectIndex = -1;
	/**
	 * Grade and subject ids sent with the question; validateForm refuses a send while either is
	 * still 0, its starting value.
	 */
	int kgradeId = 0;
	int ksubjectId = 0;
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ask_edit_activity);
		initViews();
		findViews();
		initRandomHint();
		initLoadingDialog();
		initChooseView();
		startLocation();
		String imgUrl = getIntent().getStringExtra("img_url");
		if(imgUrl!=null)
		{
			// The extra is a file path; the image is used only if that file exists, otherwise
			// nothing is shown. A later camera shot still goes to the temp file.
			tempPhotoFile = new File(StorageUtil.getTempDir()
					.getAbsolutePath() + "/ask_temp.jpg");
			// Later crops also write their output to this path, since cropImage uses
			// originalImageFile as its target.
			originalImageFile = new File(imgUrl);
			if(originalImageFile.exists())
			{
				// The scaled copy is named by the current time, so each image gets its own file in
				// the temp directory.
				smallImageFile = new File(StorageUtil.getTempDir()
						.getAbsolutePath() + "/" + System.currentTimeMillis()
						+ "small.jpg");
				BitmapUtil.scale(originalImageFile, smallImageFile, PrefKeys.IMAGE_MAX_SIZE, PrefKeys.IMAGE_MAX_SIZE);
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageURI(Uri.fromFile(smallImageFile));
				hasImage=true;
			}
		}
		else
		{
			tempPhotoFile = new File(StorageUtil.getTempDir()
					.getAbsolutePath() + "/ask_temp.jpg");
			// Crop output path when no image is passed in; cropImage writes here and the crop
			// result branch reads it back.
			originalImageFile=new File(StorageUtil.getTempDir()
					.getAbsolutePath() + "/ask_crop.jpg");
		}
	}

	private void initViews() {
		initTitleBar(R.string.ask);
		titleBar.link(this);
		sendButton = titleBar.addRightTextView(getString(R.string.send), 0,
				new SendClickListener(this));
	}

	private void findViews() {
		cameraView = UIUtil.find(this, R.id.camera);
		imageView = UIUtil.find(this, R.id.ask_img);
		contentEdit = UIUtil.find(this, R.id.content);
		wordCountView = UIUtil.find(this,R.id.word_num);
		subjectView = UIUtil.find(this, R.id.subject);
		positionView = UIUtil.find(this, R.id.position);
		cameraView.setOnClickListener(this);
		subjectView.setOnClickListener(this);
		positionView.setOnClickListener(this);
		//添加文字改变监听
		contentEdit.addTextChangedListener(new AskEditTextWatcher(this));
		updateWordCount("");
		// Location starts from the user's profile, so a send still carries province and city when
		// no location fix arrives; onLocationReceived replaces it.
		location = new MyLocation(BaseApplication.getApplication().getUserDetail().getUser());
	}

	/**初始化随机编辑内容提示*/
	private void initRandomHint()
	{
		String[] ask_hints = getResources().getStringArray(R.array.edit_hint);
		Random rand = new Random();
		// nextInt(length) gives an index from 0 to length - 1, so any entry can become the hint;
		// the array must not be empty.
		contentEdit.setHint(ask_hints[rand.nextInt(ask_hints.length)]);
	}
	/**
	 * 刷新可输入的字数显示
	 * 
	 * @param s
	 *            文字改变后的新内容
	 */
	protected void updateWordCount(String s) {
		// Shows the remaining allowance: with a limit of 100 and 12 characters typed it shows 88,
		// and it goes negative once the text runs past the limit.
		wordCountView.setText(getString(R.string.word_num,
				PrefKeys.MAX_WORD_NUM - s.length()));
	}

	/**
	 * Lowering the window alpha to 0.5 dims the whole activity behind the subject popup;
	 * setBgDim_off sets it back to 1.
	 */
	public void setBgDim_on() {
		LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
	}

	public void setBgDim_off() {
		LayoutParams params = getWindow().getAttributes();
		params.alpha = 1f;
		getWindow().setAttributes(params);
	}

	private void initChooseView() {
		chooseView = new ChooseView(this);
		subjectPopup = new PopupWindow(chooseView);
		subjectPopup.setWindowLayoutMode(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		subjectPopup.setOutsideTouchable(true);
		subjectPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		subjectPopup.setFocusable(true);
		subjectPopup.setOnDismissListener(new AskEditPopupDismissListener(this));
		// The grade wheel receives kg - 1, turning the 1-based grade into a 0-based position; kg 2
		// selects the second name.
		int kg = CommonUtil.getKGradeByGradeId(app.getGrade().getId()) ;
		gradeNames = getResources().getStringArray(R.array.kgrade_array);
		chooseView.addWheel(gradeNames,  kg - 1,
				new AskEditWheelChangedListener(this));
		// Subject names depend on the grade wheel's current item, so the grade wheel must be added
		// first; getChild(0) is that wheel.
		subjectNames = CommonUtil.getKSubjectByKGrade(this, chooseView.getChild(0).getCurrentItem());
		int id = app.getSubject().getId();
		// The subject wheel goes in slot 1 at position id - 1, so subject id 1 selects the first
		// name.
		chooseView.addOrUpdateWheel(1, subjectNames, id - 1, null);
		chooseView.setPositiveListener(new AskEditWheelConfirmListener(this));
		chooseView.setNegativeListener(new AskEditWheelCancelListener(this));

	}

	public void showSubjectPopup() {
		subjectPopup.showAtLocation(UIUtil.getRootView(this), Gravity.BOTTOM, 0, 0);
		setBgDim_on();
	}
	//测试
	public void TestString() {
		String str = "你叫神马？我叫Marlo.";
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			System.out.println(c);
		}
	}
	/**
	 * 发布提问
	 */
	protected void submit() {
		HashMap<String, String> params = new HashMap<String, String>();
		int begin = 0;int end = 0;//记录文本有效字符串的起止位置
		String text = contentEdit.getText().toString();
		// Counts leading spaces and newlines only; tabs stay in content. For "  ab c \n" this loop
		// gives begin 2 and the next loop end 5, so content becomes "ab c".
		for (int i = 0; i < text.length(); i++) 
		{
			char c = text.charAt(i);
			if(c==' '||c=='\n') begin++;
			else break;
		}
		// 全是空白时从头开始截取
		if(begin==text.length()) begin = 0;
		// Scans back for the last character that is not a space or newline; end stays 0 when there
		// is none.
		for (int i = text.length()-1; i >=0; i--) 
		{
			char c = text.charAt(i);
			if(c==' '||c=='\n') ;
			else {end=i;break;}
		}
    	if(!text.equals("")) content = text.substring(begin, end+1);
		// str has every kind of whitespace removed and only serves to tell whether the text holds
		// anything visible.
		String str = text.replaceAll("\\s+", "");
		params.put(ParamKeys.GRADE_ID, kgradeId + "");
		params.put(ParamKeys.SUBJECT_ID, ksubjectId + "");
		params.put(ParamKeys.CLIENT_TYPE, PrefKeys.CLIENT_TYPE + "");
		// Adds the current location fields to the form, taken from the profile or from the latest
		// fix.
		location.addToHashMap(params);
		
		HashMap<String, File> files = new HashMap<String, File>();
		
		// With an image the text is optional: empty or whitespace-only text is replaced by the
		// trimmed hint, so the content field is never blank.
		if(hasImage)
		{
			files.put(ParamKeys.IMAGE, new File(smallImageFile.getAbsolutePath()));
			if(text.length()>0)
			{
				if(str.length()==0)	params.put(ParamKeys.CONTENT, contentEdit.getHint().toString().trim());
				else params.put(ParamKeys.CONTENT, content);
			}
			else params.put(ParamKeys.CONTENT, contentEdit.getHint().toString().trim());
		}
		else
		{
			// Without an image, empty text and whitespace-only text both stop the send with the
			// same toast before any request is made.
			if(text.length()<=0)
			{
				showToast(getResources().getString(R.string.ask_send_data_no));
				return;
			}
			if(str.length()==0)
			{
				showToast(getResources().getString(R.string.ask_send_data_no));
				return;
			}
			params.put(ParamKeys.CONTENT, content);
		}
		if(validateForm(params,files))
		{
			HttpRequestUtil.sendRequest(this, ApiUrls.askSaveUrl,
					new AskEditCoinsCallback(this,text), new AskEditCoinsTypeReference(this).getType(), params, files);
		}
	
}
 // 金币设置成功后的处理
	public void coinFinish() {
		// The extra keys come from AskEditTwoActivity, whose readExtras reads the same keys;
		// finish removes the editor so back does not return to it.
		Intent intent = new Intent(this, AskEditTwoActivity.class);
		intent.putExtra(AskEditTwoActivity.EXTRA_ASK, ask);
		intent.putExtra(AskEditTwoActivity.EXTRA_PROVINCE, location.getProvince());
		intent.putExtra(AskEditTwoActivity.EXTRA_CITY, location.getCity());
		intent.putExtra(AskEditTwoActivity.EXTRA_KGRADE_ID, kgradeId);
		intent.putExtra(AskEditTwoActivity.EXTRA_KSUBJECT_ID, ksubjectId);
		startActivity(intent);
		finish();
	}
 
	private boolean validateForm(HashMap<String, String> param,HashMap<String, File> files) {
		boolean result = true;
		String msg = "";
		// Collects the missing field names, each followed by a comma; lastIndexOf drops the final
		// comma, so missing grade and subject shows "年级,学科不能为空！".
		if(files.isEmpty()&&"".equals(param.get(ParamKeys.CONTENT)))
		{
			msg += "提问内容,";
		}
		if(param.get(ParamKeys.GRADE_ID).equals("0"))
		{
			msg += "年级,";
		}
		if(param.get(ParamKeys.SUBJECT_ID).equals("0"))
		{
			msg += "学科,";
		}
		if(msg.length()>0)
		{
			showToast(msg.substring(0,msg.lastIndexOf(","))+"不能为空！");
			result = false;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			showPhotoDialog();
			break;
		case R.id.subject:
			showSubjectPopup();
			break;
		case R.id.position:
			startLocation();
			break;
		}
	}

	private void startLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper.initLocation(new AskEditLocationListener(this));
	}

	protected void onLocationReceived(BDLocation location) {
		// Province, city and district are joined with no separator for display; the fix also
		// replaces location, so the next submit sends it.
		positionView.setText(location.getProvince() + location.getCity()
				+ location.getDistrict());
		this.location = new MyLocation(location);
	}

	@Override
	protected void onDestroy() {
		// Stops updates from the latest helper before the activity is torn down.
		if (locationHelper != null)
			locationHelper.stopLocation();
		super.onDestroy();
	}

	private void showPhotoDialog() {
		final String[] items = new String[] { "拍照", "相册"};
		// The dialog is built on first use and reused afterwards.
		if (listDialog == null) 
		{
			listDialog = new IListDialog.Builder(this).setTitle("请选择")
					.setItems(items, new AskEditItemClickListener(this))
					.setNegativeButton("取消", new AskEditDismissClickListener(this))
					.create();
		}
		listDialog.show();
	}
	
    protected void pickImage() {
		//从相册选照片
		Intent intent = new Intent(Intent.ACTION_PICK, null);  
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

    protected void takePhoto() {
		//调用相机照相
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(tempPhotoFile));
		// The result comes back to onActivityResult, which crops tempPhotoFile only if the camera
		// actually wrote it.
		startActivityForResult(intent, REQUEST_TAKE_PHOTO);
	}

    private void cropImage(Uri uri) {
		// 调用系统裁剪功能
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("noFaceDetection", true);//去除人脸检测
		intent.putExtra("scale", false);
		// With return-data false the cropped image is not sent back in the Intent; it is written
		// to originalImageFile through EXTRA_OUTPUT, which the crop branch checks.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
				.fromFile(originalImageFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startActivityForResult(intent, REQUEST_CROP_IMAGE);
		
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so any image already shown stays in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

			case REQUEST_TAKE_PHOTO:
				if (tempPhotoFile.exists()) {
					cropImage(Uri.fromFile(tempPhotoFile));
				}
				break;

			case REQUEST_PICK_IMAGE:
				// Gallery picks crop the returned content Uri directly, without copying it first.
				if (data != null) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;

			case REQUEST_CROP_IMAGE:
				if (originalImageFile.exists()) {
					smallImageFile = new File(StorageUtil.getTempDir()
							.getAbsolutePath() + "/" + System.currentTimeMillis()
							+ "small.jpg");
					// The crop is scaled into a new file with IMAGE_MAX_SIZE as both width and
					// height bound, then shown, which also sets hasImage.
					BitmapUtil.scale(originalImageFile, smallImageFile, PrefKeys.IMAGE_MAX_SIZE, PrefKeys.IMAGE_MAX_SIZE);
					showCroppedImage(smallImageFile);
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 根据指定路径,显示选取到的修改优化过的图片
	 */
	private void showCroppedImage(File imageFile) {
  		imageView.setVisibility(View.VISIBLE);
		imageView.setImageURI(Uri.fromFile(imageFile));
		hasImage=true;
	}

	
	@Override
	protected void onStop() {
		// Dismisses the photo dialog so it is not left on screen when the activity stops.
		if (listDialog != null) {
			listDialog.dismiss();
		}
		super.onStop();
	}
}
