package com.zentavex.study.activity;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.widget.TitleBarView;
import com.tools.util.UIUtil;
import com.tools.widget.ILoadingDialog;

/**
 * Base of the paged fragments: like BaseFragment plus a loading dialog, a title bar and the
 * onResumeAndVisiable hook.
 */
public class BaseFragment2 extends Fragment {

    /**
     * Taken at construction, so it is null if the fragment is built before
     * BaseApplication.onCreate.
     */
    public BaseApplication app = BaseApplication.getApplication();
    public BaseApplication application = app;
    /** Kept across onCreateView calls. */
    public View rootView;
    public Dialog loadingDialog;
    public TitleBarView titleBar;

    public void initLoadingDialog() {
        loadingDialog = new ILoadingDialog.Builder(getActivity()).setMessage(R.string.operator_loading).create();
    }

    /** Finds the title bar (R.id.titlebar) in rootView and sets its title. */
    public void initTitleBar(int titleStringRes) {
        // rootView must be set before this call, because the bar is looked up inside it.
        titleBar = UIUtil.find(rootView, R.id.titlebar);
        titleBar.setCenterText(titleStringRes);
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Called when the fragment is resumed and visible to the user (e.g. its pager page shown). */
    public void onResumeAndVisiable() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pager also resumes its off-screen pages; the hint limits the hook to the page being
        // shown.
        if (getUserVisibleHint()) {
            onResumeAndVisiable();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a page swiped into view after it was already resumed.
        if (isVisibleToUser && isResumed()) {
            onResumeAndVisiable();
        }
    }

    /** Support-v4 r7 has no child fragment manager: the one of the activity stands in. */
    public FragmentManager getChildFragmentManager() {
        // Fragments added through this land in the activity's manager, not nested in this
        // fragment.
        return getFragmentManager();
    }
}
