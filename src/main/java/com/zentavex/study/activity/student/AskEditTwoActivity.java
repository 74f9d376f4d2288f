/*
 * Shows the question just posted, with the asker's avatar, name, grade and subject, time, text and
 * image, and lets the student invite classmates to it. The ask, province, city and k-ids arrive as
 * extras from AskEditActivity. onResume requests candidate students while invitees is still null,
 * changeStudentPage takes four of allStudents at a time into invitees, and the invite button posts
 * their uids or simply closes the screen when none are shown. Leaving through the title-bar back
 * icon or the back key sets the app's refresh flags before finishing.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.activity.BaseActivity;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.UserDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.helper.AnalyticsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.DateUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskEditTwoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Extra keys shared with AskEditActivity.coinFinish; both sides must use the same strings.
	 */
	public static final String EXTRA_PROVINCE = "province";
	public static final String EXTRA_CITY = "city";
	public static final String EXTRA_ASK = "ask";
	public static final String EXTRA_KGRADE_ID = "kgrade_id";
	public static final String EXTRA_KSUBJECT_ID = "ksubject_id";
	
	/**接受率*/
	private TextView acceptRateView;

	private CircleImageView userPhoto;

	private TextView nickView;
	/** 年级、学科 */
	private TextView gradeSubjectView;
	/** 时间 */
	private TextView timeView;
	/*提问问题的文字*/
	private TextView contentView;
	/** 提问的图片 */
	private ImageView contentImageView;
	
	private LinearLayout answerTotalLayout;

	/** 换一批 */
	TextView changeView;
	private GridView inviteGrid;
	private InviteUserAdapter inviteAdapter;
	TextView inviteButton;

	/**
	 * Students on the current page, and the ones an invite goes to; null until the first
	 * changeStudentPage, which is what onResume checks before loading.
	 */
	private List<UserDetail> invitees;

	private String province;
	private String city;
	private int kgradeId = 0;
	private int ksubjectId = 0;
	
	/**
	 * Full candidate list that changeStudentPage pages through; it must be set before a page is
	 * taken.
	 */
	List<UserDetail> allStudents;
	/**	 换一批时候的页码从1 开始  */
	private int pageIndex;

	private AskDetail ask;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.ask_detail_two);
		readExtras();
		initViews();
		bindAskData();
		initLoadingDialog();
	}

	private void readExtras() {
		ask = (AskDetail) getIntent().getSerializableExtra(EXTRA_ASK);
		province = getIntent().getStringExtra(EXTRA_PROVINCE);
		city = getIntent().getStringExtra(EXTRA_CITY);
		kgradeId = getIntent().getIntExtra(EXTRA_KGRADE_ID, 0);
		ksubjectId = getIntent().getIntExtra(EXTRA_KSUBJECT_ID, 0);
	}

	@Override
	protected void onResume() {
		// Loads only while no page has been built, so coming back to the screen after a page
		// exists does not fetch again.
		if (invitees == null) {
			loadStudents();
		}
		super.onResume();
	}


	private void initViews() {
		initTitleBar(R.string.invite);
		titleBar.link(this);
		titleBar.setLeftImageView(this);
		acceptRateView = UIUtil.find(this, R.id.accept_rate_tv);
		userPhoto = UIUtil.find(this, R.id.user_photo);
		nickView = UIUtil.find(this, R.id.nick);
		gradeSubjectView = UIUtil.find(this, R.id.grade_And_subject);
		timeView = UIUtil.find(this, R.id.time);
		contentView = UIUtil.find(this, R.id.content);
		contentImageView = UIUtil.find(this, R.id.content_img);
		answerTotalLayout = UIUtil.find(this, R.id.answer_total_layout);
		answerTotalLayout.setVisibility(View.GONE);
				
		changeView = UIUtil.find(this, R.id.change);
		inviteGrid = UIUtil.find(this, R.id.invite_student);
		inviteButton = UIUtil.find(this, R.id.invite);
		// invitees is still null here; the adapter gets its rows later through refresh.
		inviteAdapter = new InviteUserAdapter(this, invitees);
		inviteGrid.setAdapter(inviteAdapter);
		inviteButton.setOnClickListener(this);				
		changeView.setOnClickListener(this);
	}

	private void bindAskData() {
		ImageLoader imageLoader = ImageLoaderManager.getInstance(
				this).getImageLoader();
		imageLoader.displayImage(ask.getUserDetail().getUser().getAvatar(),
				userPhoto);
		nickView.setText(ask.getUserDetail().getUser().getNick());
		gradeSubjectView.setText(ask.getKGrade().getText()+ ask.getKSubject().getText());
		timeView.setText(DateUtil.parseTimelineDate(ask.getAsk()
				.getCreate_time()));
		// The text view is hidden when the title is empty, leaving only the image.
		if (!"".equals(ask.getAsk().getTitle())) {
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(ask.getAsk().getTitle());
		} else {
			contentView.setVisibility(View.GONE);
		}
		imageLoader.displayImage(ask.getAskPic().getSmall_url(),
				contentImageView);

		// The VIP badge follows the signed-in user's own VIP status from app, shown only for
		// status 1.
		Vip vip = app.getUserDetail().getVip();
		if (vip != null && vip.getStatus() == 1) {
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.image_wd_vip, 0);
		} else
			nickView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		AskAnswerStat stat = ask.getUserDetail().getAskAnswerStat();
		// The acceptance rate is shown as accepted/total, such as "3/10", and only when the total
		// is present and not "0".
		if (stat != null && stat.getAsk_answer_num() != null
				&& !stat.getAsk_answer_num().equals("0")) {
			acceptRateView.setText(String.format(getString(R.string.accept_rate),
					stat.getAccept_num() +"/" + stat.getAsk_answer_num()));
			acceptRateView.setVisibility(View.VISIBLE);
		} else
			acceptRateView.setVisibility(View.GONE);
	}

	/**
	 * 加载可选的同学列表
	 */
	private void loadStudents() {
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.PROVINCE, province);
		params.put(ParamKeys.CITY, city);
		// Sends both the app's current grade and subject ids and the k-ids chosen in the editor.
		params.put(ParamKeys.GRADE_ID,
				BaseApplication.getApplication().getGrade().getId() + "");
		params.put(ParamKeys.SUBJECT_ID,
				BaseApplication.getApplication().getSubject().getId() + "");
		params.put(ParamKeys.KGRADE_ID, kgradeId + "");
		params.put(ParamKeys.KSUBJECT_ID, ksubjectId + "");
		HttpRequestUtil.sendRequest(this, ApiUrls.askActiveListsUrl,
				new AskEditTwoUsersCallback(this), new AskEditTwoUsersTypeReference(this).getType(), params);
	}
/**
 * 换一批
 */
	final void changeStudentPage() 
	{
		// pageIndex starts at 0, so the first call shows page 1; each page starts at (pageIndex -
		// 1) * 4.
		pageIndex++;
		if (pageIndex < 1) 		pageIndex = 1;
		if (invitees == null) 
		{
			invitees = new ArrayList<UserDetail>();
		} 
		else invitees.clear();
		int begin = (this.pageIndex - 1) * 4;// 每页可邀请学生的数量 
		// Past the end the paging wraps: with 10 students the pages hold indexes 0-3, 4-7 and 8-9,
		// and a fourth call gets begin 12, resets to page 1 and shows 0-3 again; an empty list
		// yields an empty page.
		if (begin > allStudents.size() - 1) {
			begin = 0;
			pageIndex = 1;
		}
		int end = Math.min(begin + 4, allStudents.size());
		for (int i = begin; i < end; i++) {
			invitees.add(allStudents.get(i));
		}
		inviteAdapter.refresh(invitees);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.titlebar_left_image:
			// Marks the all-asks, my-asks and my-answers data for refresh on app, then closes.
			app.setRefreshAllAskDetail(true);
			app.setRefreshMyAskDetail(true);
			app.setRefreshMyAnswerDetail(true);
			finish();
			break;
			//换一批
		case R.id.change:
			changeStudentPage();
			break;
			//邀请
		case R.id.invite:
			AnalyticsUtil.onEvent(this, "event_answer_question_ask_question_invite");
			// With no students on the page the invite button just closes the screen without a
			// request.
			if (invitees != null && invitees.size() > 0) 
			sendInvites();
			else coinFinish();
			break;
		}
	}
	 
	
	// 邀请同学
	private void sendInvites() {
		String builder = "";//拼接字符串
		UserDetail invitee;
		for (int i = 0; i < invitees.size(); i++) 
		{
			invitee = invitees.get(i);
			// Null entries are skipped; for uids 5 and 8 the loop builds "5,8," and the regex
			// removes only the trailing comma, giving "5,8".
			if (invitee != null)
				builder += invitee.getUser().getUid() + ",";
		}
		String uidString = builder.replaceAll(",$", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put(ParamKeys.ASK_ID, ask.getAsk().getId() + "");
		params.put(ParamKeys.INVITE_UIDS, uidString);
		HttpRequestUtil.sendRequest(this, ApiUrls.askInviteUrl,
				new AskEditTwoSubmitCallback(this), new AskEditTwoStringTypeReference(this).getType(), params);
	}

	// 金币设置成功后的处理
	public void coinFinish() {
		finish();
	}
	
	//监听back返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) 
        {
        	// Routes the back key through the title-bar icon's click so both exits set the same
        	// refresh flags.
        	titleBar.getLeftIv().performClick();
            return true;
        } 
        else return super.onKeyDown(keyCode, event);
	}
	
}
