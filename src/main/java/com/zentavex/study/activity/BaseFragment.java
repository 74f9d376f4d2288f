package com.zentavex.study.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.zentavex.study.BaseApplication;

/**
 * Base of the tab and list fragments: the application under three names and the kept root view.
 */
public class BaseFragment extends Fragment {

    /**
     * Taken at construction, so it is null if the fragment is built before
     * BaseApplication.onCreate.
     */
    public BaseApplication app = BaseApplication.getApplication();
    /**
     * prefs and activity are app under other names, not a store or the host activity.
     */
    public BaseApplication prefs = app;
    public BaseApplication activity = app;
    /** Kept across onCreateView calls. */
    public View rootView;

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
