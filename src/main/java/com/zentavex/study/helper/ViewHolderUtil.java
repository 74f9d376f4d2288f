package com.zentavex.study.helper;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder lookup: the children of a list row are cached in the row's tag.
 */
public class ViewHolderUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        Object tag = convertView.getTag();
        SparseArray<View> holder;
        if (tag instanceof SparseArray) {
            holder = (SparseArray<View>) tag;
        } else if (tag == null) {
            holder = new SparseArray<View>();
            convertView.setTag(holder);
        } else {
            // the row's tag is used for something else: no cache
            return (T) convertView.findViewById(id);
        }
        View child = holder.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
