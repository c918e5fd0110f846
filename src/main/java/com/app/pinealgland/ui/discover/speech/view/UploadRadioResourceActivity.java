/*
 * Lets the user submit an audio program. The user picks a cover image from the camera or gallery
 * and crops it, picks an audio file whose length must fall between five and thirty minutes, and
 * enters a title and a description. The presenter then uploads these and reports back through
 * setProgress, showSuccess, showError, reSetStatus and enableUpload. Click streams subscribed in
 * setUpView live in one CompositeSubscription that onDestroy ends, while picked items arrive in
 * onActivityResult. Leaving a filled form raises a dialog that either stores the fields in
 * SharePref as a draft or clears them, and setUpData restores that draft.
 */
package com.app.pinealgland.ui.discover.speech.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.injection.util.ImageFileUtils;
import com.app.pinealgland.mine.activity.WithDrawWaysActivity;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.CustomProgressbar;
import com.app.pinealgland.ui.base.widgets.DialogFactory;
import com.app.pinealgland.ui.base.widgets.SimpleCallback;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.discover.speech.presenter.UploadRadioPresenter;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class UploadRadioResourceActivity extends RBaseActivity implements UploadRadioView{

    /**
     * Keys for the draft kept in SharePref: onBackPressed writes them and setUpData reads them.
     * PREF_AUDIO_INTRODUCE is also the extra name under which the description comes back from the
     * description screen.
     */
    public static final String PREF_COVER = "com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_COVER";
    public static final String PREF_AUDIO_FILE = "com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_FILE";
    public static final String PREF_AUDIO_TITLE = "com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_TITLE";
    public static final String PREF_AUDIO_INTRODUCE = "com.app.pinealgland.ui.discover.speech.view.UploadRadioResourceActivity.PREF_AUDIO_INTRODUCE";

    /**
     * These must differ from 100, 200 and CropImage's request code, because onActivityResult tells
     * results apart only by request code.
     */
    private static final int REQUEST_PICK_AUDIO  = 140;
    private static final int REQUEST_AUDIO_INTRODUCE  = 154;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, UploadRadioResourceActivity.class);
    }

    /**
     * Holds the uri returned when the camera option is chosen. The result for request code 100
     * crops this value, so it is saved with the instance state.
     */
    private Uri cameraImageUri;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts the uri back after the activity is recreated, so the later crop reads the camera
        // uri and not null.
        cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
    }

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.activity_upload_radio_resource)
    RelativeLayout activityUploadRadioResource;

    @Bind(R.id.upload_pos_pb)
    CustomProgressbar uploadPosPb;

    @Bind(R.id.upload_button_tv)
    TextView uploadButtonTv;

    @Bind(R.id.upload_cover_iv)
    ImageView uploadCoverIv;

    @Bind(R.id.radio_title_et)
    EditText radioTitleEt;

    @Bind(R.id.choose_audio_file_rl)
    RelativeLayout chooseAudioFileRl;

    @Bind(R.id.audio_file_name_tv)
    TextView audioFileNameTv;

    @Bind(R.id.audio_file_introduce_et)
    EditText audioFileIntroduceET;

    @Bind(R.id.protocol_tv)
    TextView protocolTv;

    @Bind(R.id.upload_button_fl)
    FrameLayout uploadButtonFl;


    @Bind(R.id.img_right_arrow)
    ImageView imgRightArrow;

    @Bind(R.id.audio_file_introduce_rl)
    RelativeLayout audioFileIntroduceRl;

    /**
     * Both fields stay null until a cover or audio file is chosen. null is what the upload check
     * and the empty-form check in onBackPressed test for.
     */
    private Uri coverUri;
    private File audioFile;

    @Inject
    UploadRadioPresenter presenter;

    /**
     * Each dialog is kept so a repeat trigger reshows the existing one rather than stacking a
     * second. uploadDialog is the exception: it is cancelled and rebuilt each time, with the new
     * title.
     */
    private Dialog discardDialog;
    private Dialog successDialog;
    private Dialog uploadDialog;

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_upload_radio_resource, R.string.activity_upload_radio_resource, R.menu.upload_radio_resource_menu, 0);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        // throttleFirst passes the first click and drops further clicks for 500 ms, so a double
        // tap opens one dialog. Every handler below uses the same window.
        subscriptions.add(RxView.clicks(uploadCoverIv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showUploadDialog("上传封面");
            }
        }));

        subscriptions.add(RxView.clicks(chooseAudioFileRl).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent();
                intent.setType("audio/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, REQUEST_PICK_AUDIO);
            }
        }));

        // Taps on the row and on its text field are merged before throttling, so they share one
        // 500 ms window. The editor opens with the current description.
        subscriptions.add(Observable.merge(RxView.clicks(audioFileIntroduceRl),RxView.clicks(audioFileIntroduceET))
                .throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivityForResult(AudioIntroduceActivity.createIntent(UploadRadioResourceActivity.this,audioFileIntroduceET.getText().toString()),REQUEST_AUDIO_INTRODUCE);
                    }
                }));

        subscriptions.add(RxView.clicks(protocolTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                startActivity(SimpleWebActivity.newIntent(UploadRadioResourceActivity.this,null,"https://www.radioapp.example/html/help/radioProtocol.html"));
            }
        }));

        subscriptions.add(Observable.merge(RxView.clicks(uploadButtonTv), RxView.clicks(uploadButtonFl))
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Checks run in a fixed order and stop at the first gap, so with nothing
                        // filled only the cover message shows.
                        if (coverUri == null) {
                            ToastUtils.showText("请选择封面");
                            return;
                        }

                        if (audioFile == null) {
                            ToastUtils.showText("请选择音频文件");
                            return;
                        }

                        if (TextUtils.isEmpty(radioTitleEt.getText())) {
                            ToastUtils.showText("请填写标题");
                            return;
                        }

                        if (TextUtils.isEmpty(audioFileIntroduceET.getText())) {
                            ToastUtils.showText("请填写电台描述");
                            return;
                        }

                        // Only the uri's path is used to build the cover File. presenter is read
                        // when the click fires, so it only has to be injected before the first
                        // tap.
                        presenter.uploadResource(radioTitleEt.getText().toString(),
                                audioFileIntroduceET.getText().toString(),
                                new File(coverUri.getPath()),
                                audioFile);

                    }
                }));

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.white));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.more_btn:
                startActivity(UploadRadioTipsActivity.createIntent(this));
                break;
            default:
                break;
        }
        // The more button opens the tips screen, and every item is still passed on to the base
        // class.
        return super.onMenuItemClick(menuItem);
    }

    @Override
    protected void setUpData() {
        // cover
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_COVER))) {
            coverUri = Uri.parse(SharePref.getInstance().getString(PREF_COVER));
            ImageLoader.loadImageFromUri(this, uploadCoverIv, coverUri);
        }

        // audio file
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_AUDIO_FILE))) {
            // A stored audio path is used only if the file still exists. Otherwise audioFile stays
            // null and the user must choose a file again.
            File file = new File(SharePref.getInstance().getString(PREF_AUDIO_FILE));
            if (file.exists()) {
                audioFile = file;
                audioFileNameTv.setText(audioFile.getName());
            }
        }

        // audio title
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_AUDIO_TITLE))) {
            radioTitleEt.setText(SharePref.getInstance().getString(PREF_AUDIO_TITLE));
        }

        // audio introduce
        String audioIntrIntroduce = SharePref.getInstance().getString(PREF_AUDIO_INTRODUCE);
        if (!TextUtils.isEmpty(audioIntrIntroduce)) {
            audioFileIntroduceET.setText(audioIntrIntroduce);
        }

        // presenter is injected here, after the draft is restored, so it is null until setUpData
        // runs.
        getActivityComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        subscriptions.unsubscribe();
        // Pairs with the attachView call in setUpData.
        presenter.detachView();
    }

    public void showUploadDialog(final String title) {
        // The picker dialog opens only after the camera permission answer arrives. Any result
        // other than PERMISSION_GRANTED or 1 shows a toast instead. Item 0 of select_pic runs the
        // camera and keeps its uri, and item 1 opens the gallery.
        grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
            @Override
            public void callBack(int grantResult) {
                if (grantResult != PackageManager.PERMISSION_GRANTED && 1 != grantResult) {
                    ToastUtils.showText("请授予拍照权限");
                } else {
                    if (uploadDialog != null) {
                        uploadDialog.cancel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(UploadRadioResourceActivity.this);
                    builder.setTitle(title).setItems(R.array.select_pic, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    cameraImageUri = WithDrawWaysActivity.takePicFromCamera(UploadRadioResourceActivity.this);
                                    break;
                                case 1:
                                    WithDrawWaysActivity.takePicFromGallery(UploadRadioResourceActivity.this);
                                    break;
                            }
                        }
                    });
                    uploadDialog = builder.create();
                    uploadDialog.show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 crops cameraImageUri and 200 crops the uri the result carries. A cancel
        // stays silent, and any other code that is not OK shows a retry toast.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                ImageLoader.startCrop(cameraImageUri, UploadRadioResourceActivity.this);
            } else if (resultCode != RESULT_CANCELED) {
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (200 == requestCode) {
            if (resultCode == RESULT_OK) {
                ImageLoader.startCrop(data.getData(), UploadRadioResourceActivity.this);
            } else if (resultCode != RESULT_CANCELED) {
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            // The crop result is parsed before resultCode is checked. On OK, the cropped uri is
            // both shown and kept as coverUri, which the upload and the draft then use.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                ImageLoader.loadImageFromUri(this, uploadCoverIv, result.getUri());
                coverUri = result.getUri();
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showText("裁剪失败, 请重试!");
            }
        } else if (REQUEST_PICK_AUDIO == requestCode) {
            if (resultCode == RESULT_OK) {

                /*
                校验音频时长
                 */
                Uri audioUri = data.getData();
                // setDataSource throws a RuntimeException when the uri cannot be read, and that
                // ends the handling with a toast. The duration is read as milliseconds.
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(this, audioUri);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    ToastUtils.showText("获取失败, 请重试!");
                    return;
                }
                String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // duration stays -1 when the metadata is missing or not a number, since
                // Long.parseLong throws NumberFormatException on null as well. Such a file is
                // therefore rejected as too short.
                long duration = -1;
                try {
                    duration = Long.parseLong(time);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The limits are 300000 ms and 1800000 ms, both inclusive. For example, 299000 ms
                // (4:59) is refused and 1800000 ms (30:00) is accepted.
                if (duration < 5 * 60 * 1000) {
                    ToastUtils.showText("录音时长不能少于5分钟");
                } else if (duration > 30 * 60 * 1000) {
                    ToastUtils.showText("录音时长不能大于30分钟");
                } else {
                    // Only an accepted file replaces audioFile, built from the path ImageFileUtils
                    // resolves for the uri. A rejected pick keeps any earlier choice.
                    audioFile = new File(ImageFileUtils.getFilePath(this, audioUri));
                    audioFileNameTv.setText(audioFile.getName());
                }

            } else if (resultCode != RESULT_CANCELED) {
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (REQUEST_AUDIO_INTRODUCE == requestCode && RESULT_OK == resultCode) {
            String introduce = data.getStringExtra(PREF_AUDIO_INTRODUCE);
            if (!TextUtils.isEmpty(introduce)) {
                audioFileIntroduceET.setText(introduce);
            }
        }
    }

    @Override
    public void onNavigationBtnClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // 草稿
        boolean isEmpty = coverUri == null && audioFile == null && TextUtils.isEmpty(radioTitleEt.getText()) && TextUtils.isEmpty(audioFileIntroduceET.getText());
        if (isEmpty) {
            finish();
            return;
        }

        // discardDialog is built once, and later back presses just reshow it. Its callbacks read
        // the fields when a button is pressed, so they always use the current values.
        if (discardDialog!=null){
            if (!discardDialog.isShowing()){
                discardDialog.show();
            }
            return;
        }
        discardDialog = DialogFactory.createGenericDialog(this, "确认放弃本次上传?", null, null, new SimpleCallback() {

            @Override
            public void onConfirm(String text) {
                // Confirm stores the draft. Cover and audio are written only when set, so an unset
                // one keeps whatever value was stored before, while title and description are
                // always written, trimmed.
                if (coverUri != null) {
                    SharePref.getInstance().saveString(PREF_COVER, coverUri.toString());
                }
                if (audioFile != null) {
                    SharePref.getInstance().saveString(PREF_AUDIO_FILE, audioFile.getPath());
                }
                SharePref.getInstance().saveString(PREF_AUDIO_TITLE, radioTitleEt.getText().toString().trim());
                SharePref.getInstance().saveString(PREF_AUDIO_INTRODUCE, audioFileIntroduceET.getText().toString().trim());
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel writes empty strings to all four keys, which setUpData treats as no
                // draft.
                SharePref.getInstance().saveString(PREF_COVER, "");
                SharePref.getInstance().saveString(PREF_AUDIO_FILE, "");
                SharePref.getInstance().saveString(PREF_AUDIO_TITLE, "");
                SharePref.getInstance().saveString(PREF_AUDIO_INTRODUCE, "");
                finish();
            }
        });
        discardDialog.show();
    }

    @Override
    public void setProgress(final float progress) {
        // Both updates are posted to the views' UI thread, so this can be called from any thread.
        // progress is a fraction: for example, 0.4567 shows 45.67% in the button text.
        if (uploadPosPb != null) {
            uploadPosPb.post(new Runnable() {
                @Override
                public void run() {
                    uploadPosPb.setPercent(progress);
                }
            });

            uploadButtonTv.post(new Runnable() {
                @Override
                public void run() {
                    uploadButtonTv.setText(String.format("上传中...%.2f%%", progress * 100));
                }
            });
        }
    }

    @Override
    public void showSuccess() {
        if (successDialog!=null){
            if (!successDialog.isShowing()){
                successDialog.show();
            }
            return;
        }

        successDialog = DialogFactory.createSimpleOkDialog(
                UploadRadioResourceActivity.this,
                "提交成功",
                "我们会在一个工作日内完成审核并给您通知",
                "好的",
                new SimpleCallback() {
                    @Override
                    public void onConfirm(String text) {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        // With cancelable off, back and outside taps do nothing, so only the button, which
        // finishes the screen, closes this dialog.
        successDialog.setCancelable(false);
        successDialog.show();
    }

    @Override
    public void showError() {
        // The failed state changes the button text, color and leading icon and empties the bar.
        // reSetStatus undoes each of these changes.
        uploadButtonTv.setText("上传失败，点击重新上传");
        uploadButtonTv.setTextColor(getResources().getColor(R.color.text_color_blue_4));
        uploadButtonTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shibai, 0, 0, 0);
        uploadButtonTv.setCompoundDrawablePadding(8);
        uploadPosPb.setPercent(0);
    }

    @Override
    public void reSetStatus() {
        uploadButtonTv.setText("上传");
        uploadButtonTv.setTextColor(getResources().getColor(R.color.white));
        uploadButtonTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // A percent of 1 matches the full value that setProgress shows as 100%.
        uploadPosPb.setPercent(1);
    }

    @Override
    public void enableUpload(boolean enable) {
        // Disables every input and both upload targets together, so nothing can be changed or sent
        // again while enable is false. The toolbar and the protocol link stay active.
        uploadButtonTv.setEnabled(enable);
        uploadButtonFl.setEnabled(enable);
        uploadCoverIv.setEnabled(enable);
        chooseAudioFileRl.setEnabled(enable);
        radioTitleEt.setEnabled(enable);
        audioFileIntroduceRl.setEnabled(enable);
        audioFileIntroduceET.setEnabled(enable);
    }
}
