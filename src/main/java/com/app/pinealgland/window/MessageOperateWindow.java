/*
 * A centered popup that offers copy, delete and revoke for one chat message. showFor records the
 * message and shows copy only for text messages. It shows revoke only when the caller asks for it
 * and the IM helper allows it, then centers the window. Tapping a row closes the window and passes
 * the message to MessageOperateListener; revoke first checks a two-minute limit. Touches on the
 * menu body are consumed, and a touch anywhere else closes the window.
 */
package com.app.pinealgland.window;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.hyphenate.chat.EMMessage;

/**
 * 消息操作的视图
 */
public class MessageOperateWindow extends BaseContentWindow implements View.OnClickListener {

    private TextView revokeView;
    private TextView copyView;

    private MessageOperateListener listener;
    /**
     * Message the window was last shown for. The click handlers pass it to the listener.
     */
    private EMMessage message;

    public MessageOperateWindow(Context context, MessageOperateListener listener) {
        super(context);
        this.listener = listener;
    }


    public void showFor(View parent, EMMessage message, boolean needShowRevoke) {
        // An open window keeps its current message, and a second call is ignored.
        if (isShowing())
            return;

        this.message = message;
        copyView.setVisibility(message.getType() == EMMessage.Type.TXT ? View.VISIBLE : View.GONE);
        // Revoke is shown only when the caller's flag is set and the IM helper does not mark the
        // message as non-revocable.
        revokeView.setVisibility(needShowRevoke && !AppApplication.getApp().imHelper.isNotRevocable(message) ? View.VISIBLE : View.GONE);

        int xOff = 0, yOff = 0;
        showAtLocation(parent, Gravity.CENTER, xOff, yOff);
    }

    @Override
    public int getLayoutId() {
        return R.layout.window_chat_msg_operate;
    }

    @Override
    public void onViewCreated(View contentView) {
        copyView = (TextView) contentView.findViewById(R.id.tv_copy);
        copyView.setOnClickListener(this);

        TextView deleteView = (TextView) contentView.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);

        revokeView = (TextView) contentView.findViewById(R.id.tv_revocation);
        revokeView.setOnClickListener(this);

        // Consumes touches on the menu body so they do not reach the outer listener, which closes
        // the window on any touch.
        contentView.findViewById(R.id.ll_content).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    /**
     * 覆盖父类方法，不允许外界设置显示位置
     *
     * @param parent 显示于相对于此视图的位置
     */
    @Override
    public void showAt(View parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                // Each action closes the window before calling the listener, so the listener runs
                // with the window already closed.
                dismiss();

                listener.onDelete(message);
                break;
            case R.id.tv_revocation:
                dismiss();

                // The limit is 2 × 60 × 1000 = 120000 ms from localTime. A message sent 90 s ago
                // (90000 ms) can be revoked; one sent 3 minutes ago gets the alert instead. The
                // check runs at click time because the window can stay open after the option was
                // shown.
                if (System.currentTimeMillis() - message.localTime() > 2 * 60 * 1000) {
                    new android.support.v7.app.AlertDialog.Builder(getContext())
                            .setMessage("发送时间超过2分钟的消息，不能被撤回。")
                            .setPositiveButton("", null)
                            .show();
                } else
                    listener.onRevoke(message);
                break;
            case R.id.tv_copy:
                dismiss();

                listener.onCopy(message);
                break;
            default:
                break;
        }
    }

    public interface MessageOperateListener {
        void onDelete(EMMessage message);

        void onCopy(EMMessage message);

        void onRevoke(EMMessage message);
    }
}
