/*
 * Handles the server's reply to a request that marks one answer as accepted. It works through the
 * owning AnswerAdapter's activity, which it casts to AskDetailActivity for the progress dialog and
 * the shared question. onStart shows the dialog, and both error and response dismiss it. On
 * success the answer and the adapter are both flagged as accepted, the question records this
 * answer's id, and the list redraws. Any other reply shows a toast.
 */
package com.zentavex.study.activity.student;

import android.widget.Toast;

import com.zentavex.iaskujuniorscience.R;
import com.zentavex.study.callback.ResponseCallback;
import com.zentavex.study.common.http.StatusCodes;
import com.zentavex.study.model.AnswerDetail;
import com.zentavex.study.model.Ask;
import com.zentavex.study.model.ReturnData;
import com.lidroid.xutils.exception.HttpException;

class AcceptAnswerCallback implements ResponseCallback<String>{

    final AnswerAdapter owner;
    final AnswerDetail detail;
    AcceptAnswerCallback(AnswerAdapter owner,AnswerDetail detail){
        this.owner=owner;
        this.detail=detail;
    }
    @Override
    public void onStart(String taskId) {
        ((AskDetailActivity)owner.activity).showDialog();
    }

    @Override
    public void onErrorResponse(HttpException error) {
        ((AskDetailActivity)owner.activity).dismissDialog();
        // Transport failures show a fixed string resource. Replies that arrive but are not
        // successful show the server's own msg text instead.
        Toast.makeText(owner.activity, R.string.netload_loadfail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(ReturnData<String> response) {
        ((AskDetailActivity)owner.activity).dismissDialog();
        // Any code other than success shows the server's message text.
        if (response.code==StatusCodes.CODE_SUCCESS){
            // This per-answer field and the adapter-wide flag set on the next line are separate,
            // and both are updated.
            detail.getAnswer().setAccept(1);
            owner.setAccept(true);
            Ask ask=((AskDetailActivity)owner.activity).getAsk();
            // The question is fetched from the activity and changed. It is then handed back
            // through setAsk together with the accepted detail, instead of being changed in place
            // only.
            ask.setAnswer_id(detail.getAnswer().getId());
            ((AskDetailActivity)owner.activity).setAsk(ask,detail);
            owner.notifyDataSetChanged();
        }else{
            Toast.makeText(owner.activity, response.msg, Toast.LENGTH_LONG).show();
        }
    }
}
