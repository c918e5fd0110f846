/*
 * Shows a user's round head picture with a single action. That action opens WriteACommentActivity
 * for the given user id and then dismisses the dialog.
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.mine.view.WriteACommentActivity;
import com.app.pinealgland.utils.PicUtils;

public class LeaveMessageDialog extends Dialog {
    public LeaveMessageDialog(Context context, final String userId) {
        super(context, R.style.DialogStyles);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_to_leave_message, null);
        initView(view, userId);
    }

    private void initView(View view, final String userId) {
        ImageView headImage = (ImageView) view.findViewById(R.id.iv_head);
        // The head picture is looked up from the user id alone.
        PicUtils.loadCircleHead(userId,3, headImage);
        view.findViewById(R.id.tv_to_leave_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the dialog's context before the dialog closes, with
                // null as the last argument to getStartIntent.
                getContext().startActivity(WriteACommentActivity.getStartIntent(getContext(), userId, null));
                dismiss();
            }
        });
        setContentView(view);
    }

}
