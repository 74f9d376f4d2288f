/*
 * Binds each AnswerDetail in the list to an answer_item row and reuses row views through an
 * AnswerViewHolder kept as the view tag. For each row, getView fills in the avatar, nick,
 * timestamp with floor number, text, optional picture and VIP badge. It then decides whether the
 * accept button, the accepted label and the operator menu are visible, using the logged-in user,
 * the asker from setAskUser, the Ask from setAsk and the question held by the hosting
 * AskDetailActivity. Call those setters before rows are drawn, or the buttons stay hidden.
 * acceptAnswer posts the accept request and passes its result to an AcceptAnswerCallback.
 */
package com.zentavex.study.activity.student;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.ApiUrls;
import com.zentavex.study.BaseApplication;
import com.zentavex.study.ParamKeys;
import com.zentavex.study.adapter.BaseListAdapter;
import com.zentavex.study.common.http.HttpRequestUtil;
import com.zentavex.study.common.http.ImageLoaderManager;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.User;
import com.zentavex.study.model.Vip;
import com.zentavex.study.widget.ClickImageView;
import com.tools.util.DateUtil;
import com.tools.util.UIUtil;
import com.tools.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerAdapter extends BaseListAdapter<AnswerDetail> {

    /**
     * The asker, compared by uid with each answer's author and with the current user; while null,
     * the accept button and the operator menu stay hidden on every row.
     */
    private User askUser;

    private boolean accept = false;

    /**
     * Read only by the operator-menu check in getView; when null, that check falls through to the
     * user comparisons.
     */
    private Ask ask;

    /**
     * Reference time in seconds, the same unit as answer create_time, which getView multiplies by
     * 1000 for milliseconds; it is set from the question's create time before the list is redrawn.
     */
    private long pdate;

    public AnswerAdapter() {
        super();
    }

    public AnswerAdapter(Context context) {
        super(context);
    }

    public AnswerAdapter(Context context, List<AnswerDetail> answers,
                         AnswerDetail defaultData) {
        super(context, answers, defaultData);
    }

    public AnswerAdapter(Context context, List<AnswerDetail> answers) {
        super(context, answers);
    }

    public AnswerAdapter(List<AnswerDetail> answers) {
        super(answers);
    }

    public User getAskUser() {
        return askUser;
    }

    public void setAskUser(User askUser) {
        this.askUser = askUser;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
    }

    public void setAsk(Ask ask) {
        this.ask = ask;
    }

    public long getPdate() {
        return pdate;
    }

    public void setPdate(long pdate) {
        this.pdate = pdate;
    }

    /**
     * The context must be an AskDetailActivity, because getView casts it to read the question's
     * answer_id; any other context throws ClassCastException on the first row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AnswerViewHolder h;
        // Inflates with attachToRoot false and caches the child lookups in the tag, so a recycled
        // row skips every find call; every branch below sets visibility explicitly because a
        // recycled row keeps the state of its last answer.
        if (convertView == null) {
            h = new AnswerViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.answer_item, parent, false);
            h.avatar = UIUtil.find(convertView, R.id.user_photo);
            h.nick = UIUtil.find(convertView, R.id.nick);
            h.time = UIUtil.find(convertView, R.id.time);
            h.content = UIUtil.find(convertView, R.id.content);
            h.contentImage = UIUtil.find(convertView, R.id.content_img);
            h.acceptBtn = UIUtil.find(convertView, R.id.accept_btn);
            h.acceptLabel = UIUtil.find(convertView, R.id.accept);
            h.operatorLayout = UIUtil.find(convertView, R.id.answer_operator_layout);
            h.messageView = UIUtil.find(convertView, R.id.answer_message_tv);

            convertView.setTag(h);
        } else {
            h = (AnswerViewHolder) convertView.getTag();
        }

        // The position must index into list; this adapter adds no bounds check.
        AnswerDetail detail = list.get(position);
        ImageLoaderManager.getInstance(context).getImageLoader().displayImage(
                detail.getUserDetail().getUser().getAvatar(), h.avatar);
        h.nick.setText(detail.getUserDetail().getUser().getNick());

        // If an answer is more than 86400 seconds after pdate, its time gets a month-day prefix;
        // otherwise only the time is shown. For example, pdate 1000 and create_time 90000 differ
        // by 89000, so "MM-dd HH:mm:ss" is used, and a difference of exactly 86400 shows only the
        // time. The floor counts down from the list size: with 5 answers, position 0 shows 5 and
        // position 4 shows 1.
        if ((detail.getAnswer().getCreate_time() - pdate) > 86400) {
            h.time.setText(DateUtil.parseDate2Str(detail.getAnswer().getCreate_time() * 1000L,
                    "MM-dd HH:mm:ss") + " / " + (list.size() - position)
                    + context.getResources().getString(R.string.floor));
        } else {
            h.time.setText(DateUtil.parseDate2Str(detail.getAnswer().getCreate_time() * 1000L,
                    "HH:mm:ss") + " / " + (list.size() - position)
                    + context.getResources().getString(R.string.floor));
        }
        // Only an exactly empty string hides the text; a null content is not equal to "" and takes
        // the visible branch.
        if (!"".equals(detail.getAnswer().getContent())) {
            h.content.setVisibility(View.VISIBLE);
            // Adds the reply-to prefix only when the parent user has a positive uid that differs
            // from the asker's, so replies to the asker, or a parent uid of 0, show bare content.
            if (detail.getParentUser() != null && askUser != null
                    && detail.getParentUser().getUid() > 0 &&
                    detail.getParentUser().getUid() != askUser.getUid()) {
                h.content.setText(String.format(context.getResources().getString(
                        R.string.answer_hf_user), detail.getParentUser().getNick())
                        + detail.getAnswer().getContent());
            } else {
                h.content.setText(detail.getAnswer().getContent());
            }
        } else {
            h.content.setVisibility(View.GONE);
        }

        // The picture shows only when a non-empty small_url exists; setImage receives both the
        // small URL and the full URL.
        if (detail.getAnswerPic() != null) {
            if (detail.getAnswerPic().getSmall_url() != null &&
                    detail.getAnswerPic().getSmall_url().length() > 0) {
                h.contentImage.setVisibility(View.VISIBLE);
                h.contentImage.setImage(detail.getAnswerPic().getSmall_url(),
                        detail.getAnswerPic().getUrl());
            } else {
                h.contentImage.setVisibility(View.GONE);
            }
        } else {
            h.contentImage.setVisibility(View.GONE);
        }

        // Only status 1 gets the VIP drawable; the else branch clears it so a recycled row does
        // not keep another user's badge.
        Vip vip = detail.getUserDetail().getVip();
        if (vip != null && vip.getStatus() == 1) {
            h.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.image_wd_vip, 0);
        } else {
            h.nick.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // 是否登录
        User user = BaseApplication.getApplication().getCurrentUser();
        User ansUser = detail.getUserDetail().getUser();

        // 判断问题是否采纳了回答
        if (((AskDetailActivity) context).getAsk().getAnswer_id() < 1) {
            h.acceptLabel.setVisibility(View.GONE);

            // 登录后才可能采纳
            if (user != null && ansUser != null && askUser != null &&
                    ansUser.getUid() != askUser.getUid()) {
                if (user.getUid() == askUser.getUid() && detail.getAnswer().getIs_show() == 1) {
                    h.acceptBtn.setVisibility(View.VISIBLE);
                    // A new listener for each bind ties the click to this row's detail rather than
                    // to whatever the recycled view showed before.
                    h.acceptBtn.setOnClickListener(new AnswerAcceptClickListener(this, detail));
                } else {
                    h.acceptBtn.setVisibility(View.GONE);
                }
            } else {
                h.acceptBtn.setVisibility(View.GONE);
            }
        } else {
            // Once the question has an accepted answer, no row offers the accept button, and only
            // the answer whose accept flag is 1 shows the label.
            h.acceptBtn.setVisibility(View.GONE);
            if (detail.getAnswer().getAccept() == 1) {
                h.acceptLabel.setVisibility(View.VISIBLE);
            } else {
                h.acceptLabel.setVisibility(View.GONE);
            }
        }

        // 问题操作菜单
        if (ask != null && ask.getAnswer_id() > 0) {
            // This check uses the adapter's own ask field, not the activity's, so the menu follows
            // whichever Ask was last passed to setAsk.
            h.operatorLayout.setVisibility(View.GONE);
        } else {
            // The menu shows only when all three users are known, the answer's author is neither
            // the asker nor the current user, and is_show is 1.
            if (user != null && ansUser != null && askUser != null) {
                if (askUser.getUid() == ansUser.getUid() || user.getUid() == ansUser.getUid()
                        || detail.getAnswer().getIs_show() != 1) {
                    h.operatorLayout.setVisibility(View.GONE);
                } else {
                    h.operatorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                h.operatorLayout.setVisibility(View.GONE);
            }
        }

        // Bound on every row whatever the accept and menu state, with this row's detail.
        h.messageView.setOnClickListener(new AnswerPopupClickListener(this, detail));

        return convertView;
    }

    /**
     * Holds the row's child views found once at inflation; getView reads it back from the view
     * tag.
     */
    class AnswerViewHolder {
        CircleImageView avatar;
        TextView nick;
        TextView time;
        TextView content;
        ClickImageView contentImage;
        TextView acceptBtn;
        TextView acceptLabel;
        LinearLayout operatorLayout;
        TextView messageView;
    }

    /**
     * 发送回答采纳请求
     */
    protected void acceptAnswer(final AnswerDetail answer) {
        // Sends the answer id as a decimal string under answerIdKey; the callback gets this
        // adapter and the answer so it can act on that row.
        Map<String, String> params = new HashMap<String, String>();
        params.put(ParamKeys.answerIdKey, answer.getAnswer().getId() + "");
        HttpRequestUtil.sendRequest(context, ApiUrls.askAnswerAcceptUrl,
                new AcceptAnswerCallback(this, answer),
                new AcceptAnswerTypeReference(this).getType(), params);
    }

}
