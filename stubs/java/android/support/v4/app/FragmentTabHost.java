// Stand-in for support-v4's android.support.v4.app.FragmentTabHost (added to the library after r7), written for
// the r7 FragmentManager API. Each tab's fragment is instantiated once and put into containerId; on a tab change
// the previous tab's fragment is detached and the new one attached. The listener given to
// setOnTabChangedListener is still called after the swap.
package android.support.v4.app;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * Unlike the library class, this one has no onSaveInstanceState or onRestoreInstanceState, so the
 * current tab tag is not kept across a configuration change. Its setup() also does not create the
 * tab widget and tab content views when the layout has none.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo lastTab;
    private boolean attached;

    static final class TabInfo {
        final String tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /** Tab content is only a placeholder; the fragment goes into containerId. */
    static class DummyTabFactory implements TabContentFactory {
        private final Context context;

        DummyTabFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public FragmentTabHost(Context context) {
        super(context, null);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.fragmentManager = manager;
        this.containerId = containerId;
        super.setOnTabChangedListener(this);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        onTabChangeListener = l;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(context));
        String tag = tabSpec.getTag();
        TabInfo info = new TabInfo(tag, clss, args);
        if (attached) {
            // A fragment restored for this tag is detached until its tab is selected.
            info.fragment = fragmentManager.findFragmentByTag(tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(info.fragment);
                ft.commit();
            }
        }
        tabs.add(info);
        addTab(tabSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        String currentTab = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (TabInfo tab : tabs) {
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                if (tab.tag.equals(currentTab)) {
                    lastTab = tab;
                } else {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        attached = true;
        ft = doTabChanged(currentTab, ft);
        if (ft != null) {
            ft.commit();
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commit();
            }
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }

    /**
     * An unknown tabId leaves newTab null, so the previous fragment is only detached and nothing
     * is attached; the library class throws IllegalStateException for a tag it does not know.
     */
    private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;
        for (TabInfo tab : tabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (lastTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (lastTab != null && lastTab.fragment != null) {
                ft.detach(lastTab.fragment);
            }
            if (newTab != null) {
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(context, newTab.clss.getName(), newTab.args);
                    ft.add(containerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            lastTab = newTab;
        }
        return ft;
    }
}
