/*
 * Uploads an identity picture: uploadPhoto compresses the image at the URI's path, wraps the
 * result as a file part and sends it with the uid through the repository, showing loading while
 * the request is pending. When the server answers, the view hides loading, shows the server
 * message and displays a thumbnail of the original URI.
 */
package com.app.pinealgland.ui.mine.presenter;

import android.app.Activity;
import android.net.Uri;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.entity.MessageWrapper;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.view.PhotoUploadView;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import rx.functions.Action0;

public class PhotoUploadPresenter extends BasePresenter {

    private AppRepository dataManager;
    private Activity activity;
    /**
     * Created once per presenter from the injected activity and reused for every upload.
     */
    private ImageCompressor imageCompressor;

    @Inject
    public PhotoUploadPresenter(AppRepository dataManager, Activity activity) {
        this.dataManager = dataManager;
        this.activity = activity;
        imageCompressor = new ImageCompressor(activity);
    }

    @Override
    public void onAttachView(MvpView mvpView) {
        setView((PhotoUploadView) mvpView);
    }

    public void setView(PhotoUploadView view) {

    }

    @Override
    public void onDetachView() {

    }

    /**
     * 上传图片
     * @param uri
     */
    public void uploadPhoto(final Uri uri, final String uid) {
        try {
            // The URI's path is used directly as a filesystem path; if compression throws
            // IOException the catch below only prints it, so no request is made and no loading is
            // shown.
            File file = imageCompressor.compress(new File(uri.getPath()));
            addToSubscriptions(dataManager.uploadIdentityPic(uid, ImageFileUtils.createFilePart(file, ".png"))
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ((PhotoUploadView) getMvpView()).showMainLoading(true);
                        }
                    })
                    .subscribe(new rx.Subscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleUploadResult((MessageWrapper<Object>) o);
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // Errors hide loading, print the trace and show a fixed toast; the
                        // thumbnail is not loaded.
                        @Override
                        public void onError(Throwable e) {
                            ((PhotoUploadView) getMvpView()).showMainLoading(false);
                            e.printStackTrace();
                            ToastUtils.showText("\u4e0a\u4f20\u5931\u8d25!\u8bf7\u91cd\u8bd5!");
                        }

                        // The result code is not checked: any response hides loading, toasts its
                        // message and loads the thumbnail from the original URI, not the
                        // compressed file.
                        public void handleUploadResult(MessageWrapper<Object> result) {
                            ((PhotoUploadView) getMvpView()).showMainLoading(false);
                            ToastUtils.showText(result.getMsg());
                            ((PhotoUploadView) getMvpView()).loadThumbnails(uri);
                        }
                    })
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
