/*
 * Drives the apply-for-workroom screen. onAttachView keeps the view and casts it to
 * ApplyWorkRoomActivity. submitApplication then shows a loading state, compresses the chosen image
 * and converts it to PNG when there is one, and sends either a store form or an organization form
 * through AppRepository. On a response with code 0, either path resets the saved ApplyOrganization
 * keys in SharePref and shows a PromptDialog whose confirm sets RESULT_OK and finishes the
 * activity; any other code shows the server's msg. setView has to run before submitApplication,
 * since every step goes through the activity field.
 */
package com.app.pinealgland.ui.mine.workroom.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.core.MvpView;
import com.app.pinealgland.ui.mine.workroom.activity.ApplyWorkRoomActivity;
import com.app.pinealgland.ui.mine.workroom.view.ApplyOrganizationView;
import com.app.pinealgland.utils.ToastUtils;
import com.bilibili.boxing.utils.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.functions.Action1;

public class ApplyWorkRoomPresenter extends BasePresenter {
    private AppRepository dataRepository;
    private ApplyOrganizationView view;
    /**
     * Replaced by a new instance, built on the activity, on each submitApplication call.
     */
    private ImageCompressor imageCompressor;
    /**
     * Same object as view, held as its concrete activity type for loading UI, the launch intent,
     * setResult and finish.
     */
    private ApplyWorkRoomActivity activity;

    @Override
    public void onDetachView() {
    }

    @Override
    public void onAttachView(MvpView view) {
        setView((ApplyOrganizationView) view);
    }

    @Inject
    public ApplyWorkRoomPresenter(AppRepository dataRepository) {
        this.dataRepository = dataRepository;
    }

    /**
     * 保存view，并将其作为Activity使用
     */
    public void setView(ApplyOrganizationView view) {
        this.view = view;
        // Throws ClassCastException unless the view is an ApplyWorkRoomActivity.
        activity = (ApplyWorkRoomActivity) view;
    }

    /**
     * Three outcomes, chosen by the file and isStore: an existing regular file is compressed,
     * converted and uploaded on the store or organization path; with no usable file, a store
     * application goes out with a null image map, while an organization application stops at a
     * toast with loading hidden. For example, imageUri null with isStore false makes no network
     * call at all.
     */
    public void submitApplication(final String name, final String introduction, final String tags, final Uri imageUri, final boolean isStore) {
        activity.showLoading("资料上传中...");
        imageCompressor = new ImageCompressor(activity);
        File file = null;
        if (imageUri != null) {
            // Only the URI's path is used, so a URI whose path does not name a real file falls
            // through to the no-image branch.
            file = new File(imageUri.getPath());
        }
        if(file != null && file.exists() && file.isFile()) {
            Map<String, File> images;
            File compressedFile;
            File pngFile;
            try {
                // Compression runs first and the PNG conversion works on its output; the PNG is
                // the file uploaded under the storeImg key.
                compressedFile = imageCompressor.compress(file);
                pngFile = ImageFileUtils.toPng(compressedFile, ".png");
                images = new HashMap<>();
                images.put("storeImg", pngFile);
                // When the compressor returns a file at the input's own path, the PNG's file URI
                // is saved under ApplyOrganizationHeadUri; the store success handler reads that
                // key back for the head extra.
                if (imageUri.getPath().equals(compressedFile.getPath())) {
                    SharePref.getInstance().saveString("ApplyOrganizationHeadUri", Uri.fromFile(pngFile).toString());
                }

                if (isStore) {
                    submitStoreApplication(images, name, introduction, tags);
                } else {
                    submitOrganizationApplication(images, name, introduction, tags);
                }
            } catch (IOException | IllegalArgumentException e) {
                ToastUtils.showText("上传资料失败");
                activity.hideLoading();
                e.printStackTrace();
            }
        } else {
            if(isStore) {
                submitStoreApplication(null, name, introduction, tags);
            } else {
                ToastUtils.showText("上传资料失败");
                activity.hideLoading();
            }
        }
    }

    /**
     * Sends name, introduction as introduce, tags as label, and the storeId extra of the
     * activity's launch intent; images is null when no file was chosen.
     */
    private void submitStoreApplication(final Map<String, File> images, final String name, final String introduction, final String tags) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("introduce", introduction);
        params.put("label", tags);
        params.put("storeId", activity.getIntent().getStringExtra("storeId"));
        addToSubscriptions(dataRepository.uploadStoreForm(images, params).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                try {
                    activity.hideLoading();
                    if (object.getInt("code") == 0) {
                        // Read before the keys are blanked below, so confirm can still hand back
                        // the saved head URI.
                        final String string = SharePref.getInstance().getString("ApplyOrganizationHeadUri");
                        // Resets the four ApplyOrganization keys to empty strings once the server
                        // accepts the form.
                        SharePref.getInstance().saveString("ApplyOrganizationUsername", "");
                        SharePref.getInstance().saveString("ApplyOrganizationHeadUri", "");
                        SharePref.getInstance().saveString("ApplyOrganizationTag", "");
                        SharePref.getInstance().saveString("ApplyOrganizationIntroduction", "");
                        new PromptDialog(activity, new PromptDialog.PromptListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                Intent intent = new Intent();
                                intent.putExtra("name", name);
                                intent.putExtra("intro",introduction);
                                // head is added only when an image map was uploaded with this
                                // request.
                                if(images != null) {
                                    intent.putExtra("head",string);
                                }
                                activity.setResult(Activity.RESULT_OK,intent);
                                activity.finish();
                            }

                        }).setTitleText("提示").setContentText("申请已提交，工作人员将在1个工作日内完成审核").show();
                    } else {
                        // Non-zero code: the server's msg is shown; loading was already hidden
                        // above.
                        ToastUtils.showText(object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("数据异常");
                    e.printStackTrace();
                }
            }
        }, new Action1() {

            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                activity.hideLoading();
                ToastUtils.showText("网络异常");
            }
        }));
    }

    /**
     * Same fields as the store form but without storeId, sent through uploadOrgForm;
     * submitApplication reaches it only with a non-null image map.
     */
    private void submitOrganizationApplication(final Map<String, File> images, final String name, final String introduction, final String tags) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("introduce", introduction);
        params.put("label", tags);
        addToSubscriptions(dataRepository.uploadOrgForm(images, params).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((JSONObject) o);
            }

            public void handleResponse(JSONObject object) {
                try {
                    activity.hideLoading();
                    if (object.getInt("code") == 0) {
                        SharePref.getInstance().saveString("ApplyOrganizationUsername", "");
                        SharePref.getInstance().saveString("ApplyOrganizationHeadUri", "");
                        SharePref.getInstance().saveString("ApplyOrganizationTag", "");
                        SharePref.getInstance().saveString("ApplyOrganizationIntroduction", "");
                        new PromptDialog(activity, new PromptDialog.PromptListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Confirm sets the session's store status to "1", then finishes
                                // with RESULT_OK and no data intent.
                                UserSession.getInstance().setStoreStatus("1");
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }

                        }).setContentText("预计一个工作日完成审核并通知您审核结果").show();
                    } else {
                        ToastUtils.showText(object.getString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showText("上传资料失败");
                }
            }
        }, new Action1() {

            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            // Hides loading here as well, so a failed upload leaves the form usable for another
            // try.
            public void handleError(Throwable e) {
                ToastUtils.showText("上传资料失败");
                activity.hideLoading();
            }
        }));
    }
}
