/*
 * Bottom-anchored popup of actions on another user: report, follow or unfollow, blacklist, edit a
 * remark name, or cancel. The owning screen first sets the ids, names, flags and visible rows
 * through the setters. onClick then reads those fields and, for report and follow, checks the
 * target against the signed-in uid from UserSession. It then either posts a request through the
 * shared HttpClient or opens a dialog that posts on confirm. The inform flag switches report and
 * blacklist requests to remarkUid.
 */
package com.app.pinealgland.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.AddSmallNameActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserMorePopup extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    /**
     * Option index picked in the blacklist dialog. It is reset to 0 each time the dialog opens and
     * sent as status index + 1.
     */
    int selectedOption;
    /**
     * One client serves all requests. Calls are asynchronous, and results arrive through
     * HttpCallback.
     */
    private HttpClient httpClient = new HttpClient();
    /**
     * Used for the self checks and as the reported user. The followed or blacklisted user is
     * userId, so the owner sets both.
     */
    private String targetUserId;
    private String reportReason;

    private LinearLayout focusLayout;
    private LinearLayout reportLayout;
    private LinearLayout blacklistLayout;
    private final LinearLayout remarkLayout;

    /**
     * These flags decide what the focus and blacklist rows do. They change only through setFocused
     * and setBlacklisted, never after a request succeeds.
     */
    private boolean focused;
    private boolean blacklisted;
    /**
     * When true, reports go to USER_INFORM with remarkUid, and blacklisting targets remarkUid
     * instead of userId.
     */
    private boolean inform;
    private String userId;

    private String remarkUid;
    private String remarkName;
    private String originalName;

    public UserMorePopup(Activity context) {
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent. The popup then takes the full width and wraps its height.
        contentView = inflater.inflate(R.layout.add_popup_dialog, null);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets a touch outside the popup dismiss it. On older
        // platform versions this only works when a background drawable is set, hence the
        // transparent ColorDrawable below.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        reportLayout = (LinearLayout) contentView.findViewById(R.id.jubao_layout);
        focusLayout = (LinearLayout) contentView.findViewById(R.id.focus_layout);
        remarkLayout = (LinearLayout) contentView.findViewById(R.id.beizhu_layout);
        LinearLayout cancleLayout = (LinearLayout) contentView.findViewById(R.id.cancel_layout);
        blacklistLayout = (LinearLayout) contentView.findViewById(R.id.lahei_layout);
        // 设置按钮监听
        blacklistLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        focusLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        // 取消按钮
        cancleLayout.setOnClickListener(this);
    }

    /**
     * Works as a toggle: it shows the popup at the bottom centre of v's window when hidden and
     * dismisses it when showing. Any exception from showAtLocation, such as a window token that is
     * not ready, is swallowed, and the popup then does not appear.
     */
    public void showAt(View v) {
        if (!this.isShowing()) {
            try {
                // 在底部居中显示popupwindow
                this.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } catch (Exception e) {

            }
        } else {
            this.dismiss();
        }

    }

    public void setTargetUid(String targetUid) {
        this.targetUserId = targetUid;
    }

    public void setReportReason(String reportReason) {
        this.reportReason = reportReason;
    }

    public void setInform(boolean inform) {
        this.inform = inform;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRemarkUid(String remarkUid) {
        this.remarkUid = remarkUid;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    /**
     * The four visibility setters use GONE, so a hidden row also gives up its space in the popup.
     */
    public void setFocusVisible(boolean isVisible) {
        if(isVisible) {
            focusLayout.setVisibility(View.VISIBLE);
        } else {
            focusLayout.setVisibility(View.GONE);
        }
    }

    public void setReportVisible(boolean isVisible) {
        if(isVisible) {
            reportLayout.setVisibility(View.VISIBLE);
        } else {
            reportLayout.setVisibility(View.GONE);
        }
    }

    public void setBlacklistVisible(boolean isVisible) {
        if(isVisible) {
            blacklistLayout.setVisibility(View.VISIBLE);
        } else {
            blacklistLayout.setVisibility(View.GONE);
        }
    }

    public void setRemarkVisible(boolean isVisible) {
        if(isVisible) {
            remarkLayout.setVisibility(View.VISIBLE);
        } else {
            remarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the flag that picks follow or unfollow, and relabels the focus row to match.
     */
    public void setFocused(boolean isFocused) {
        focused = isFocused;
        TextView tv = (TextView) contentView.findViewById(R.id.focus_textview);
        if (focused) {
            tv.setText("");
        } else {
            tv.setText("");
        }
    }

    /**
     * Stores the flag that picks removing from or adding to the blacklist, and relabels that row
     * to match.
     */
    public void setBlacklisted(boolean isBlacklisted) {
        blacklisted = isBlacklisted;
        TextView tv = (TextView) contentView.findViewById(R.id.lahei_textview);
        if (blacklisted) {
            tv.setText("");
        } else {
            tv.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.jubao_layout:
                // An empty targetUserId skips the self check. A match with the signed-in uid only
                // shows a toast and leaves the popup open. Any other target gets the confirm
                // dialog, which belongs to the activity and stays open after the popup is
                // dismissed.
                if (!TextUtils.isEmpty(targetUserId) && targetUserId.equals(UserSession.getInstance().getUid())) {
                    ToastUtils.showText("\u4e0d\u80fd\u4e3e\u62a5\u81ea\u5df1\uff01");
                } else {
                    showReportDialog();
                    this.dismiss();
                }
                break;
            case R.id.focus_layout:

                if (!TextUtils.isEmpty(targetUserId) && targetUserId.equals(UserSession.getInstance().getUid())) {
                    ToastUtils.showText("\u4e0d\u80fd\u5173\u6ce8\u81ea\u5df1\uff01");
                } else {
                    // Acts on userId, not targetUserId, choosing the request by the focused flag
                    // the owner set.
                    if (focused) {
                        unfollowUser(userId);
                    } else {
                        followUser(userId);
                    }
                    this.dismiss();
                }
                break;
            case R.id.lahei_layout:
                // Removing posts status 0 at once, while adding first goes through the option
                // dialog.
                if (blacklisted) {
                    updateBlacklist(0);
                } else {
                    showBlacklistDialog();
                }
                this.dismiss();
                break;
            case R.id.beizhu_layout:
                // Hands the remark fields to AddSmallNameActivity; the popup reads no result back
                // from it.
                intent = new Intent(activity, AddSmallNameActivity.class);
                intent.putExtra("uid", remarkUid);
                intent.putExtra("remarkName", remarkName);
                intent.putExtra("originalName", originalName);
                activity.startActivity(intent);
                this.dismiss();
                break;
            case R.id.cancel_layout:
                this.dismiss();
                break;
        }
    }

    /**
     * The inform branch ignores both parameters and posts only remarkUid as targetUid. The other
     * branch posts the signed-in uid, the target as ruid, and the reason under a third key.
     */
    private void sendReport(String targetUserId, String reason) {
        Map<String, String> params = new HashMap<>();
        String url = "";
        if (inform) {
            params.put("targetUid", remarkUid);
            url = HttpUrl.USER_INFORM;
        } else {
            params.put("uid", UserSession.getInstance().getUid());
            params.put("ruid", targetUserId);
            params.put("", reason);
            url = HttpUrl.REPORT_ADD;
        }
        httpClient.postAsync(url, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                ToastUtils.showTextWithContext(activity, "");
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
                // Only the failure toast carries the server's message.
                ToastUtils.showTextWithContext(activity, "" + strMsg);
            }
        });
    }

    private void followUser(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("fuid", userId);
        httpClient.postAsync(HttpUrl.FOCUS_USER, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                ToastUtils.showTextWithContext(activity, "");
                // Raises the cached follow count with two writes, each parsing getFocuTotal and
                // adding 1: one to the user's focuTotal field, one through setFocuTotal. parseInt
                // throws NumberFormatException if the stored total is not an integer. The failure
                // callback shows nothing.
                UserSession.getInstance().getUser().focuTotal = "" + (Integer.parseInt(UserSession.getInstance().getFocuTotal()) + 1);
                UserSession.getInstance().setFocuTotal(""+(Integer.parseInt(UserSession.getInstance().getFocuTotal()) + 1));
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
            }
        });
    }

    private void unfollowUser(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("fuid", userId);
        httpClient.postAsync(HttpUrl.DEL_FOLLOW, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                ToastUtils.showTextWithContext(activity, "");
                // Mirror of followUser: the same two writes, each subtracting 1 from the parsed
                // total.
                UserSession.getInstance().getUser().focuTotal = "" + (Integer.parseInt(UserSession.getInstance().getFocuTotal()) - 1);
                UserSession.getInstance().setFocuTotal(""+(Integer.parseInt(UserSession.getInstance().getFocuTotal()) - 1));
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
            }
        });
    }

    /**
     * Status 0 removes the user from the blacklist; 1 or 2 come from the dialog option. The target
     * is remarkUid when inform is set and userId otherwise, and loginUid is the signed-in uid.
     */
    private void updateBlacklist(int status) {
        Map<String, String> params = new HashMap<>();
        if (inform) {
            params.put("uid", remarkUid);
        } else {
            params.put("uid", userId);
        }
        params.put("loginUid", UserSession.getInstance().getUid());
        params.put("status", "" + status);
        httpClient.postAsync(HttpUrl.LAHEI_, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject data) {
                // The toast is chosen by blacklisted as set by the owner, since nothing in this
                // class updates it after a request.
                if(!blacklisted) {
                    ToastUtils.showTextWithContext(activity, "");
                } else {
                    ToastUtils.showTextWithContext(activity, "");
                }
            }

            @Override
            protected void onFailure(Throwable e, String errorNo, String strMsg) {
            }
        });
    }

    private void showBlacklistDialog() {
        // Two choices: index 0 is pre-checked and maps to status 1, and index 1 maps to status 2.
        final String[] options = new String[]{"\u4e0d\u63a5\u6536\u5bf9\u65b9\u4fe1\u606f",
                "\u4e0d\u63a5\u6536\u5bf9\u65b9\u4fe1\u606f\u548c\u7535\u8bdd\u9a9a\u6270"};
        // Reset so that confirming without touching the list matches the pre-checked first item.
        selectedOption = 0;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setSingleChoiceItems(options, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedOption = which;
                    }
                })
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        updateBlacklist(selectedOption + 1);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    // Cancel does nothing beyond the dismissal AlertDialog buttons perform by
                    // default.
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        dialog.show();
    }

    private void showReportDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage("\u786e\u5b9a\u4e3e\u62a5\u5bf9\u65b9\uff1f")
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // targetUserId and reportReason are read when the user confirms, not when
                        // the dialog opens.
                        sendReport(targetUserId, reportReason);
                    }
                })
                .setNegativeButton("", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create();
        dialog.show();
    }
}
