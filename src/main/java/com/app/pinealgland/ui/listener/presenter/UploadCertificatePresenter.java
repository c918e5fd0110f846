/*
 * Drives the certificate-photo screen: a list of CertificateEntity rows, per-image uploads with
 * progress, and closing the activity once every upload succeeds. Each row's loadState drives its
 * look: "0" add button, "1" picked but unsent, "2" uploading, "3" uploaded, "4" failed with
 * tap-to-retry. loadCertificates fills the list from earlier uploads, addUploadingItem inserts
 * picked files before the add button, and uploadAll drops that button and starts one uploadFile
 * per row. Each upload outcome adds to finishedCount and calls onUploadFinished, which judges the
 * batch once every row has reported.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter2;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.CertificateEntity;
import com.app.pinealgland.data.entity.MessageAuthPic;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.injection.util.ProgressHelper.ProgressCallback;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.listener.view.UploadCertificateView;
import com.app.pinealgland.utils.ThreadUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.Subscriber;

public class UploadCertificatePresenter extends BasePresenter {
    /**
     * Cast from the injected Activity in the constructor, so the host must be
     * UploadCertificateActivity; its pickImage, setButtonText, setResult and finish are called
     * directly.
     */
    UploadCertificateActivity activity;
    CertificateAdapter adapter;
    AppRepository dataManager;
    /**
     * Snapshot of the rows taken in uploadAll; uploadFile's callbacks index it with index - 1, so
     * it must be set before any upload starts.
     */
    private List<CertificateEntity> uploadList;
    /**
     * Starts as the adapter's constructor list; refreshItems rewrites its contents in place, and
     * uploadAll points it at adapter.getList().
     */
    private List<CertificateEntity> items;
    CertificateEntity currentItem;
    /**
     * Recomputed in onUploadFinished by counting rows in state "3".
     */
    int successCount = 0;
    /**
     * Counts uploads that have reported back (success, failure or a skipped empty file) and is
     * compared with uploadList.size() to tell when the batch is done.
     */
    int finishedCount;
    /**
     * Rebuilt from the activity on every uploadFile call.
     */
    private ImageCompressor compressor;

    @Override
    public void onAttachView(MvpView view) {
        // Attaching a view only appends the add-button row; the view is not kept here.
        addPlaceholderItem((UploadCertificateView) view);
    }

    @Override
    public void onDetachView() {

    }

    @Inject
    public UploadCertificatePresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        // The list and adapter are made here, so getAdapter works before any view is attached.
        this.activity = (UploadCertificateActivity) activity;
        items = new ArrayList<>();
        adapter = new CertificateAdapter(activity, items);
    }

    /**
     * Appends a state "0" row, which the adapter draws as the add button.
     */
    public void addPlaceholderItem(UploadCertificateView view) {
        currentItem = new CertificateEntity();
        currentItem.setLoadState("0");
        adapter.addItem(currentItem);
    }

    private void uploadFile(final String type, final File uri, final int index) {
        // A missing or empty file still counts as finished so the batch can complete, though its
        // row state is left as it was.
        if (uri == null || uri.length() <= 0) {
            finishedCount++;
            onUploadFinished();
            return;
        }
        // Slot number sent to the server: the view's next free slot plus one if it has one,
        // otherwise the row's 1-based index. For example, nextFreeSlot() returning 2 sends "3",
        // and -1 sends index. Without an attached view, index is used.
        int num = index;
        if (isViewAttached()) {
            int number = ((UploadCertificateView) getMvpView()).nextFreeSlot();
            if (-1 != number) {
                num = number + 1;
            } else {
                num = index;
            }
        }

        try {
            // Compression runs synchronously here before the request is built.
            compressor = new ImageCompressor(activity);
            File file = compressor.compress(uri);

            addToSubscriptions(dataManager.uploadIdentityWithNum(type, file, num + "", new ProgressCallback() {
                @Override
                public void onProgress(final long progress, final long total, long elapse) {
                    // The row update and adapter refresh are posted to the main thread before they
                    // touch the list views.
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // Progress is a whole percentage from integer division, e.g. 512 of
                            // 2048 bytes gives "25%"; a zero total is skipped to avoid dividing by
                            // zero.
                            if (total > 0) {
                                uploadList.get(index - 1).setProgress(progress * 100 / total + "%");
                                uploadList.get(index - 1).setLoadState("2");
                                refreshItems(uploadList);
                            }
                        }
                    });
                }
            })

                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // On subscribe the row switches to uploading at 0% before any
                                    // bytes are reported.
                                    uploadList.get(index - 1).setLoadState("2");
                                    uploadList.get(index - 1).setProgress("0%");
                                    refreshItems(uploadList);
                                }
                            });
                        }
                    })
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failure still counts as finished and marks the row "4", which the
                            // adapter shows with a tap-to-retry.
                            finishedCount++;
                            uploadList.get(index - 1).setLoadState("4");
                            refreshItems(uploadList);
                            onUploadFinished();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((MessageWrapper<Object>) o);
                        }

                        public void handleResult(MessageWrapper<Object> mes) {
                            // Counted before checking the code, so either outcome moves the batch
                            // forward.
                            finishedCount++;
                            if (mes.getCode() == 0) {
                                uploadList.get(index - 1).setLoadState("3");
                                refreshItems(uploadList);
                            } else {
                                ToastUtils.showText(mes.getMsg());
                                uploadList.get(index - 1).setLoadState("4");
                                refreshItems(uploadList);
                            }
                            onUploadFinished();
                        }
                    }))

            ;
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void onUploadFinished() {
        // Waits until every row in uploadList has reported; with 3 rows, the third callback runs
        // the count. Using >= lets a later retry, which adds to finishedCount again, repeat the
        // check.
        if (finishedCount >= uploadList.size()) {
            successCount = 0;
            for (int k = 0; k < uploadList.size(); k++) {
                if ("3".equals(uploadList.get(k).getLoadState())) {
                    successCount++;
                }
            }
            // When every row is in state "3", the activity returns RESULT_OK and finishes;
            // otherwise it stays open and only its button text changes.
            if (successCount >= uploadList.size()) {

                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                ToastUtils.showText("");
            } else {
                if (successCount > 0) {
                    activity.setButtonText("");
                } else {
                    activity.setButtonText("");
                }
            }
        }
    }

    /**
     * Rewrites items in place and notifies the adapter. If newList is the same object as items,
     * clear() empties it first, so the list ends up empty.
     */
    public void refreshItems(List<CertificateEntity> newList) {
        items.clear();
        items.addAll(newList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Drops the last row, the add button, then snapshots the rest into uploadList and starts one
     * upload per row with 1-based indices, all at once with no queue. Pointing items at
     * adapter.getList() makes later refreshItems calls edit the list the adapter returned.
     */
    public void uploadAll(String type) {
        successCount = 0;
        items = adapter.getList();
        if (items != null && items.size() > 0) {
            items.remove(items.size() - 1);
            adapter.notifyDataSetChanged();
            activity.setButtonText("");
        }
        uploadList = new ArrayList<>();
        uploadList.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            uploadFile(type, items.get(i).getUri(), i + 1);
        }
    }


    /**
     * Inserts a picked file as a state "1" row just before the last row so the add button stays at
     * the end; the list must already hold at least that row.
     */
    public void addUploadingItem(File filePath) {
        currentItem = new CertificateEntity();
        currentItem.setLoadState("1");
        currentItem.setProgress("0%");
        currentItem.setUri(filePath);
        adapter.addItemPosition(currentItem, adapter.getCount() - 1);
    }
    /*adapter*/

    public CertificateAdapter getAdapter() {
        return adapter;
    }

    public class CertificateAdapter extends BaseListAdapter2<CertificateEntity, ViewHolder> {

        public CertificateAdapter(Context context, List<CertificateEntity> datas) {
            super(context, datas);
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_upload_certificate;
        }

        @Override
        protected ViewHolder createViewHolder(View view, int viewType) {
            return new ViewHolder(view);
        }

        @Override
        protected void bindData(final ViewHolder holder, final CertificateEntity item, final int position) {
            // Positions 8 and up return before anything is set, so such rows are not rebound; 8 is
            // also the count at which loadCertificates leaves out the add button.
            if (position >= 8) {
                return;
            }
            // Visibility is reset on each bind because views are reused across rows and each state
            // changes only some of them.
            holder.addBtn.setVisibility(View.GONE);
            holder.ivImage.setVisibility(View.VISIBLE);
            holder.tvLoadState.setVisibility(View.GONE);

            switch (item.getLoadState()) {
                case "0":
                    holder.ivImage.setVisibility(View.GONE);
                    holder.addBtn.setVisibility(View.VISIBLE);
                    holder.addBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.pickImage();
                        }
                    });
                    break;
                case "1":
                    holder.tvLoadState.setVisibility(View.GONE);
                    // A local file wins over the server file name when both are set.
                    if (item.getUri() != null) {
                        Glide.with(AppApplication.getApp().getApplication()).load(item.getUri()).into(holder.ivImage);
                    } else if (!TextUtils.isEmpty(item.getNetUri())) {
                        Glide.with(AppApplication.getApp().getApplication()).load(item.getNetUri()).into(holder.ivImage);
                    }
                    break;
                case "2":
                    holder.tvLoadState.setVisibility(View.VISIBLE);
                    holder.tvProgress.setText(item.getProgress());
                    holder.tvLoad.setText("");
                    break;
                case "3":
                    holder.tvLoadState.setVisibility(View.GONE);
                    if (item.getUri() != null) {
                        Glide.with(AppApplication.getApp().getApplication()).load(item.getUri()).into(holder.ivImage);
                    } else if (!TextUtils.isEmpty(item.getNetUri())) {
                        Glide.with(AppApplication.getApp().getApplication()).load(item.getNetUri()).into(holder.ivImage);
                    }
                    break;
                case "4":
                    holder.tvLoadState.setVisibility(View.VISIBLE);
                    holder.tvProgress.setText("");
                    holder.tvLoad.setText("");
                    holder.tvLoadState.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A retry reads type from the activity's intent extra and passes
                            // position + 1 as the 1-based index into uploadList, matching how
                            // uploadAll numbered the rows.
                            uploadFile(activity.getIntent().getStringExtra("type"), item.getUri(), position + 1);
                        }
                    });
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Holds one row's views; the fields are package-private so the Butter Knife binder can assign
     * them.
     */
    static class ViewHolder extends BaseViewHolder {
        @Bind(R.id.add_btn)
        LinearLayout addBtn;
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.tv_load)
        TextView tvLoad;
        @Bind(R.id.tv_progress)
        TextView tvProgress;
        @Bind(R.id.btn_close)
        ImageView btnClose;
        @Bind(R.id.tv_load_state)
        LinearLayout tvLoadState;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor means each holder is ready as soon as createViewHolder
            // returns it.
            ButterKnife.bind(this, view);
        }
    }

    /*获取之前的私照信息*/
    public void loadCertificates() {

        // Each earlier certificate becomes a state "3" row that loads its server file name, and
        // its num is passed to the view's markSlotUsed.
        addToSubscriptions(dataManager.getIdentityPics()

                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((UploadCertificateView) getMvpView()).showMainLoading(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleResult((MessageWrapper<ArrayList<MessageAuthPic>>) o);
                    }

                    public void handleResult(MessageWrapper<ArrayList<MessageAuthPic>> mes) {
                        ((UploadCertificateView) getMvpView()).showMainLoading(false);
                        // A null data payload leaves the current list as it was.
                        if (mes.getData() != null) {
                            ArrayList<CertificateEntity> items = new ArrayList<CertificateEntity>();
                            CertificateEntity firstItem;
                            for (MessageAuthPic entity : mes.getData()) {
                                firstItem = new CertificateEntity();
                                firstItem.setLoadState("3");
                                firstItem.setNetUri(entity.getFilename());
                                items.add(firstItem);
                                ((UploadCertificateView) getMvpView()).markSlotUsed(entity.getNum());
                            }
                            // Eight or more existing pictures get no add-button row; any shorter
                            // list gets a trailing state "0" row.
                            if (items.size() >= 8) {
                                ((UploadCertificateView) getMvpView()).setButtonText("");
                            } else if (items.size() >= 0) {
                                CertificateEntity endItem = new CertificateEntity();
                                endItem.setLoadState("0");
                                items.add(endItem);
                            }
                            refreshItems(items);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        handleError((Throwable) o);
                    }

                    // Errors only hide the loader and log through xlog; the list is left
                    // unchanged.
                    public void handleError(Throwable e) {
                        ((UploadCertificateView) getMvpView()).showMainLoading(false);
                        e.printStackTrace();
                        com.tencent.mars.xlog.Log.d("uploadCertificare", Log.getStackTraceString(e));
                    }
                })

        );
    }
}
