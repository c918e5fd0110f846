/*
 * Uploads a radio item (title, introduction, cover image and audio file) through AppRepository and
 * reports progress, success or failure to an UploadRadioView. The cover is compressed and saved as
 * a .png before sending. Progress is the running sum of byte deltas divided by the combined size
 * of cover and audio. On a success code, the draft values saved in SharePref are cleared.
 */
package com.app.pinealgland.ui.discover.speech.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.injection.util.ProgressHelper;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity;
import com.app.pinealgland.ui.discover.speech.view.UploadRadioView;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class UploadRadioPresenter extends BasePresenter {
    private AppRepository dataManager;
    private ImageCompressor compressor;

    private UploadRadioResourceActivity activity;
    /**
     * Bytes reported so far for the current upload. It is reset to 0 at the start of each
     * uploadResource call.
     */
    private int uploadedBytes = 0;

    @Override
    public void onAttachView(MvpView view) {
        bindView((UploadRadioView) view);
    }

    @Override
    public void onDetachView() {

    }

    @Inject
    public UploadRadioPresenter(Activity activity, AppRepository dataManager) {
        this.activity = (UploadRadioResourceActivity) activity;
        this.dataManager = dataManager;
        // Built once from the activity and reused for every upload.
        compressor = new ImageCompressor(activity);
    }

    /**
     * Nothing is stored here; the view is always reached through getMvpView().
     */
    public void bindView(UploadRadioView view) {
    }

    public void uploadResource(String title, @NonNull String introduce, @NonNull File cover, @NonNull File audio) {
        try {
            // If compress or toFile throws IOException, no upload is started and the view is not
            // told.
            final File cover2upload = compressor.compress(cover);
            uploadedBytes = 0;
            final File cover_f = ImageFileUtils.toFile(cover2upload, ".png");
            // Example: a 200-byte cover and an 800-byte audio file give totalBytes = 1000.
            // Progress callbacks with diffSize 250 and 250 bring uploadedBytes to 500, so the bar
            // shows 0.5.
            final long totalBytes = cover_f.length() + audio.length();
            addToSubscriptions(dataManager.uploadRadio(new ProgressHelper.ProgressCallback() {
                @Override
                public void onProgress(long totalSize, long offsize, long diffSize) {
                    if (isViewAttached()) {
                        // The delta is added inside the attached check, so bytes reported while
                        // the view is detached are not counted.
                        uploadedBytes += diffSize;
                        ((UploadRadioView) getMvpView()).setProgress((float) uploadedBytes / totalBytes);
                    }
                }
            }, title, introduce, cover_f, audio)
                .doOnSubscribe(new Action0() {
                    // Before the request starts, the view's status is reset and the upload button
                    // is disabled. Only the failure and error paths enable it again.
                    @Override
                    public void call() {
                        ((UploadRadioView) getMvpView()).reSetStatus();
                        ((UploadRadioView) getMvpView()).enableUpload(false);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageWrapper<Object>>() {
                    @Override
                    public void call(MessageWrapper result) {
                        // Code 0 counts as success. The success message is shown only if the view
                        // is attached, but the four saved draft keys are cleared either way.
                        if (result.getCode() == 0) {
                            if (isViewAttached()) {
                                ((UploadRadioView) getMvpView()).showSuccess();
                            }
                            //清空本地数据
                            SharePref.getInstance().saveString("com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_COVER", "");
                            SharePref.getInstance().saveString("com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_FILE", "");
                            SharePref.getInstance().saveString("com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_TITLE", "");
                            SharePref.getInstance().saveString("com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_INTRODUCE", "");
                        } else {
                            // Any non-zero code shows the error and re-enables the upload button,
                            // provided the view is still attached.
                            if (isViewAttached()) {
                                ((UploadRadioView) getMvpView()).showError();
                                ((UploadRadioView) getMvpView()).enableUpload(true);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Stream errors get the same error display and re-enable as a non-zero
                        // result code.
                        throwable.printStackTrace();
                        if (isViewAttached()) {
                            ((UploadRadioView) getMvpView()).showError();
                            ((UploadRadioView) getMvpView()).enableUpload(true);
                        }
                    }
                }));
        } catch (IOException e) {
            // A compression or file-conversion failure is only printed; the view keeps its
            // previous state.
            e.printStackTrace();
        }
    }
}
