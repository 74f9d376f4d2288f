/*
 * Hosts one list fragment, my questions or my answers, chosen by the operatorType extra (1 asks, 2
 * answers), with stateType picking all or a second filter. A title-bar button opens a popup below
 * the title bar whose two buttons change stateType; refreshList then restyles the buttons,
 * retitles the page and reloads the fragment with an accept code. Asks use 0 for all and 2 for not
 * accepted, answers use 0 for all and 1 for accepted. operatorType is assigned only in onCreate.
 */
package com.zentavex.study.activity.student;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.activity.BaseActivity;
import com.tools.util.UIUtil;

public class MyAskAnswerActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Created in onCreate for every operatorType but added to the layout only when operatorType is
	 * 1.
	 */
	MyAskFragment askFragment;
	MyAnswerFragment answerFragment;
	private ImageView rightImage;
	protected View popupView;
	protected PopupWindow popupWindow;
	private Button tabAllButton;
	private Button tabSecondButton;
	// 我的提问 默认值为 all(1)
	private int operatorType = 1; //1:我的提问 2：我的回答
	private int stateType = 1; //1:all 2:noaccept(提问)/accept(回答)
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_myask_activity);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		askFragment = new MyAskFragment();
		initTitle();
		titleBar.link(this);
		// The extras override the defaults; each ask and answer page adds its fragment.
		operatorType = getIntent().getIntExtra("operatorType", 1);
		stateType = getIntent().getIntExtra("stateType", 1);
		if (operatorType == 1)
		{
			if(stateType==1)
			{
				titleBar.setCenterText(R.string.tab_ask_my);
				transaction.add(R.id.student_layout, askFragment);
			}
			else
			{
				titleBar.setCenterText(R.string.noaccpet);
				// Starts the ask fragment on accept code 2, the same code refreshList uses for the
				// not-accepted filter.
				askFragment.setAccept(2);
				transaction.add(R.id.student_layout, askFragment);
			}
		} 
		else if (operatorType == 2 )
		{
			if(stateType==1)
			{
				titleBar.setCenterText(R.string.tab_answer_my);
				answerFragment = new MyAnswerFragment();
				transaction.add(R.id.student_layout, answerFragment);
			}
			else
			{
				titleBar.setCenterText(R.string.accept_answer);
				// State 2 for answers maps to accept value 1, the accepted filter.
				answerFragment = new MyAnswerFragment();
				answerFragment.acceptType = 1;
				transaction.add(R.id.student_layout, answerFragment);
			}
		}
		// The transaction commits even when no fragment was added, as for an operatorType other
		// than 1 or 2, leaving the layout empty.
		transaction.commit();
	}

	private void initTitle()
	{
		initTitleBar(R.string.tab_ask_my);//默认的我的提问
		titleBar.setLeftImageView(R.drawable.common_back, new MyAskAnswerBackClickListener(this));
		rightImage = titleBar.addRightImageView(R.drawable.icon_pyq_shx,new MyAskAnswerFilterClickListener(this));
	}
	/**
	 * 过滤列表
	 */
	protected void showFilterPopup() {
		// The popup view is inflated once; that first time refreshList also runs, styling the
		// buttons and reloading the list with the current stateType.
		if (popupView == null) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.pubwins, null);
			popupView.findViewById(R.id.rootlayout).setOnClickListener(this);
			tabAllButton = UIUtil.find(popupView, R.id.tbn1);
			tabAllButton.setOnClickListener(this);	
			tabSecondButton = UIUtil.find(popupView, R.id.tbn2);
			tabSecondButton.setOnClickListener(this);
			refreshList();
		}
		if (popupView != null) {
			if (popupWindow == null) {
				popupWindow = new PopupWindow(popupView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
						true);
				popupWindow.setTouchable(true);
				popupWindow.setBackgroundDrawable(getResources().getDrawable(
						R.color.popuwindow));
				// An alpha of 70 on the 0-255 scale leaves the popup background mostly
				// transparent.
				popupWindow.getBackground().setAlpha(70);
			}
			popupWindow.showAsDropDown(titleBar, 0, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rootlayout: // 遮罩层
			// Tapping the overlay outside the buttons only closes the popup.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.tbn1: // 按钮1 all
			// The filter buttons act only while the popup is showing; stateType is set before
			// refreshList so the reload uses the new value.
			if(popupWindow != null && popupWindow.isShowing())
			{
				stateType = 1;
				refreshList();
				popupWindow.dismiss();
			}
			break;
		case R.id.tbn2: // 按钮2
			if(popupWindow != null && popupWindow.isShowing())
			{
				stateType = 2;
				refreshList();
				popupWindow.dismiss();
			}
			break;
		}
	}

	/**
	 * Each reload method sets the filter and zeroes the fragment's time field before requesting
	 * with the same accept code.
	 */
	public void reloadMyAsks(int accept)
	{
		askFragment.setAccept(accept);
		askFragment.nextTime = 0;
		askFragment.taskListAsk(accept);
	}
	public void reloadMyAnswers(int accept)
	{
		// answerFragment is created whenever operatorType is 2.
		answerFragment.setAccept(accept);
		answerFragment.lastCreateTime = 0;
		answerFragment.taskListAsk(accept);
	}

	/**
	 * 更新按钮背景色和字体颜色
	 */
	public void update_Back_textColor() {
		// The selected button gets the my_shape background and white text, the other a white
		// background and black text; only the second label differs between asks and answers.
		tabAllButton.setText(R.string.all);
		if(operatorType==1)
		{
			tabSecondButton.setText(R.string.noaccpet_info);
			if(stateType==1)
			{
				tabAllButton.setBackgroundResource(R.drawable.my_shape);
				tabAllButton.setTextColor(getResources().getColor(R.color.white));
				tabSecondButton.setBackgroundColor(getResources().getColor(R.color.white));
				tabSecondButton.setTextColor(getResources().getColor(R.color.black));
			}
			else
			{
				tabSecondButton.setBackgroundResource(R.drawable.my_shape);
				tabSecondButton.setTextColor(getResources().getColor(R.color.white));
				tabAllButton.setBackgroundColor(getResources().getColor(R.color.white));
				tabAllButton.setTextColor(getResources().getColor(R.color.black));
			}
		}
		else if(operatorType==2)
		{
			tabSecondButton.setText(R.string.accept_answer_info);
			if(stateType==1)
			{
				tabAllButton.setBackgroundResource(R.drawable.my_shape);
				tabAllButton.setTextColor(getResources().getColor(R.color.white));
				tabSecondButton.setBackgroundColor(getResources().getColor(R.color.white));
				tabSecondButton.setTextColor(getResources().getColor(R.color.black));
			}
			else
			{
				tabSecondButton.setBackgroundResource(R.drawable.my_shape);
				tabSecondButton.setTextColor(getResources().getColor(R.color.white));
				tabAllButton.setBackgroundColor(getResources().getColor(R.color.white));
				tabAllButton.setTextColor(getResources().getColor(R.color.black));
			}
		}
	}
	/**刷新*/
	private  void refreshList()
	{
		// Also runs on the popup's first inflation, so it relies on tabAllButton and
		// tabSecondButton having been found already.
		update_Back_textColor();
		if(operatorType==1)
		{
			if(stateType==1)
			{
				titleBar.setCenterText(R.string.tab_ask_my);
				reloadMyAsks(0);
			}
			else
			{
				titleBar.setCenterText(R.string.noaccpet);
				reloadMyAsks(2);
			}
		}
		else if(operatorType==2)
		{
			if(stateType==1)
			{
				titleBar.setCenterText(R.string.tab_answer_my);
				reloadMyAnswers(0);
			}
			else
			{
				titleBar.setCenterText(R.string.accept_answer);
				reloadMyAnswers(1);
			}
		}
	}
}
