/*
 * Opens the in-app web page for the current activity when its view is clicked. It logs an
 * analytics event, then builds the page address from the stored activity URL, the stored token,
 * the current grade and subject ids and a fixed type parameter. It hands that address, a title,
 * share text and a rule string resource to WebActivity. The title, URL and token come from the
 * fragment's prefs, and the grade and subject come from the global application.
 */
package com.zentavex.study.activity.home;

import android.content.Intent;
import android.view.View;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.PrefKeys;
import com.zentavex.study.common.activity.WebActivity;
import com.zentavex.study.helper.AnalyticsUtil;

class ActivityShareClickListener implements View.OnClickListener {

    /**
     * Supplies prefs, string resources and the hosting activity; the fragment must be attached,
     * since getActivity() builds and starts the intent.
     */
    final HomeFragment fragment;

    ActivityShareClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsUtil.onEvent(fragment.getActivity(), "event_activity");
        Intent webIntent = new Intent(fragment.getActivity(), WebActivity.class);
        // The result has the form "<activity url>?<token key>=<token>&<grade key>=<grade
        // id>&<subject key>=<subject id>&type=android".
        StringBuffer buffer = new StringBuffer();
        // The stored token and the user's grade and subject (else the defaults) go with the page.
        buffer.append(fragment.prefs.getShareValues(PrefKeys.ACTIVITY_URL))
                .append("?")
                .append(ParamKeys.TOKEN)
                .append("=")
                .append(fragment.prefs.getToken().getToken())
                .append("&")
                .append(ParamKeys.GRADE_ID)
                .append("=")
                .append(BaseApplication.getApplication().getGrade().getId())
                .append("&")
                .append(ParamKeys.SUBJECT_ID)
                .append("=")
                .append(BaseApplication.getApplication().getSubject().getId())
                .append("&type=android");
        // The intent carries the string built in the buffer.
        webIntent.putExtra("url", buffer.toString());
        webIntent.putExtra("title", fragment.prefs.getShareValues(PrefKeys.ACTIVITY_TITLE));
        // The share text is the string resource followed by the bare activity URL, without the
        // query parameters put on the "url" extra.
        webIntent.putExtra("content", fragment.getString(R.string.message_or_accept_share_content)
                + fragment.prefs.getShareValues(PrefKeys.ACTIVITY_URL));
        // "ask_rule" carries an int resource id, not resolved text, so the receiving screen must
        // read it as an int.
        webIntent.putExtra("ask_rule", R.string.activity_detail_title);
        fragment.getActivity().startActivity(webIntent);
    }
}
