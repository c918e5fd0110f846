/*
 * Publishes a long article with a cover image. publishArticle compresses the cover file, renames
 * it with a .png suffix, and uploads it with the title and content. On success it shows a prompt
 * dialog whose confirm button finishes the activity, sets RESULT_OK and clears three saved draft
 * entries in SharePref. The dialog is created in onAttachView, so publishing requires the view to
 * be attached first.
 */
package com.app.pinealgland.ui.topic.article.presenter;

import android.app.Activity;
import android.net.Uri;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.topic.article.view.CompileArticleActivity;
import com.app.pinealgland.ui.topic.article.view.CompileArticleView;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class CompileArticlePresenter extends BasePresenter<CompileArticleView> {

    private CompileArticleActivity activity;
    private AppRepository dataManager;
    private PromptDialog dialog;
    private ImageCompressor compressor;

    @Inject
    public CompileArticlePresenter(AppRepository dataManager, Activity activity){
        this.dataManager = dataManager;
        this.activity = (CompileArticleActivity) activity;
    }

    @Override
    public void onAttachView(CompileArticleView mvpView) {
        //init dialog
        dialog = new PromptDialog(activity, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                activity.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDetachView() {

    }

    public void publishArticle(Uri uri,String title,String content){
        // The uri's path is used directly as a filesystem path, so a uri that does not point to an
        // existing local file fails the check below and the method returns without sending
        // anything.
        File file = new File(uri.getPath());

        try {
            if (file.exists()){
                // A new compressor is created for each publish and kept in the field.
                compressor = new ImageCompressor(activity);
                //压缩原图
                File passedFile = compressor.compress(file);
                // The renamed compressed file, not the original, is what gets uploaded.
                File newFile = ImageFileUtils.renameWithSuffix(passedFile, ".png");
                if (uri.getPath().equals(file.getPath())){
                    // When the uri path matches the File's path, the activity's cover uri is
                    // switched to the compressed .png file.
                    activity.setCoverUri(Uri.fromFile(newFile));
                }

                Map<String,File> map = new HashMap<>();
                // The cover is sent as the file part "longTopicIcon", and title and content go as
                // text fields.
                map.put("longTopicIcon",newFile);

                Map<String,String> con = new HashMap<>();
                con.put("title",title);
                con.put("content",content);

                addToSubscriptions(dataManager.addLongTopicWithFiles(map,con)
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                LoadingDialog.showLoadingWithText(true,activity,"文章上传中");
                            }
                        })
                        .subscribe(new Subscriber<JSONObject>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a network or stream error the loading dialog is hidden and a
                                // fixed retry toast is shown.
                                LoadingDialog.showLoading(false,activity);
                                e.printStackTrace();
                                ToastUtils.showText("上传失败!请重试!");
                            }

                            @Override
                            public void onNext(JSONObject jsonObject) {
                                handleResponse(jsonObject);
                            }

                            public void handleResponse(JSONObject jsonObject) {
                                // The loading dialog is hidden before parsing, so it is dismissed
                                // whatever the response contains.
                                LoadingDialog.showLoading(false,activity);
                                try {
                                    int code = jsonObject.getInt("code");
                                    if (code == 0){
                                        dialog.show();
                                        // RESULT_OK is set while the prompt is showing, so the
                                        // result is already in place when confirm finishes the
                                        // activity.
                                        activity.setResult(Activity.RESULT_OK);

                                        // The saved title, content and cover entries are
                                        // overwritten only after a successful publish, so a failed
                                        // upload keeps the draft.
                                        SharePref.getInstance().saveString("articleContent","");
                                        SharePref.getInstance().saveString("articleTitle","");
                                        SharePref.getInstance().saveString("articleUri","");
                                    }else {
                                        ToastUtils.showText(jsonObject.getString("msg"));
                                    }
                                } catch (JSONException e) {
                                    ToastUtils.showText("上传失败!请重试!");
                                    e.printStackTrace();
                                }
                            }
                        }));

            }
        } catch (IOException e) {
            // An IOException from compressing or renaming is only logged: no request is sent, no
            // loading dialog appears, and the user gets no message.
            e.printStackTrace();
        }
    }
}
