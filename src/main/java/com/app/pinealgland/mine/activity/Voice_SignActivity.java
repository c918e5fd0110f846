/*
 * Shows the user's recorded voice clips in a list and lets them play one, pick one as their chosen
 * voice, delete one by long press, or record and upload a new one. onCreate builds the list
 * through initList, whose adapter pulls pages through VoicePageLoader from the voice list
 * endpoint, and bound rows post choices and deletions over httpClient. The record button opens
 * RecordActivity for a result, onActivityResult hands the returned file path to uploadVoice, and a
 * successful upload stores the new id in AppApplication.recordId before onVoiceUploaded selects it
 * and rebuilds the list. One MediaPlayer is shared by all rows, and voiceList holds the loaded
 * entities so row taps can update their status.
 */
package com.app.pinealgland.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.entity.VoiceEntity;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class Voice_SignActivity extends BaseActivity implements View.OnClickListener {
    static int uploadCount = 0;
    private final int initialPage = 1;
    @Inject
    AppRepository dataService;
    /**
     * Entities parsed by VoicePageLoader are appended here, and the row tap handler indexes it by
     * adapter position to flip status, so its order must match the adapter's.
     */
    private List<VoiceEntity> voiceList = new ArrayList<>();
    private ProgressBar loadingBar;
    private PullToRefreshListView voiceListView;
    private LinearLayout emptyArea;
    private applicationAdapter adapter;
    /**
     * One player is shared by every row, so a row tap resets it and loads the new clip, replacing
     * whatever was loaded before.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Read from the isFromAuth extra. When true, the loading bar is hidden, the first load is
     * skipped, a cancelled recording clears the adapter, and a successful upload ends the activity
     * with RESULT_OK.
     */
    private boolean fromAuth;
    /**
     * The id sent by postChosenVoice, set either by a row tap or from the uploaded id.
     */
    private String selectedId;

    /**
     * Passed to every refresh; on either outcome it stops the refresh indicator and hides the
     * loading bar, and it ignores its argument.
     */
    private BaseListAdapter4.QueryCallback loadListener = new BaseListAdapter4.QueryCallback() {

        @Override
        public void onSuccess(int dummy) {
            voiceListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String dummy) {
            voiceListView.onRefreshComplete();
            loadingBar.setVisibility(View.GONE);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_sign);
        initList();
        fromAuth = getIntent().getBooleanExtra("isFromAuth", false);
        loadingBar = (ProgressBar) findViewById(R.id.loadingBar);
        if (fromAuth) {
            loadingBar.setVisibility(View.GONE);
        }
        ImageView imageView = (ImageView) findViewById(R.id.my_voice_back);
        emptyArea = (LinearLayout) findViewById(R.id.empty_voice_area);
        findViewById(R.id.voice_commit).setOnClickListener(this);
        imageView.setOnClickListener(this);
        // dataService is injected after initList. That order holds because dataService
        // is first read in uploadVoice, after this method has returned.
        getActivityComponent().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initList() {
        voiceListView = (PullToRefreshListView) findViewById(R.id.voiceListView);
        // Pulling is disabled, so loads start only from loadFirstPage. The refresh callbacks below
        // are intentionally empty.
        voiceListView.setMode(PullToRefreshBase.Mode.DISABLED);
        voiceListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // The load is posted to the main thread's queue instead of being called here, so it runs
        // after onCreate returns; by then fromAuth has been read from the intent, which onCreate
        // does only after initList.
        new Handler().postAtTime(new Runnable() {
            @Override
            public void run() {
                if (!fromAuth) {
                    Voice_SignActivity.this.loadFirstPage();
                }
            }
        }, 1000);
        // Each call of initList replaces any earlier adapter with a new one of page size 20, which
        // is how onVoiceUploaded rebuilds the list.
        adapter = new applicationAdapter(Voice_SignActivity.this, 20);
        voiceListView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        // Shows the refresh indicator, then asks the adapter to reload from VoicePageLoader;
        // loadListener clears the indicator when that load ends.
        voiceListView.setRefreshing();
        adapter.refleshAsync(loadListener);
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.stop();
        voiceList.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_voice_back:
                mediaPlayer.stop();
                voiceList.clear();
                finish();
                break;
            case R.id.voice_commit:
                // Resets the shared player so no clip keeps playing during recording. Request code
                // 1 is the one onActivityResult matches, and 10 and 60 go out as the min_time and
                // max_time extras.
                mediaPlayer.reset();
                Intent intent = new Intent(Voice_SignActivity.this, RecordActivity.class);
                intent.putExtra("min_time", 10);
                intent.putExtra("max_time", 60);
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Sends the file at path as the audio form field, together with the user's uid, to the
     * add-audio endpoint. The non-cancelable dialog stays up until onError or handleUploadResult
     * dismisses it, and the subscription is handed to addSubscription.
     */
    private void uploadVoice(String path) {
        Map<String, String> params = new HashMap<String, String>();
        showLoadingDialogNoCancel("录音上传中");
        params.put("uid", UserSession.getInstance().getUid());

        addSubscription(dataService.uploadFormFile(HttpUrl.ADD_AUDIO, params, "audio", path)
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelLoadingDialog();
                        ToastUtils.showText("上传失败");
                    }


                    @Override
                    public void onNext(JSONObject response) {
                        handleUploadResult(response);
                    }

                    public void handleUploadResult(JSONObject response) {
                        cancelLoadingDialog();
                        try {
                            // Success is the string code "0", and any other code shows the
                            // server's msg. A missing code, data or msg field throws
                            // JSONException, which shows the failure toast instead.
                            if ("0".equals(response.getString("code"))) {
                                JSONObject data = response.getJSONObject("data");
                                if (data.has("id")) {
                                    // The new id is stored app-wide. onVoiceUploaded reads it back
                                    // as the selected voice.
                                    AppApplication.recordId = data.getString("id");

                                }
                                // onVoiceUploaded runs even when data has no id, and in that case
                                // it selects whatever recordId already held.
                                showToast("录音已上传", false);
                                onVoiceUploaded();
                            } else {
                                String errorMsg = response.getString("msg");
                                showToast(errorMsg, false);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showText("上传失败");
                            e.printStackTrace();
                        }
                    }
                })
        );


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a non-empty filePath from request 1 starts an upload; an OK result without one does
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null && !TextUtils.isEmpty(data.getStringExtra("filePath"))) {
                        uploadVoice(data.getStringExtra("filePath"));
                    }
                    break;
            }
        }

        // A cancelled recording empties the list only in the fromAuth case, where no load was
        // started.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (fromAuth) {
                adapter.clear();
            }
        }
    }




    /**
     * voiceList is cleared before initList reloads, so the reload does not append entities a
     * second time. In the fromAuth case the activity finishes right away, and the posted reload
     * skips loading because fromAuth is true.
     */
    private void onVoiceUploaded() {
        voiceList.clear();
        selectedId = AppApplication.recordId;
        postChosenVoice();
        initList();
        if (fromAuth) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Sends selectedId with the user's uid as the chosen clip. Both callbacks are empty, so
     * neither a response nor an error changes the UI.
     */
    private void postChosenVoice() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("id", selectedId);
        httpClient.postAsync(this, HttpUrl.VOICE_CHOSE, params, new HttpCallback() {


            @Override
            protected void onSuccess(JSONObject dummy) {

            }

            @Override
            protected void onError(Throwable cause, String tag, String msg) {

            }
        });

    }

    /**
     * Pages VoiceEntity rows of item_voice_sign through VoicePageLoader. viewHolderList gathers
     * each holder as it is bound, and the row handlers walk it to reset the play and selection
     * icons of the other rows.
     */
    class applicationAdapter extends BaseListAdapter4<VoiceEntity, VoiceViewHolder> {
        public List<VoiceViewHolder> viewHolderList = new ArrayList();

        public applicationAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected int getLayoutId(int viewtype) {
            return R.layout.item_voice_sign;
        }

        @Override
        protected VoiceViewHolder createViewHolder(View view, int viewtype) {
            return new VoiceViewHolder(view);
        }

        @Override
        protected PageLoader<VoiceEntity> createDataSource() {
            return new VoicePageLoader();
        }

        @Override
        protected void bindData(final VoiceViewHolder holder, final VoiceEntity entity, final int position) {
            PicUtils.loadRoundRectHead(entity.getUserInfo().getUid(), 1, 4, holder.thumbView);
            holder.nameView.setText(entity.getUserInfo().getName());
            holder.dateView.setText(entity.getDate());
            Log.e("getCheckTime()", entity.getDate());
            holder.totalView.setText(String.format("%s\"", entity.getTotal()));
            // The URL is kept on the holder so the play handler reads the clip of the entity this
            // holder was last bound to.
            holder.recordUrl = entity.getUrl();
            final String sex = entity.getUserInfo().getSex();
            // Sex "0" gets the male idle icon; the play handler and the idle block below choose
            // icons from the same sex value.
            if (sex.equals("0")) {  //男
                holder.sexLayout.setBackgroundResource(R.drawable.image_voice_man);
            }
            holder.sexLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaPlayer.isPlaying() || mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    try {
                        mediaPlayer.setDataSource(holder.recordUrl);
                        // prepareAsync() returns at once, and playback starts when the clip is
                        // ready to play.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                            }
                        });
                        mediaPlayer.prepareAsync();
                        // After starting the async prepare, the handler gives this row a pause
                        // icon matching its sex and returns every other gathered holder to an idle
                        // icon.
                        if (sex.equals("0")) {
                            holder.sexLayout.setBackgroundResource(R.drawable.image_voice_pause_man);
                            for (int i = 0; i < viewHolderList.size(); i++) {
                                if (!viewHolderList.get(i).equals(holder))
                                    viewHolderList.get(i).sexLayout.setBackgroundResource(R.drawable.image_voice_man);
                            }
                        } else {
                            holder.sexLayout.setBackgroundResource(R.drawable.image_voice_pause_women);
                            for (int i = 0; i < viewHolderList.size(); i++) {
                                if (!viewHolderList.get(i).equals(holder))
                                    viewHolderList.get(i).sexLayout.setBackgroundResource(R.drawable.image_voice_wome);
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            // While a clip is playing, a rebound row keeps the background it already has;
            // otherwise it gets the idle icon for its sex, with "1" as female and any other value
            // as male.
            if (!mediaPlayer.isPlaying()) {
                if (entity.getUserInfo().getSex().equals("1")) { //女
                    holder.sexLayout.setBackgroundResource(R.drawable.image_voice_wome);

                } else {
                    holder.sexLayout.setBackgroundResource(R.drawable.image_voice_man);
                }


            }

            viewHolderList.add(holder);
            uploadCount++;
            // Status "1" marks the chosen clip, and any other value shows the unselected icon.
            if (entity.getStatus().equals("1")) {
                holder.chooseIcon.setBackgroundResource(R.drawable.image_voice_selected);
            } else {
                holder.chooseIcon.setBackgroundResource(R.drawable.image_voice_unselect);
            }

            // A long press asks for confirmation before deleting, and the cancel button only
            // dismisses the dialog.
            holder.voiceArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new AlertDialog.Builder(getContext()).setTitle("提示")
                            .setMessage("您确定删除该条信息吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The item is removed from voiceList and the adapter before
                                    // the server call, so a failed delete only shows a toast, and
                                    // the row stays gone until the next reload.
                                    VoiceEntity item = (VoiceEntity) adapter.getItem(position);
                                    voiceList.remove(item);
                                    adapter.remove(item);
                                    adapter.notifyDataSetChanged();
                                    deleteVoice(item);
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    // Returning true consumes the long press.
                    return true;
                }
            });

            // Posts the choice, then updates icons and statuses locally: every entity in voiceList
            // goes to status "0" and the tapped one to "1", so a later rebind shows one selection.
            // For example, tapping position 2 of 5 rows leaves statuses 0, 0, 1, 0, 0.
            holder.voiceArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selectedId = entity.getId();
                    postChosenVoice();
                    holder.chooseIcon.setBackgroundResource(R.drawable.image_voice_selected);
                    for (int i = 0; i < viewHolderList.size(); i++) {
                        if (!viewHolderList.get(i).equals(holder))
                            viewHolderList.get(i).chooseIcon.setBackgroundResource(R.drawable.image_voice_unselect);
                    }
                    for (int j = 0; j < voiceList.size(); j++) {
                        voiceList.get(j).setStatus("0");
                    }
                    voiceList.get(position).setStatus("1");
                }
            });
        }

        /**
         * Deletes by the entity's own uid and id. An int code of 0 means success, and other codes
         * and transport errors both show the retry toast.
         */
        private void deleteVoice(VoiceEntity entity) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", entity.getUserInfo().getUid());
            params.put("id", entity.getId());
            httpClient.postAsync(Voice_SignActivity.this, HttpUrl.DEL_VOICE, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject data) {
                    int code = data.optInt("code");
                    if (code == 0) {
                        ToastUtils.showText("删除成功");
                    } else {
                        ToastUtils.showText("删除失败, 请重试");
                    }
                    return;
                }

                @Override
                protected void onError(Throwable cause, String url, String msg) {
                    ToastUtils.showText("删除失败, 请重试");
                    Log.d("TAG", Log.getStackTraceString(cause));
                }
            });
        }
    }

    /**
     * Looks up the row views of item_voice_sign once for each inflated view; bindData fills in
     * recordUrl.
     */
    static class VoiceViewHolder extends BaseViewHolder {
        private RelativeLayout voiceArea;
        private TextView dateView;
        private TextView nameView;
        private LinearLayout sexLayout;
        private TextView totalView;
        String recordUrl;

        private ImageView chooseIcon;

        private ImageView thumbView;

        public VoiceViewHolder(View view) {
            super(view);
            voiceArea = (RelativeLayout) view.findViewById(R.id.voice_are);
            dateView = (TextView) view.findViewById(R.id.voice_data);
            nameView = (TextView) view.findViewById(R.id.voice_name);
            sexLayout = (LinearLayout) view.findViewById(R.id.voice_liner_sex);
            totalView = (TextView) view.findViewById(R.id.voice_total);
            chooseIcon = (ImageView) view.findViewById(R.id.voice_chose);
            thumbView = (ImageView) view.findViewById(R.id.voice_thumb);

        }
    }

    /**
     * Loads pages through httpClient from the voice list endpoint, sending the user's uid and the
     * page number but not pageSize.
     */
    class VoicePageLoader implements PageLoader<VoiceEntity> {
        @Override
        public List<VoiceEntity> loadPage(int page, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int page, int pageSize, final LoadCallback<List<VoiceEntity>> callback) {
            Map<String, String> params = new HashMap<>();
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", "" + page);
            httpClient.postAsync(Voice_SignActivity.this, HttpUrl.VOICE_MYLIST, params, new HttpCallback() {
                                     @Override
                                     protected void onSuccess(JSONObject data) {
                                         JSONObject jsonObject = null;
                                         List<VoiceEntity> rstEntities = new ArrayList<>();
                                         try {
                                             jsonObject = data.getJSONObject("data");
                                             // A count above zero shows the list and hides the
                                             // empty area, otherwise the reverse. Parsed entities
                                             // go both into rstEntities and into voiceList, and
                                             // the callback is handed voiceList.
                                             if (jsonObject.getInt("count") > 0) {
                                                 voiceListView.setVisibility(View.VISIBLE);
                                                 emptyArea.setVisibility(View.GONE);
                                                 JSONArray jsonArray = jsonObject.getJSONArray("list");
                                                 int j = 0;
                                                 while (j < jsonArray.length()) {
                                                     VoiceEntity entity = new VoiceEntity();
                                                     entity.parse(jsonArray.getJSONObject(j));
                                                     rstEntities.add(entity);
                                                     voiceList.add(entity);
                                                     j++;
                                                 }
                                                 emptyArea.setVisibility(View.GONE);
                                                 voiceListView.setVisibility(View.VISIBLE);
                                             } else {
                                                 voiceListView.setVisibility(View.GONE);
                                                 emptyArea.setVisibility(View.VISIBLE);
                                             }
                                             callback.onSuccess(voiceList);
                                         } catch (JSONException e) {
                                             e.printStackTrace();
                                             // Parse errors go through onError with a null cause,
                                             // so they reach the callback as a failure with this
                                             // message unless the network is down.
                                             onError(null, "", "没有更多的数据可更新！");
                                         }
                                     }

                                     @Override
                                     protected void onError(Throwable cause, String dummy, String msg) {
                                         // With no connection the server message is replaced by a
                                         // network hint; either way loadListener then hides the
                                         // indicators.
                                         if (!NetworkUtil.isNetworkConnected()) {
                                             callback.onFailure("貌似没网络哦~");
                                         } else {
                                             callback.onFailure(msg);

                                         }
                                     }
                                 }
            );
        }
    }


}
