/*
 * Shows the logged-in user's roles (sub-accounts) in a pull-to-refresh list and lets the user add,
 * delete and switch between them. RoleAdapter pages rows through SubUserDataSource, which posts to
 * the SUB_USER endpoint and parses "data.list" into UserEntity objects, and RoleViewHolder caches
 * each row's views. Tapping a non-active row leads through confirmSwitch to switchAccount.
 * switchAccount changes the UserSession, saves the new uid and login token, registers again, logs
 * in to IM again and finishes with RESULT_OK once IM reports success. Adding posts the name field
 * to ADD_ROLE and appends the returned role, and deleting removes the row locally before posting
 * to DEL_ROLE.
 */
package com.app.pinealgland.mine.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.agoranative.AgoraSignalHandler;
import com.app.pinealgland.common.dialog.PGAlertDialog;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.utils.NameGenerator;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.im.ImHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoleActivity extends BaseActivity {
    /**
     * Unbinds the current session uid from the push alias of type "SG", and the callback only logs
     * the result. switchAccount calls this before changing user and binds the old uid again if the
     * change fails.
     */
    public static void removeOldAlias(Context context) {
        // Captured as a final local so the callback logs the uid that was removed, even if the
        // session uid has changed by the time it runs.
        final String uid = UserSession.getInstance().getUid();
        PushAgent.getInstance(context).removeAlias(uid, "SG", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.d("账户", "移除旧帐号" + s + uid);
            }
        });
    }

    private PullToRefreshListView listView;
    private ProgressBar loadingBar;
    private EditText nameInput;

    /**
     * The account the screen is opened for: the "uid" intent extra, or the session uid when that
     * extra is missing or empty. Only the long-press delete check reads it; the data source always
     * sends the session uid.
     */
    private String uid;
    private RoleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_role);
        // Records the "my_tabrole" analytics event once per creation.
        com.umeng.analytics.MobclickAgent.onEvent(this, "my_tabrole");
        // initList runs before initHeader and fillRandomName; fillRandomName must run before add
        // or randomName, which read nameInput.
        readIntentExtras();
        initList();
        initHeader();
        fillRandomName();
    }

    private void readIntentExtras() {
        this.uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid))
            this.uid = UserSession.getInstance().getUid();//没有指定uid则显示自己
    }

    private void initHeader() {
        RelativeLayout header = (RelativeLayout) findViewById(R.id.app_header);
        header.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) header.findViewById(R.id.tv_title)).setText("角色");
        header.findViewById(R.id.img_right).setVisibility(View.GONE);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
    }

    /**
     * Replaces the name field with a name from NameGenerator. An IOException is only printed and
     * leaves the field as it was.
     */
    public void randomName(View view) {
        try {
            nameInput.setText(NameGenerator.readRandomName(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the first load, pull-down and pull-up. Either outcome ends the refresh animation
     * and hides the loading bar, and a failure also toasts its message.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int size) {
            listView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String message) {
            listView.onRefreshComplete();
            showToast(message, false);
            loadingBar.setVisibility(View.GONE);
        }
    };

    /**
     * Only the asynchronous path does anything; loadPage returns null.
     */
    class SubUserDataSource implements PageLoader<UserEntity> {
        @Override
        public List<UserEntity> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<UserEntity>> callback) {
            // The token sent with each page request is the device's Android ID.
            String token = SystemUtils.getAndroidId(AppApplication.getApp().getApplication().getApplicationContext());
            Map<String, String> params = new HashMap<>();

            // The session uid is sent rather than the activity's uid field, so the list is always
            // the logged-in user's roles.
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("token", token);
            httpClient.postAsync(RoleActivity.this, HttpUrl.SUB_USER, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    List<UserEntity> list = new ArrayList<>();
                    try {
                        // Expects {"data":{"list":[...]}}. An empty array yields an empty list
                        // through onSuccess. A missing key or a non-object element throws
                        // JSONException, which is handed to onFailure below.
                        JSONObject data = response.getJSONObject("data");
                        JSONArray jsonArray = data.getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserEntity entity = new UserEntity();
                            entity.parse(jsonArray.getJSONObject(i));
                            list.add(entity);
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Calls this HttpCallback's own onFailure with a null error, so no stack
                        // trace is printed there. With a network present, the caller receives
                        // "没有更多的数据可更新~" as the message.
                        this.onFailure(null, "", "没有更多的数据可更新~");
                    }
                }

                @Override
                protected void onFailure(Throwable error, String content, String msgType) {
                    // The callback is always told of a failure, with a no-network message when
                    // there is no network.
                    if (!NetworkUtil.isNetworkAvailable())
                        callback.onFailure("貌似没网络哦~");
                    else
                        callback.onFailure(msgType);
                    if (null != error) error.printStackTrace();

                }
            });
        }
    }

    /**
     * Shows the refreshing indicator, then asks the adapter to reload from the first page,
     * reporting through refreshCallback.
     */
    private void loadFirstPage() {
        listView.setRefreshing();
        adapter.refleshAsync(refreshCallback);
    }

    private void initList() {
        {
            listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
            loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                }

            });
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Each pull handler acts only while the view is in the REFRESHING state:
                    // pull-down reloads from the start, and pull-up asks the adapter for more
                    // data.
                    if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                        adapter.refleshAsync(refreshCallback);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING))
                        adapter.queryDataAsync(refreshCallback);
                }
            });
            // The first load is posted for 1000 ms, after onCreate has returned. By then adapter,
            // which is assigned a few lines below, is set, so loadFirstPage does not meet a
            // null adapter.
            new Handler().postAtTime(new Runnable() {
                @Override
                public void run() {
                    loadFirstPage();
                }
            }, 1000);
            // Rows are requested 20 at a time.
            adapter = new RoleAdapter(this, 20);
            listView.setAdapter(adapter);
            // Mode.DISABLED switches off pull gestures, so the rows come from loadFirstPage rather
            // than from the user pulling.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    /**
     * Binds UserEntity rows into item_my_role through RoleViewHolder and loads pages with
     * SubUserDataSource.
     */
    class RoleAdapter extends BaseListAdapter4 {
        public RoleAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int type) {
            return R.layout.item_my_role;
        }

        @Override
        protected BaseViewHolder createViewHolder(View convertView, int type) {
            return createHolder(convertView, type);
        }

        @Override
        protected void bindData(BaseViewHolder holder, Object entity, int position) {
            bindRole((RoleViewHolder) holder, (UserEntity) entity, position);
        }

        protected RoleViewHolder createHolder(View convertView, int type) {
            return new RoleViewHolder(convertView);
        }

        protected void bindRole(final RoleViewHolder holder, final UserEntity entity, final int position) {
            // Rows are recycled, so the box is set both ways on every bind. Only the row whose uid
            // equals the session uid, the active account, is checked.
            if (entity.getUid().equals(UserSession.getInstance().getUid()) == true) {//当前显示
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            PicUtils.loadPic(entity.getPic().getSmall(), holder.thumb);
            holder.nameText.setText(entity.getUsername());
            // When the session subuid is "0", every row shows ownerText; otherwise only the row
            // whose uid equals the subuid does. For example, with subuid "123" only the row with
            // uid "123" shows it.
            if ("0".equals(UserSession.getInstance().getSubuid()) || (!TextUtils.isEmpty(entity.getUid()) && entity.getUid().equals(UserSession.getInstance().getSubuid()))) {
                holder.ownerText.setVisibility(View.VISIBLE);
            } else {
                holder.ownerText.setVisibility(View.INVISIBLE);
            }
            // A CheckBox toggles itself before onClick runs, so isChecked() true here means a
            // previously unchecked, non-active row was tapped. The box is reset and the switch is
            // offered.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked() == true) {
                        holder.checkBox.setChecked(false);
                        confirmSwitch(entity.getUid(),entity.getUsername(),entity.getLoginToken());
                    }
                }
            });
            holder.roleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row body offers a switch only for rows whose box is unchecked,
                    // that is, not the active account.
                    if (holder.checkBox.isChecked() == false) {
                        confirmSwitch(entity.getUid(),entity.getUsername(),entity.getLoginToken());
                    }
                }
            });
            holder.roleLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //长按删除角色，主用户与首个角色不可删除
                    if (!entity.getUid().equals(entity.getSubuid()) && !UserSession.getInstance().getSubuid().equals("0")) {
                        if (position == 0) {
                            showToast("您不能删除当前用户", true);
                        } else if(UserSession.getInstance().getUid().equals(uid)){
                            confirmDelete(uid, position, entity.getUsername());
                        }
                    } else {
                        showToast("您不能删除主用户", true);
                    }
                    // Returning true consumes the long press, so the click handler does not
                    // also fire afterwards.
                    return true;
                }
            });
        }

        /**
         * Non-cancelable confirm dialog: the first button just dismisses it, and the second shows
         * a loading dialog and starts switchAccount with the row's uid and login token.
         * switchAccount's callbacks cancel that loading dialog.
         */
        private void confirmSwitch(final String uid, String username, final String loginToken) {
            PGAlertDialog dialog = PGAlertDialog.buildAlert(RoleActivity.this, "确定切换到“" + username + "”吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showLoadingDialogWithMessage("角色切换中，请稍后...");
                            switchAccount(uid,loginToken);
                        }
                    });
            dialog.setTitle("重要提醒");
            dialog.setCancelable(false);
            dialog.show();
        }

        private void confirmDelete(final String uid, final int position, String username) {
            PGAlertDialog dialog = PGAlertDialog.buildAlert(
                    RoleActivity.this, "您确定删除“" + username
                            + "”该账户吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The row is looked up by position when the user confirms, removed
                            // from the adapter's list and through remove, and the view is
                            // refreshed before the request is sent. The row is not put back if the
                            // request fails.
                            UserEntity entity = (UserEntity) adapter.getItem(position);
                            adapter.getList().remove(entity);
                            adapter.remove(entity);
                            adapter.notifyDataSetChanged();
                            deleteRole(entity);
                        }
                    }
            );
            dialog.setTitle("确定删除？");
            dialog.show();
        }

        /**
         * Posts the role's uid to DEL_ROLE. Success only logs the response, and onFailure does
         * nothing.
         */
        private void deleteRole(UserEntity entity) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", entity.getUid());
            httpClient.postAsync(RoleActivity.this, HttpUrl.DEL_ROLE, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject response) {
                    AppLog.verbose(response.toString());
                }

                @Override
                protected void onFailure(Throwable error, String content, String msgType) {

                }
            });
        }

        @Override
        protected PageLoader<UserEntity> createDataSource() {
            return new SubUserDataSource();
        }
    }

    /**
     * Holds the views of one item_my_role row, each looked up once when the row is inflated.
     */
    class RoleViewHolder extends BaseViewHolder {
        ImageView thumb;
        TextView nameText;
        TextView ownerText;
        RelativeLayout roleLayout;
        CheckBox checkBox;

        public RoleViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.thumb);
            this.nameText = (TextView) itemView.findViewById(R.id.tv_name);
            this.ownerText = (TextView) itemView.findViewById(R.id.tv_owner);
            this.roleLayout = (RelativeLayout) itemView.findViewById(R.id.layout_btn_role);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_role);
        }
    }

    /**
     * Assigns nameInput and seeds it with a random name. An IOException leaves the field empty and
     * is only printed.
     */
    private void fillRandomName() {
        nameInput = (EditText) findViewById(R.id.et_name);
        try {
            nameInput.setText(NameGenerator.readRandomName(this));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * MobclickAgent.onResume here and onPause below are paired so analytics can time the screen's
     * sessions.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    /**
     * Clears the adapter's rows and cancels any loading dialog left open by a switch still in
     * progress.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.getList().clear();
        cancelLoadingDialog();
    }

    /**
     * The cap counts rows loaded into the adapter: with 10 rows the add is refused, and with 9 the
     * confirm dialog opens. The name is read now and passed on.
     */
    public void add(View v) {
        String name = nameInput.getText().toString();
        if (adapter.getCount() >= 10) {
            showToast("最多创建10个账号", false);
        } else {
            confirmAddRole(name);
        }
    }

    private void confirmAddRole(final String name) {
        // The message reads nameInput again; at this point it holds the same text as name.
        final PGAlertDialog dialog = PGAlertDialog.buildAlert(this, "您确定添加“"+nameInput.getText().toString()+"”该新角色吗？",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The field gets a fresh random name before the request. If
                            // readRandomName throws, addRole is skipped as well, because both
                            // calls share the try.
                            nameInput.setText(NameGenerator.readRandomName(RoleActivity.this));
                            addRole(name);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
        dialog.setTitle("提示");
        dialog.show();
    }

    private void addRole(String name) {
        // Sends the Android ID as token and the chosen nickname. On success, a UserEntity built
        // from data.username, data.uid and data.pic is appended to the list.
        String token = SystemUtils.getAndroidId(AppApplication.getApp().getApplication().getApplicationContext());
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", name);
        httpClient.postAsync(this, HttpUrl.ADD_ROLE, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject response) {
                try {
                    JSONObject data = response.getJSONObject("data");
                    String username = data.getString("username");
                    String uid = data.getString("uid");
                    Entity.Pic pic = new Entity.Pic();
                    pic.parse(data.getJSONObject("pic"));
                    UserEntity entity = new UserEntity();
                    entity.setPic(pic);
                    entity.setUid(uid);
                    entity.setUsername(username);
                    adapter.addItem(entity);
                    showToast("成功添加新角色", false);
                    // After the first role is added while the session subuid is "0", the subuid
                    // becomes the session uid. From the next bind on, ownerText shows only on that
                    // uid's row.
                    if("0".equals(UserSession.getInstance().getSubuid())){
                        UserSession.getInstance().setSubuid(UserSession.getInstance().getUid());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable error, String content, String msgType) {
                if (error != null) {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * Order matters: the current push alias is removed first, then the session changes from oldUid
     * to uid. On success, "current_uid" and "loginToken" are saved, the session is updated,
     * AppApplication.dataList is cleared if present and the user is registered again. A failed
     * registration cancels the loading dialog, calls removeCallback(null) and toasts; it does not
     * finish the activity.
     */
    private void switchAccount(final String uid, final String loginToken) {
        removeOldAlias(this);
        final UserSession session = UserSession.getInstance();
        // Taken before changeUser so the failure path can bind this account's push alias again.
        final String oldUid = session.getUid();
        session.changeUser(uid, oldUid, new UserSession.ChangeUserCallback() {
            @Override
            public void onSuccess() {
                SharePref.getInstance().saveString("current_uid", uid);
                SharePref.getInstance().saveString("loginToken", loginToken);
                UserSession.getInstance().setUid(uid);
                UserSession.getInstance().setLoginToken(loginToken);

                if (null != AppApplication.dataList) {
                    AppApplication.dataList.clear();
                }

                UserSession.getInstance().register(new UserSession.RegisterCallback() {
                    @Override
                    public void onSuccess() {
                        cancelLoadingDialog();
                        // The Agora signalling client is logged out and then logged in again for
                        // the new account, before onLogin and the "change_user" broadcast.
                        AgoraSignalHandler.getInstance(AppApplication.getApp().getApplication()).logout();
                        AgoraSignalHandler.getInstance(AppApplication.getApp().getApplication()).loginWithCallback((ImHelper.IMCallback) null);//重新登陆IM
                        UserSession.getInstance().onLogin(RoleActivity.this, false, uid);
                        sendBroadcast(new Intent("change_user"));
                        // The activity finishes only when this IM callback reports success. IM
                        // failure leaves the screen open, with the loading dialog already
                        // cancelled.
                        AppApplication.getApp().imHelper.addCallback(new ImHelper.IMCallback() {
                            @Override
                            public void onSuccess() {
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    }

                    @Override
                    public void onFailure(String message) {
                        cancelLoadingDialog();
                        AppApplication.getApp().imHelper.removeCallback(null);
                        ToastUtils.showText("登录异常，请退出重试");
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // A failed changeUser is logged, the loading dialog is cancelled and the old
                // account's push alias is bound again.
                AppLog.verbose(message);
                cancelLoadingDialog();
                PushAgent.getInstance(RoleActivity.this).addAlias(oldUid, "SG", new UTrack.ICallBack() {
                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.d("账户", "恢复旧帐号" + s + oldUid);
                    }
                });
            }
        });
    }
}
