package com.zentavex.study.helper;

import android.view.View;

import com.tools.util.UIUtil;

/**
 * View-holder lookup: the children of a list row are cached in the row's tag.
 */
public class ViewHolderUtil {

    /**
     * T is taken from the call site, so a wrong view type surfaces there as a ClassCastException.
     */
    public static <T extends View> T get(View convertView, int id) {
        return UIUtil.get(convertView, id);
    }
}
