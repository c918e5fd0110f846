/*
 * Builds the add-topic panel inside ActivityAddTopic: depending on the type argument it shows
 * either three background choices (random, album, camera) or a pull-to-refresh list of users
 * loaded from the SUB_USER endpoint. Background choices are handed to the host activity, which
 * launches the album or camera itself and so receives the results. The list is filled by
 * RoleAdapter, which pages through SubUserDataSource; that source posts the request and parses the
 * reply into UserEntity items. The chosen user is kept in selectedUid and selectedUsername, shared
 * by the item-click listener and the adapter's bind code, and each chosen user is reported to the
 * activity through cbRoleClick.
 */
package com.app.pinealgland.ui.topic.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentAddTopic extends RBaseFragment implements View.OnClickListener {


    private static final String SAVE_KEY = "save_add_topic";
    /**
     * Passed to the host activity's startActivityForResult, so album and camera results arrive in
     * the activity's onActivityResult rather than in this fragment.
     */
    private final static int REQUEST_ALBUM = 1;
    private final static int REQUEST_CAMERA = 2;
    private final static int REQUEST_CROP = 3;
    private final static int REQUEST_FILE = 4;
    private final String urlPattern = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";
    Bitmap bitmap;
    @Bind(R.id.rl_suiji_bg)
    RelativeLayout rlSuijiBg;
    @Bind(R.id.rl_xiangce)
    RelativeLayout rlXiangce;
    @Bind(R.id.rl_paizhao)
    RelativeLayout rlPaizhao;
    @Bind(R.id.ptrListView)
    PullToRefreshListView ptrListView;
    @Bind(R.id.ll_bg_pic)
    LinearLayout llBgPic;
    private String topicType;
    private Uri pendingUri;
    private Uri tempUri;
    private boolean initialized = true;
    private RoleAdapter roleAdapter;
    private String selectedUid;
    private String selectedUsername;
    String defaultLimit = "1000";

    private Uri photoUri;//拍照保存的URL地址

    private ActivityAddTopic addTopicActivity;
    /**
     * 数据刷新回调
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int count) {
            if (ptrListView != null)
                ptrListView.onRefreshComplete();
        }

        @Override
        public void onFailure(String msg) {
            if (ptrListView != null)
                ptrListView.onRefreshComplete();
            addTopicActivity.showToast(msg, false);
        }
    };
    private String searchKey;

    public static FragmentAddTopic newInstance(Bundle bundle) {
        FragmentAddTopic fragment = new FragmentAddTopic();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means this fragment can only be attached to an ActivityAddTopic; any other host
        // throws ClassCastException.
        addTopicActivity = (ActivityAddTopic) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set through newInstance; without a bundle getArguments returns null
        // and this line throws. The value picks the panel in onViewCreated.
        topicType = getArguments().getString("mType");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built here directly, and the click listeners can only be set after
        // ButterKnife.bind has filled the fields.
        View view = inflater.inflate(R.layout.fragment_new_addtopic, container, false);
        ButterKnife.bind(this, view);
        rlSuijiBg.setOnClickListener(this);
        rlPaizhao.setOnClickListener(this);
        rlXiangce.setOnClickListener(this);
        return view;
    }


    @Override
    protected int getLayoutResId() {
        return 0;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the exact string "type1" shows the background panel; any other value, including
        // null, shows the list. initRoleList runs either way, so the list still loads while
        // hidden.
        if ("type1".equals(topicType)) {
            ptrListView.setVisibility(View.GONE);
            llBgPic.setVisibility(View.VISIBLE);
        } else {
            ptrListView.setVisibility(View.VISIBLE);
            llBgPic.setVisibility(View.GONE);
        }
        initRoleList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_suiji_bg://随机的背景色
                // Clears any earlier album or camera URL on the activity before asking it for a
                // default picture.
                addTopicActivity.setStrPhotoUrl(null);
                addTopicActivity.getDefaultPhoto();
                // Records an analytics event for this choice; the album and camera branches log
                // their own events too.
                com.umeng.analytics.MobclickAgent.onEvent(addTopicActivity, "N_NullBBS_New_Random");
                break;
            case R.id.rl_xiangce://本地相册
                try {
                    Intent intent;
                    if (Build.VERSION.SDK_INT >= 19) {
                        intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    } else {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                    }
                    // The picker starts only when resolveIntent returns true; otherwise nothing
                    // opens, though the analytics event is still logged. Any exception in this
                    // branch shows an error toast instead of crashing.
                    if (FragmentUpdateUserInfo.resolveIntent(intent, getActivity())) {
                        addTopicActivity.startActivityForResult(intent, REQUEST_ALBUM);
                    }
                    com.umeng.analytics.MobclickAgent.onEvent(addTopicActivity, "N_NullBBS_New_Album");
                } catch (Exception e) {
                    ToastUtils.showText("打开相册出错");
                    e.printStackTrace();
                }

                break;
            case R.id.rl_paizhao: //拍摄相机
                ((BaseActivity) getActivity()).grant(Manifest.permission.CAMERA, new BaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int grantResults) {
                        // Result codes 0 and 1 are both treated as granted; any other value shows
                        // the grant-permission toast and opens nothing.
                        if (grantResults == 0 || 1 == grantResults) {
                            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes its photo into a new temporary JPG file; the
                            // file's Uri is given to the activity before launch, so it knows where
                            // the picture is when the result returns, and is also passed as
                            // EXTRA_OUTPUT.
                            File tempJPGFile = FileUtil.getTempJPGFile(".jpg");
                            photoUri = Uri.fromFile(tempJPGFile);
                            addTopicActivity.setUriPhotoToken(photoUri);
                            intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            // resolveActivity returns null when no installed app handles image
                            // capture, and a toast is shown instead of launching.
                            if (intentCamera.resolveActivity(getActivity().getPackageManager()) != null) {
                                addTopicActivity.startActivityForResult(intentCamera, REQUEST_CAMERA);
                            } else {
                                ToastUtils.showText("未安装照相机应用!");
                            }
                            com.umeng.analytics.MobclickAgent.onEvent(addTopicActivity, "N_NullBBS_New_Take");
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Sets up the list's listeners, schedules the first page load and attaches a RoleAdapter with
     * page size 20. Mode.DISABLED turns off pull gestures, so the initial load is started by
     * loadFirstPage and not by the user.
     */
    private void initRoleList() {
        ptrListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the list view's own adapter so the position matches
                // whatever adapter the view holds, then records the selection, tells the activity
                // and rebinds rows so only the chosen row's checkbox stays checked.
                UserEntity obj = (UserEntity) parent.getAdapter().getItem(position);
                selectedUid = obj.getUid();
                selectedUsername = obj.getUsername();
                addTopicActivity.cbRoleClick(selectedUid, selectedUsername);
                roleAdapter.notifyDataSetChanged();
            }
        });
        ptrListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each direction loads only while the view is in REFRESHING state: pull-down calls
                // refleshAsync and pull-up calls queryDataAsync, both reporting to
                // refreshCallback.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    roleAdapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    roleAdapter.queryDataAsync(refreshCallback);
                }
            }
        });
        // The load is posted instead of called directly, so it runs in a later message after
        // roleAdapter is created and set below; a direct call here would find the adapter still
        // null.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                loadFirstPage();
            }
        }, 1000);

        roleAdapter = new RoleAdapter(addTopicActivity, 20);
        ptrListView.setAdapter(roleAdapter);
        ptrListView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void loadFirstPage() {
        // Shows the refreshing indicator first; refreshCallback clears it whether the load
        // succeeds or fails.
        ptrListView.setRefreshing();
        roleAdapter.refleshAsync(refreshCallback);
    }

    /**
     * Single-selection list: rows are bound from UserEntity items with item_my_role, and the
     * checked row follows the fragment's selectedUid.
     */
    class RoleAdapter extends BaseListAdapter4<UserEntity, BaseViewHolder> {

        public RoleAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<UserEntity> createDataSource() {
            return new SubUserDataSource();
        }

        @Override
        protected int getLayoutId(int indexInAdapter) {
            return R.layout.item_my_role;
        }

        @Override
        protected BaseViewHolder createViewHolder(View itemView, int type) {
            return newRoleViewHolder(itemView, type);
        }

        @Override
        protected void bindData(BaseViewHolder holder, UserEntity serverRoleEntity, int indexInList) {
            RoleViewHolder serverRoleViewHolder = (RoleViewHolder) holder;
            bindRole(serverRoleViewHolder, serverRoleEntity, indexInList);
        }

        protected RoleViewHolder newRoleViewHolder(View root, int type) {
            return new RoleViewHolder(root);
        }

        protected void bindRole(final RoleViewHolder holder, final UserEntity serverRoleEntity, int indexInList) {
            // With nothing chosen yet, the item at index 0 becomes the default when its row is
            // bound; only selectedUid is set and the activity is not told. Example: after the
            // first load row 0 stores its uid and shows checked, and every other row shows
            // unchecked.
            if (selectedUid == null && indexInList == 0) {
                selectedUid = serverRoleEntity.getUid();
            }
            if (serverRoleEntity.getUid().equals(selectedUid)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            PicUtils.loadPic(serverRoleEntity.getPic().getSmall(), holder.avatar);
            holder.nameView.setText(serverRoleEntity.getUsername());
            // A name is red when the row's uid equals the session's sub-uid, or on every row when
            // that sub-uid is "0"; otherwise it is gray.
            if ((serverRoleEntity.getUid() != null && serverRoleEntity.getUid()
                    .equals(UserSession.getInstance()
                            .getSubuid()))
                    || "0".equals(UserSession.getInstance().getSubuid())) {
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.listener_tag_red));
            } else {
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.gray_normal));
            }
            // A click toggles the box before this runs, so only a click that leaves it checked
            // changes the selection, and notifyDataSetChanged then unchecks the previously chosen
            // row. Clicking the box that is already chosen unchecks it on screen without changing
            // selectedUid.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        addTopicActivity.cbRoleClick(serverRoleEntity.getUid(), serverRoleEntity.getUsername());
                        selectedUid = serverRoleEntity.getUid();
                        selectedUsername = serverRoleEntity.getUsername();
                        notifyDataSetChanged();
                    }
                }
            });
        }


    }

    /**
     * Looks up the row's child views once so bindRole can reuse them each time the row is rebound.
     */
    class RoleViewHolder extends BaseViewHolder {
        ImageView avatar;
        TextView nameView;
        RelativeLayout layoutBtn;
        CheckBox checkBox;

        public RoleViewHolder(View itemView) {
            super(itemView);
            this.avatar = (ImageView) itemView.findViewById(R.id.thumb);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.layoutBtn = (RelativeLayout) itemView.findViewById(R.id.layout_btn_role);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.cb_role);
        }

    }

    /**
     * Pages data for RoleAdapter from the SUB_USER endpoint; the synchronous loadPage returns
     * null, so results come only through loadPageAsync.
     */
    class SubUserDataSource implements PageLoader<UserEntity> {

        @Override
        public List<UserEntity> loadPage(int pageIndex, int pageSize) {
            return null;
        }


        @Override
        public void loadPageAsync(int pageIndex, int pageSize, final LoadCallback<List<UserEntity>> callback) {
            // The request sends the session uid, the page number and page size as strings, and the
            // device's Android ID as token. Example: the adapter's size of 20 is sent as pageSize
            // "20".
            Context context = AppApplication.getApp().getApplication().getApplicationContext();
            String token = SystemUtils.getAndroidId(context);
            Map<String, String> map = new HashMap<>();
            map.put("uid", UserSession.getInstance().getUid());
            map.put("page", String.valueOf(pageIndex));
            map.put("pageSize", String.valueOf(pageSize));
            map.put("token", token);
            HttpClient httpClient = new HttpClient();
            httpClient.postAsync(getActivity(), HttpUrl.SUB_USER, map, new HttpCallback() {
                @Override
                protected void onJsonResult(JSONObject object) {
                    List<UserEntity> userEntities = new ArrayList<>();
                    try {
                        // Expects data.list to be an array; each element is parsed into a new
                        // UserEntity and the whole page goes to the callback at once. An empty
                        // array gives an empty list that is still reported as success.
                        JSONArray requestArray = object.getJSONObject("data").getJSONArray("list");
                        int length = requestArray.length();
                        for (int index = 0; index < length; index++) {
                            UserEntity userEntity = new UserEntity();
                            userEntity.parse(requestArray.getJSONObject(index));
                            userEntities.add(userEntity);
                        }
                        callback.onSuccess(userEntities);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure falls through to the error handler, which reports it
                        // through the callback.
                        onFailure(null, "", "没有更多的数据可更新~");
                    }

                }


                @Override
                protected void onFailure(Throwable throwable, String parameter, String defaultMsg) {
                    // When the device is offline a network message is shown; otherwise the
                    // default message is passed to the callback.
                    if (!NetworkUtil.isConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    } else {
                        callback.onFailure(defaultMsg);
                    }
                }
            });
        }
    }

}
