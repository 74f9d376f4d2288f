/*
 * Binds each question to one list row, using one of two row layouts chosen by a mode fixed at
 * construction. For the given position, getView reads the question, the asker's profile, grade,
 * subject and picture from the AskDetail. Because rows are recycled, it sets every child view's
 * visibility and content on each call. The status area shows either a badge chosen by how long
 * acceptance took or the reply count. Images go through the shared ImageLoader from
 * ImageLoaderManager.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.AskAnswerStat;
import com.zentavex.study.model.AskDetail;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.ClickImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tools.util.DateUtil;
import com.tools.util.LogUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.List;

public class AskDetailAdapter extends BaseListAdapter<AskDetail> {

    private int layoutMode = 0;// 0为 ask_item 布局，其他为 ask_my_item 布局
     /**
      * Scratch value reused across getView calls. It holds accept time minus create time in the
      * units of those two fields and is compared against 180 and 600.
      */
     long acceptDuration = 0;

    public AskDetailAdapter(Context context, List<AskDetail> list) {
        super(context, list);

    }

    /**
     * layoutMode is only set here and never changes later, so a recycled convertView always has
     * the layout this mode inflates. Mode 1 additionally hides the first row's divider.
     */
    public AskDetailAdapter(Context context, List<AskDetail> list,
                            int layoutMode) {
        super(context, list);
        this.layoutMode = layoutMode;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        if (convertView == null) {
            if (layoutMode == 0)
                convertView = LayoutInflater.from(ctx).inflate(R.layout.ask_item,
                        parent, false);
            else
                convertView = LayoutInflater.from(ctx).inflate(
                        R.layout.ask_my_item, parent, false);
        }
        // view找到
        View dividerLine = UIUtil.get(convertView, R.id.divider_line);
        // Only mode 1 hides the top divider; in the other modes the first row keeps it.
        if (position == 0 && layoutMode == 1) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }

        CircleImageView portraitIv = UIUtil
                .get(convertView, R.id.user_photo);
        ImageView state = UIUtil.get(convertView, R.id.img_accept);
        TextView nickTv = UIUtil.get(convertView, R.id.nick);
        TextView gradeAndSubjectId = UIUtil.get(convertView,
                R.id.grade_And_subject);
        TextView acceptRate = UIUtil.get(convertView, R.id.accept_rate_tv);
        TextView timeTv = UIUtil.get(convertView, R.id.time);
        TextView contentTv = UIUtil.get(convertView, R.id.content);
        ClickImageView contentImg = UIUtil.get(convertView,
                R.id.content_img);
        TextView answerNum = UIUtil.get(convertView, R.id.ask_reply);
        TextView askquickly=null;
        if (layoutMode == 0) {
         askquickly = UIUtil
                .get(convertView, R.id.ask_quickly);
        }
        // 数据找到
        AskDetail ask = getAskDetail(position);
        ImageLoader imageLoader = ImageLoaderManager.getInstance(ctx)
                .getImageLoader();

        LogUtil.d("ask.getAsk().getAnswer_id()="+ask.getAsk().getAnswer_id());

        // An answer id of 0 hides the badge and shows the reply count.
        if (ask.getAsk().getAnswer_id()==0){
            state.setVisibility(View.GONE);
            answerNum.setVisibility(View.VISIBLE);
        } else {
            // An answer id with no accept time falls back to the reply count as well.
            if(ask.getAsk().getAccept_time()>0) {
                // Example: created at 1000 and accepted at 1150 gives 150, under 180, so
                // image_dyq_sm. Accepted at 1400 gives 400, so image_dyq_ms. A gap of 600 or more
                // gives image_dyq_wb.
                acceptDuration = ask.getAsk().getAccept_time()-ask.getAsk().getCreate_time();
                if (acceptDuration < 3 * 60) {
                    state.setImageResource(R.drawable.image_dyq_sm);
                } else if (acceptDuration >= 3 * 60 && acceptDuration < 10 * 60) {
                    state.setImageResource(R.drawable.image_dyq_ms);
                } else {
                    state.setImageResource(R.drawable.image_dyq_wb);
                }
                state.setVisibility(View.VISIBLE);
                answerNum.setVisibility(View.GONE);
            }else {
                state.setVisibility(View.GONE);
                answerNum.setVisibility(View.VISIBLE);
            }
        }
        if (ask.getUserDetail().getUser().getAvatar() != null
                && ask.getUserDetail().getUser().getAvatar().length() > 0) {
            imageLoader
                    .displayImage(ask.getUserDetail().getUser().getAvatar(),
                            portraitIv);
        } else {
            imageLoader.displayImage("drawable://" + R.drawable.default_avatar,
                    portraitIv); // 图片id->url

        }
        nickTv.setText(ask.getUserDetail().getUser().getNick());
        if (ask.getKGrade().getId() != 0 && ask.getKSubject().getId() != 0) {// id不为0才显示
            // Both views start hidden and become visible only when the grade and subject texts are
            // both non-empty. Non-zero ids with a blank text therefore show neither view.
            gradeAndSubjectId.setVisibility(View.GONE);
            acceptRate.setVisibility(View.GONE);
            if (ask.getKGrade().getText() != null
                    && !"".equals(ask.getKGrade().getText())
                    && ask.getKSubject().getText() != null
                    && !"".equals(ask.getKSubject().getText())) {
                gradeAndSubjectId.setVisibility(View.VISIBLE);
                gradeAndSubjectId.setText(ask.getKGrade().getText()
                        + ask.getKSubject().getText());
                // 设置接受率显示隐藏
                AskAnswerStat askAnswerStat = ask.getUserDetail()
                        .getAskAnswerStat();
                // A missing stat, a null count or the exact string "0" hides the rate. Otherwise,
                // for example, accept_num 3 and ask_answer_num "5" put "3/5" into the accept_rate
                // format string.
                if (askAnswerStat == null
                        || askAnswerStat.getAsk_answer_num() == null
                        || askAnswerStat.getAsk_answer_num().equals("0")) {
                    acceptRate.setVisibility(View.GONE);
                } else {
                    acceptRate.setText(String.format(ctx
                                    .getString(R.string.accept_rate), askAnswerStat
                                    .getAccept_num()
                                    + "/"
                                    + askAnswerStat.getAsk_answer_num()
                    ));
                    acceptRate.setVisibility(View.VISIBLE);
                }
            }
        } else {
            gradeAndSubjectId.setVisibility(View.GONE);
            acceptRate.setVisibility(View.GONE);
        }
        // 设置VIP图标
        Vip vip = ask.getUserDetail().getVip();
        // Status 1 puts the VIP icon to the right of the nickname. Every other case clears the
        // compound drawables so a recycled row drops it.
        if (vip != null && vip.getStatus() == 1) {
            nickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.image_wd_vip, 0);
        } else {
            nickTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        timeTv.setText(DateUtil.parseTimelineDate(ask.getAsk().getCreate_time()));
        contentTv.setText(ask.getAsk().getTitle());
        // The image view gets both the small and the full URL. It is hidden whenever the small URL
        // is missing, even if a full URL exists.
        if (ask.getAskPic().getSmall_url() != null
                && !"".equals(ask.getAskPic().getSmall_url())) {
            contentImg.setVisibility(View.VISIBLE);
            contentImg.setImage(ask.getAskPic().getSmall_url(),
                    ask.getAskPic().getUrl());
        } else {
            contentImg.setVisibility(View.GONE);
        }

        // Appending "" turns the int into text. setText with a bare int would be read as a string
        // resource id.
        answerNum.setText(ask.getAsk().getAnswer_num() + "");
        return convertView;
    }

    private AskDetail getAskDetail(int position) {
        return dataList.get(position);
    }
}
