/*
 * Uploads the listener applicant's avatar, certificate photo and voice intro, and checks a
 * nickname, all through AppRepository, reporting each outcome to a ListenerSettingsView. Every
 * request has the same shape: the Rx observable turns on the view's main loading indicator when
 * subscribed, and its subscriber turns it off and then signals success to the view or shows a
 * toast. Subscriptions go through addToSubscriptions from BasePresenter, so their lifetime follows
 * that base class. Avatar and certificate images are first shrunk by one ImageCompressor built in
 * the constructor. The avatar is then sent as Base64 text and the certificate as a file.
 */
package com.app.pinealgland.ui.listener.presenter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.listener.view.ListenerSettingsView;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.IOUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.Subscriber;

public class ApplyListenerPresenter extends BasePresenter {

    /**
     * Supplies the upload and nickname-check observables that every request method here subscribes
     * to.
     */
    private AppRepository dataManager;

    private Activity activity;
    /**
     * Built once from the activity and shared by uploadAvatar and uploadCertificate to shrink
     * picked images before they are sent.
     */
    private ImageCompressor compressor;

    @Override
    public void onAttachView(MvpView view) {
        // The cast means the attached view must implement ListenerSettingsView; any other MvpView
        // fails here with ClassCastException.
        bindView((ListenerSettingsView) view);
    }

    @Override
    public void onDetachView() {

    }

    /**
     * Injected with the repository and the hosting activity; the compressor is built from that
     * activity.
     */
    @Inject
    public ApplyListenerPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        compressor = new ImageCompressor(activity);
    }

    /**
     * Called from onAttachView with the cast view; the body keeps nothing, so later code reaches
     * the view only through getMvpView().
     */
    public void bindView(ListenerSettingsView view) {
    }

    /*上传头像*/
    public void uploadAvatar(final Uri uri) {
        // Declared outside the try so the else branch can log the file's name; only uri.getPath()
        // is used, so the uri's path must name a readable local file.
        File file = null;
        try {
            // Compression runs on the calling thread before any subscription, so a read or write
            // failure goes straight to the IOException handler with no loading indicator shown.
            file = compressor.compress(new File(uri.getPath()));
            InputStream in = new FileInputStream(file);
            // The whole compressed image is read into memory and encoded with DEFAULT flags, which
            // break the output into lines of 76 characters.
            byte[] imageBytes = IOUtils.toByteArray(in);
            String base64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            // An empty file encodes to an empty string, which counts as an invalid image and is
            // never sent.
            if (!TextUtils.isEmpty(base64)) {
                // Subscribing and observing both on the main thread keeps the loader and every
                // callback on the UI thread; where the network work runs is up to the repository's
                // observable.
                addToSubscriptions(dataManager.uploadUserPic(base64)

                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                ((ListenerSettingsView) getMvpView()).showMainLoading(true);
                            }
                        })

                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                                throwable.printStackTrace();
                                ToastUtils.showText("上传失败!请重试!");
                                // Logged through xlog with the full stack trace.
                                com.tencent.mars.xlog.Log.e("TAG", "apply listener failure！ || " + Log.getStackTraceString(throwable));
                            }

                            @Override
                            public void onNext(Object o) {
                                // The emitted item is cast to MessageWrapper without a check; any
                                // other type makes onNext throw ClassCastException.
                                handleResult((MessageWrapper<Object>) o);
                            }

                            public void handleResult(MessageWrapper<Object> mes) {
                                ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                                // The server message is toasted whatever the code; only code 0
                                // counts as success.
                                ToastUtils.showText(mes.getMsg());
                                // On success the view shows the local uri as the thumbnail, and a
                                // boolean is stored under a fully qualified string key, so any
                                // reader must use exactly the same string.
                                if (mes.getCode() == 0) {
                                    ((ListenerSettingsView) getMvpView()).loadThumbnails(uri);
                                    // 记录用户头像是从本地上传的
                                    SharePref.getInstance().setBoolean("com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_UPLOAD_AVATAR", true);
                                }
                            }
                        }));
            } else {
                ToastUtils.showText("上传失败!请重试!");
                // Logs the compressed file's name so an empty upload can be traced.
                com.tencent.mars.xlog.Log.d("TAG", "apply listener failure！ file  invalid! || " + file.getName());
            }
        } catch (IOException e) {
            // Reached when compressing or reading fails; no request was made.
            e.printStackTrace();
            com.tencent.mars.xlog.Log.e("TAG", "apply listener failure！ file  invalid! || " + Log.getStackTraceString(e));
            ToastUtils.showText("上传失败!请重试!");
        }
    }

    /*上传证件照*/
    public void uploadCertificate(String type, Uri uri) {

        try {
            // The compressed copy gets a .png suffix from ImageFileUtils before upload; type goes
            // to the repository unchanged.
            File file = compressor.compress(new File(uri.getPath()));
            file = ImageFileUtils.changeSuffix(file, ".png");
            // No scheduler is set here, so the callbacks run on whatever thread the repository's
            // observable emits on.
            addToSubscriptions(dataManager.uploadIdentityPic(type, file)

                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ((ListenerSettingsView) getMvpView()).showMainLoading(true);
                        }
                    })

                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                            // Failure hides the loader, shows a toast and reports
                            // certificateFlag(false) to the view.
                            throwable.printStackTrace();
                            ToastUtils.showText("上传失败!请重试!");
                            ((ListenerSettingsView) getMvpView()).certificateFlag(false);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResult((MessageWrapper<Object>) o);
                        }

                        public void handleResult(MessageWrapper<Object> mes) {
                            ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                            // Code 0 sets certificateFlag(true); any other code shows the server
                            // message and leaves the flag as it was.
                            if (mes.getCode() == 0) {
                                ((ListenerSettingsView) getMvpView()).certificateFlag(true);
                            } else {
                                ToastUtils.showText(mes.getMsg());
                            }
                        }
                    }))

            ;
        } catch (IOException e) {
            // A compression or rename failure is only printed, with no toast and no change to the
            // view.
            e.printStackTrace();
        }


    }

    /*上传语音*/
    public void uploadVoice(String path) {
        // Sends the current session's uid as a text parameter and the recording at path under the
        // key audio; the path is not checked before sending.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        Map<String, File> files = new HashMap<>();
        files.put("audio", new File(path));

        // Only subscribeOn is set, to the main thread; with no observeOn, results arrive on
        // whichever thread the repository's observable emits on.
        addToSubscriptions(dataManager.uploadVoiceIntroWithFiles(params, files)

                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((ListenerSettingsView) getMvpView()).showMainLoading(true);
                    }
                })

                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors hide the loader and report voiceSingFlag(false) with no toast.
                    @Override
                    public void onError(Throwable throwable) {
                        ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                        ((ListenerSettingsView) getMvpView()).voiceSingFlag(false);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((MessageWrapper<Object>) o);
                    }

                    public void handleResult(MessageWrapper<Object> mes) {
                        ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                        if (mes.getCode() == 0) {
                            ((ListenerSettingsView) getMvpView()).voiceSingFlag(true);
                        }
                        // The server message is shown on both success and failure.
                        ToastUtils.showText(mes.getMsg());
                    }
                }))
        ;

    }

    /**
     * Sends the given JSON to the username check; code 0 moves the view on to the topic fragment,
     * and other codes toast the server message.
     */
    public void checkNickname(String json) {

        addToSubscriptions(dataManager.checkUsername(json)

                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ((ListenerSettingsView) getMvpView()).showMainLoading(true);
                    }
                })

                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        handleResult((MessageWrapper<Object>) o);
                    }

                    public void handleResult(MessageWrapper<Object> mes) {
                        // Both callbacks check isViewAttached first, so a result arriving after
                        // detach never touches the view.
                        if (isViewAttached()) {
                            ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                            if (mes.getCode() == 0) {
                                ((ListenerSettingsView) getMvpView()).intentTopicFragment();
                            } else {
                                ToastUtils.showText(mes.getMsg());
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable o) {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable e) {
                        // The loader is hidden only while attached, but the trace is printed and
                        // the toast shown either way.
                        if (isViewAttached()) {
                            ((ListenerSettingsView) getMvpView()).showMainLoading(false);
                        }
                        e.printStackTrace();
                        ToastUtils.showText("");
                    }
                }))

        ;
    }
}
