package com.zentavex.study.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.helper.CommonUtil;
import com.zentavex.study.model.VipConfigDetail;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;
import com.tools.widget.ILoadingDialog;

import java.util.ArrayList;

/**
 * Common plumbing of the app's screens: the application under three names, a loading dialog,
 * the title bar, toasts and transition animations.
 */
public class BaseActivity extends FragmentActivity {

    /** Exchange options the user can afford: filled by MallActivity, read by MallAddAccountActivity. */
    private static ArrayList<VipConfigDetail> userPriceList = new ArrayList<VipConfigDetail>();

    /**
     * All three point at one object and stay null until onCreate runs.
     */
    public BaseApplication app;
    public BaseApplication application;
    public BaseApplication appContext;
    /**
     * Null until initLoadingDialog is called.
     */
    public Dialog loadingDialog;
    /**
     * Null until initTitleBar is called.
     */
    public TitleBarView titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (BaseApplication) getApplication();
        application = app;
        appContext = app;
    }

    public void initLoadingDialog() {
        loadingDialog = new ILoadingDialog.Builder(this).setMessage(R.string.operator_loading).create();
    }

    /** Finds the title bar (R.id.titlebar), sets its title and lets its left image close the screen. */
    public void initTitleBar(int titleStringRes) {
        titleBar = UIUtil.find(this, R.id.titlebar);
        titleBar.setCenterText(titleStringRes);
        titleBar.link(this);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Screen width in pixels. */
    public int getWidth() {
        return CommonUtil.getDisplayWidth(this);
    }

    /** Screen height in pixels. */
    public int getHeight() {
        return CommonUtil.getDisplayHeight(this);
    }

    /** Transition when leaving a screen. */
    public void animateExit() {
        // Same transition as finishActivityAnim.
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** Transition after starting a screen. */
    public void startActivityAnim() {
        // Must be called right after startActivity to affect that transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** Transition when finishing a screen. */
    public void finishActivityAnim() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public ArrayList<VipConfigDetail> getUserPriceList() {
        // The static list itself is returned, so callers change what every screen sees.
        return userPriceList;
    }

    public void setUserPriceList(ArrayList<VipConfigDetail> list) {
        // Replaces the shared list for all screens; addUserPrice then adds to the new one.
        userPriceList = list;
    }

    public void addUserPrice(VipConfigDetail detail) {
        userPriceList.add(detail);
    }
}
