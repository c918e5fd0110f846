/*
 * Handles "push_msg" broadcasts that carry a serialized UMengEntity and dispatches on its new
 * type. Comment, like, reply and fans pushes bump per-user counters in SharePref, each keyed by
 * the current uid followed by a fixed suffix. Type 4004 shows a modal search-request dialog whose
 * confirm button posts a response to the server. Type 4006 broadcasts "search_person" at once and
 * then, a second later, a "search_person_response" intent filled from the entity. After each
 * non-null entity, whatever its type, onPushProcessed is called on the callback.
 */
package com.app.pinealgland.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.UMengEntity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.view.AutoLinesView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UMengReceiver extends BroadcastReceiver {

    /**
     * Set by the one-argument constructor and notified at the end of every handled entity.
     */
    private PushCallback callback;

    /**
     * Type of the most recent entity; each push overwrites it, and getPushType reads it back.
     */
    private int pushType;

    /**
     * Kept across pushes, so a 4004 push that arrives while the previous dialog is still showing
     * is dropped instead of stacking a second dialog.
     */
    private AlertDialog dialog;

    public UMengReceiver() {
    }

    public UMengReceiver(PushCallback pushCallback) {
        callback = pushCallback;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only "push_msg" is handled; other actions and a missing entity extra do nothing, and the
        // callback is not called for them.
        if (intent.getAction().equals("push_msg")) {
            final UMengEntity entity = (UMengEntity) intent.getSerializableExtra("UMengEntity");
            if (entity != null) {
                pushType = entity.getNewType();
                switch (pushType) {
                    case 1001:
                    case 1101:
                        // The counter key is the uid string with "comment_count" appended, so each
                        // logged-in user has a separate count.
                        String commentCount = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "comment_count");
                        // Counts are stored as strings, so an absent or empty value counts as 0.
                        // For example, a stored "4" is parsed, incremented and saved back as "5".
                        // Integer.parseInt throws on any other non-numeric text.
                        int commentInt = TextUtils.isEmpty(commentCount) ? 0 : Integer.parseInt(commentCount);
                        commentInt++;
                        SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "comment_count", commentInt + "");
                        break;
                    case 2001:
                    case 2105:
                        // Like pushes update the "like_count" string counter the same way.
                        String likeCount = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "like_count");
                        int likeInt = TextUtils.isEmpty(likeCount) ? 0 : Integer.parseInt(likeCount);
                        likeInt++;
                        SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "like_count", likeInt + "");
                        break;
                    case 2106:
                        // 回复数
                        int clueCount = SharePref.getInstance().getInt(UserSession.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT");
                        SharePref.getInstance().setInt(UserSession.getInstance().getUid() + "com.app.pinealgland.fragment.MineFragment.PREF_REPLY_COUNT", clueCount + 1);
                        break;
                    case 4004:
                        // A dialog already on screen absorbs this push and the entity is dropped;
                        // the callback still runs after the switch.
                        if (dialog != null && dialog.isShowing()) {
                            break;
                        }
                        // A new dialog is built with the receiving context and the app's dialog
                        // style; setView further down replaces its content with the custom layout.
                        dialog = new AlertDialog.Builder(context, R.style.DialogStyles).create();
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_accurate_search, null);
                        // Cancel only dismisses and sends nothing.
                        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // Confirm dismisses first, then posts the pushing user's uid and the
                        // current user's uid as serve_uid to the search-respond URL. The server's
                        // msg, or the failure message, is shown as a toast.
                        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                Map<String, String> map = new HashMap<>();
                                map.put("uid", entity.getUid());
                                map.put("serve_uid", UserSession.getInstance().getUid());
                                map.put("", intent.getStringExtra(""));
                                new HttpClient().postAsyncWithFullURL(null, HttpUrl.SEARCH_PERSON_RESPOND, map, new HttpCallback() {
                                    @Override
                                    protected void onSuccess(JSONObject result) {
                                        try {
                                            String msg = result.getString("msg");
                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                        } catch (JSONException e) {
                                            // A reply without msg is only logged, and no toast
                                            // appears.
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    protected void onFailure(Throwable e, String errorNo, String strMsg) {
                                        Toast.makeText(context, strMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        // The header shows the pushing user's head picture and username from the
                        // entity.
                        ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
                        PicUtils.loadPic(PicUtils.getHeadUrl(entity.getUid(), 2), ivHead);
                        TextView tvUsername = (TextView) view.findViewById(R.id.tv_username);
                        tvUsername.setText(entity.getUsername());

                        AutoLinesView autoLinesView = (AutoLinesView) view.findViewById(R.id.hwv_tag);
                        // Chips are rebuilt from scratch for each dialog, and setMaxLine(2) is
                        // applied before the views are added.
                        autoLinesView.removeAllViews();
                        autoLinesView.setMaxLine(2);

                        String tags = entity.getSubContent();
                        if (TextUtils.isEmpty(tags)) {
                            autoLinesView.setVisibility(View.GONE);
                        } else {
                            autoLinesView.setVisibility(View.VISIBLE);
                            // Tags arrive separated by spaces. "a  b" splits into "a", "" and "b",
                            // and the empty check skips the middle piece, so only non-empty words
                            // become chips.
                            String[] contents = tags.split(" ");
                            for (String content : contents) {
                                if (TextUtils.isEmpty(content))
                                    continue;
                                TextView textView = new TextView(context);
                                textView.setText(content);
                                textView.setSingleLine(true);
                                textView.setTextColor(ColorUtils.getColor(""));
                                // The padding is 10dp horizontally and 2dp vertically, converted
                                // to pixels for the screen density.
                                int pl = UiUtils.dipToPx(context, 10);
                                int pv = UiUtils.dipToPx(context, 2);
                                textView.setPadding(pl, pv, pl, pv);
                                // Each chip is single-line with an end ellipsis, so a long tag is
                                // cut off rather than wrapping.
                                textView.setEllipsize(TextUtils.TruncateAt.END);
                                textView.setBackgroundResource(R.drawable.stroke_2abbb4_r5);
                                autoLinesView.addView(textView);
                            }
                        }
                        dialog.setView(view, 0, 0, 0, 0);
                        // The dialog is not cancelable, so the back key and outside touches do
                        // nothing and only the two buttons close it.
                        dialog.setCancelable(false);
                        dialog.show();
                        break;
                    case 4006:
                        // Listeners get "search_person" first; the detailed response follows in a
                        // separate broadcast.
                        context.sendBroadcast(new Intent("search_person"));
                        // searchIntent is final so the delayed Runnable can capture it. It copies
                        // the entity's fields plus the CommentNum extra taken from the incoming
                        // intent.
                        final Intent searchIntent = new Intent("search_person_response");
                        searchIntent.putExtra("intro", entity.getIntroduce());
                        searchIntent.putExtra("rank", entity.getRank());
                        searchIntent.putExtra("username", entity.getUsername());
                        searchIntent.putExtra("", entity.getSex());
                        searchIntent.putExtra("type", entity.getType());
                        searchIntent.putExtra("response_uid", entity.getResponse_uid());
                        searchIntent.putExtra("", entity.getPic());
                        searchIntent.putExtra("label", entity.getLabel());
                        searchIntent.putExtra("labelColor", entity.getLabelColor());
                        searchIntent.putExtra("labelCount", entity.getLabelCount());
                        searchIntent.putExtra("remark", entity.getRemark());
                        searchIntent.putExtra("", entity.getIsV());
                        searchIntent.putExtra("age", entity.getAge());
                        searchIntent.putExtra("callTime", entity.getCallTime());
                        searchIntent.putExtra("miniCharge", entity.getMiniCharge());
                        searchIntent.putExtra("tag", entity.getTag());
                        searchIntent.putExtra("CommentNum", intent.getStringExtra("CommentNum"));
                        // The Handler is bound to the looper of the thread running onReceive. The
                        // 1000 ms delay means the response arrives at least a second after
                        // "search_person".
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                context.sendBroadcast(searchIntent);
                            }
                        }, 1000);
                        break;
                    case 10001:
                        // For fans pushes, the fans_count string counter is bumped like the
                        // others.
                        String fansCount = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "fans_count");
                        int fansInt = TextUtils.isEmpty(fansCount) ? 0 : Integer.parseInt(fansCount);
                        fansInt++;
                        SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "fans_count", fansInt + "");
                        // Each of these two lines reads getFansTotalValue(), parses it and writes
                        // back that value plus one. The first writes into the user object's
                        // fansTotal, the second through setFansTotalValue.
                        UserSession.getInstance().getUser().fansTotal = (Integer.parseInt(UserSession.getInstance().getFansTotalValue()) + 1) + "";
                        UserSession.getInstance().setFansTotalValue((Integer.parseInt(UserSession.getInstance().getFansTotalValue()) + 1) + "");
                        break;
                    default:
                        //匹配不到对应的
                        break;
                }
                // This runs after the chosen case finishes, whether or not the type matched. For
                // 4006 it runs before the delayed response broadcast is sent.
                callback.onPushProcessed();
            }
        }
    }

    /**
     * Called once per handled push entity.
     */
    public interface PushCallback {
        void onPushProcessed();
    }

}
