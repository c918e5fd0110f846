/*
 * Drives the listener upgrade form. A presenter is built from this view and the launch Intent, and
 * it calls back through the PackageView methods to pick a layout, show loading, warnings and photo
 * dialogs, and report success. Each row or toggle click asks for a permission and starts a child
 * activity with a request code. onActivityResult sends each returned code to uploadVoice, to
 * PhotoUtils and then the presenter, or straight to a presenter flag. The consultant id and name
 * are held in fields. initRows reads them from SharePref, the 844 result replaces them, and submit
 * sends them.
 */
package com.app.pinealgland.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.BPresender.BaseUpgradeVipListenerPresender;
import com.app.pinealgland.ui.listener.view.UploadCertificateActivity;
import com.app.pinealgland.ui.mine.view.ActivityPersonInfo;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Screen for applying to upgrade to a VIP listener. The presenter picks one of two layouts:
 * showQuestions for three voice recordings plus a consultant row, or showCertificateUploads for two
 * certificate uploads. Submission and photo handling go through the presenter.
 */
public class UpgradeVIPListenerActivity extends BaseActivity implements View.OnClickListener, com.app.pinealgland.mine.activity.view.PackageView {

    /**
     * Request codes for the three recordings. onClick starts RecordActivity with one of them,
     * onActivityResult passes it to uploadVoice, and handleUploadResponse uses it to choose which
     * presenter flag and toggle to mark.
     */
    private final static int REQUEST_VOICE_1 = 101;
    private final static int REQUEST_VOICE_2 = 102;
    private final static int REQUEST_VOICE_3 = 103;
    /**
     * Row views found by initViews rather than by ButterKnife. They stay null until initViews
     * runs, so showQuestions and setClickListeners depend on that call.
     */
    private LinearLayout linearLayout1;
    private ToggleButton toggleButton1;
    private TextView textView1;
    private LinearLayout linearLayout2;
    private ToggleButton toggleButton2;
    private TextView textView2;
    private LinearLayout linearLayout3;
    private ToggleButton toggleButton3;
    private TextView textView3;
    /**
     * Photo-source dialog shared by showCropPickDialog and showPickDialog. onDestroy dismisses it
     * and clears the field.
     */
    private AlertDialog dialog;
    /**
     * Consultant picked on this screen. initRows loads these from SharePref, the 844 result
     * replaces them, and submit sends them. Either may be null or empty.
     */
    private String userId;
    private String userName;
    private TextView tvTips;
    private TextView tvTips1;
    /**
     * These five are set by the generated ViewBinder during ButterKnife.bind in onCreate, and its
     * unbind sets them back to null.
     */
    @Bind(R.id.linearlayout4)
    LinearLayout linearlayout4;
    @Bind(R.id.v2_ex)
    LinearLayout v2Ex;
    @Bind(R.id.v2_ex_1)
    LinearLayout v2Ex1;
    @Bind(R.id.toggle5)
    ToggleButton toggle5;
    @Bind(R.id.v2_ex_1_tb)
    ToggleButton v2Ex1Tb;
    /**
     * Set by getActivityComponent().inject, the last step of onCreate, so no earlier step of
     * onCreate may use it. uploadVoice reads it later, from an activity result.
     */
    @Inject
    AppRepository dataService;
    /**
     * Holds the upload flags and per-slot record numbers that this class sets and reads. The
     * submit, photo and certificate paths all call into it.
     */
    private BaseUpgradeVipListenerPresender presenter;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. ButterKnife.bind fills the @Bind fields that showQuestions and
        // showCertificateUploads use. initViews must run before setClickListeners, which dereferences the
        // views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_viplistener);
        ButterKnife.bind(this);
        initViews();
        initRows();
        setClickListeners();
        initPresenter();
        getActivityComponent().inject(this);
    }

    private void initPresenter() {
        // The factory receives this view and the launch Intent. From here on the presenter drives
        // the screen through the PackageView callbacks.
        presenter = BaseUpgradeVipListenerPresender
                .createPresender(this, getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving the activity's window.
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }


    private void initViews() {
        linearLayout3 = (LinearLayout) findViewById(R.id.linearlayout3);
        toggleButton3 = (ToggleButton) findViewById(R.id.toggle3);
        textView3 = (TextView) findViewById(R.id.textview3);
        linearLayout2 = (LinearLayout) findViewById(R.id.linearlayout2);
        toggleButton2 = (ToggleButton) findViewById(R.id.toggle2);
        textView2 = (TextView) findViewById(R.id.textview2);
        linearLayout1 = (LinearLayout) findViewById(R.id.linearlayout1);
        toggleButton1 = (ToggleButton) findViewById(R.id.toggle1);
        textView1 = (TextView) findViewById(R.id.textview1);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTips1 = (TextView) findViewById(R.id.tv_tips1);
    }

    /**
     * Wires the back, submit and consultant rows, and restores the saved consultant id and name.
     */
    public void initRows() {
        findViewById(R.id.set_consultant_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.commitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and id are passed as they stand. This screen does not check them before
                // submitting.
                presenter.postUpgradeListener(userName, userId);
            }
        });
        findViewById(R.id.linearlayout4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onActivityResult matches 844 and copies the returned name and id into the
                // fields.
                startActivityForResult(ActivityPersonInfo.getStartIntent(UpgradeVIPListenerActivity.this), 844);
            }
        });

        userId = SharePref.getInstance().getString("com.app.pinealgland.ui.mine.view.PREF_USER_ID");
        userName = SharePref.getInstance().getString("com.app.pinealgland.ui.mine.view.PREF_USER_NAME");
        // The checkmark appears only when both saved values are non-empty. The 844 result changes
        // the fields but not this image.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userName)) {
            ((ImageView) findViewById(R.id.linearlayout4_left)).setImageResource(R.drawable.btn_check_true);
        }
    }


    /**
     * Needs at least three args, one label per recording row; fewer throws
     * ArrayIndexOutOfBoundsException. It shows the three recording rows and the consultant row,
     * and hides the views with ids v2_ex_1_v and v2_ex_v.
     */
    @Override
    public void showQuestions(String... args) {
        linearLayout1.setVisibility(View.VISIBLE);
        linearLayout2.setVisibility(View.VISIBLE);
        linearLayout3.setVisibility(View.VISIBLE);

        linearlayout4.setVisibility(View.VISIBLE);
        textView1.setText(args[0]);
        textView2.setText(args[1]);
        textView3.setText(args[2]);
        findViewById(R.id.v2_ex_1_v).setVisibility(View.GONE);
        findViewById(R.id.v2_ex_v).setVisibility(View.GONE);
        tvTips.setText("青禾有严格的隐私保护措施防止您的私人信息外泄");
        tvTips1.setVisibility(View.VISIBLE);
    }

    /**
     * Ignores args. It hides the recording rows, the second tip and the consultant row, shows v2Ex
     * and v2Ex1, and sets their click listeners, replacing any set by an earlier call.
     */
    @Override
    public void showCertificateUploads(String... args) {
        linearLayout1.setVisibility(View.GONE);
        linearLayout2.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        tvTips.setText("我们将视情况对你进行电话面试");
        tvTips1.setVisibility(View.GONE);
        linearlayout4.setVisibility(View.GONE);
        v2Ex.setVisibility(View.VISIBLE);
        v2Ex1.setVisibility(View.VISIBLE);

        v2Ex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int resultCode) {
                        // A permission result of 0 or 1 goes ahead, and any other value only shows
                        // a toast. The type extra 201 goes with request code 404, which
                        // onActivityResult turns into presenter.setUpdatePic1 and the toggle5
                        // tick.
                        if (1 == resultCode || 0 == resultCode) {
                            Intent intent = new Intent(UpgradeVIPListenerActivity.this, UploadCertificateActivity.class);
                            intent.putExtra("type", "201");
                            startActivityForResult(intent, 404);
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
            }
        });
        v2Ex1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int resultCode) {
                        // Same as the v2Ex flow, but with type 202 and request code 405. That code
                        // leads to setUpdatePic2 and the v2Ex1Tb tick.
                        if (1 == resultCode || 0 == resultCode) {
                            Intent intent = new Intent(UpgradeVIPListenerActivity.this, UploadCertificateActivity.class);
                            intent.putExtra("type", "202");
                            startActivityForResult(intent, 405);
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
            }
        });
    }

    /**
     * Always returns null.
     */
    @Override
    public String checkKeyboardHeight() {
        return null;
    }

    /**
     * This activity is the single listener for each row and its toggle, so onClick maps both ids
     * of a pair to the same recording slot.
     */
    private void setClickListeners() {
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        linearLayout3.setOnClickListener(this);

        toggleButton1.setOnClickListener(this);
        toggleButton2.setOnClickListener(this);
        toggleButton3.setOnClickListener(this);
    }

    /**
     * Sends the recording file as the audio part of a form upload, with uid from the session and
     * num set to the presenter's record number for the slot. The loading dialog can't be
     * cancelled. onError or handleUploadResponse closes it, while onCompleted does nothing. The
     * subscription is handed to addSubscription.
     */
    private void uploadVoice(String recordNum, String filePath, final int requestCode) {
        Map<String, String> param = new HashMap<>();
        showLoadingDialogNoCancel("录音上传中");
        param.put("uid", UserSession.getInstance().getUid());
        param.put("num", recordNum);
        addSubscription(dataService.uploadFormFile(HttpUrl.ANSWER_VOICE_ACTION,
                param, "audio", filePath).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                cancelLoadingDialog();
                showToast("访问失败,请重试", false);
            }

            @Override
            public void onNext(Object jsonObject) {
                // Each stream item is cast to JSONObject; an item of any other type throws
                // ClassCastException here.
                handleUploadResponse((JSONObject) jsonObject);
            }

            public void handleUploadResponse(JSONObject result) {
                // The dialog closes before parsing, so it also closes when a JSONException occurs,
                // and that exception is only logged. Example: requestCode 102 with code "0" calls
                // setIsUpdateVoice2(true), sets toggleButton2's checked background and checks it.
                // Any other code shows the reply's msg and sets no flag.
                cancelLoadingDialog();
                try {
                    if ("0".equals(result.getString("code"))) {
                        showToast("录音已上传", false);
                        switch (requestCode) {
                            case REQUEST_VOICE_1:
                                presenter.setIsUpdateVoice1(true);
                                checkToggle(toggleButton1);
                                toggleButton1.setBackgroundResource(R.drawable.btn_check_true);
                                break;
                            case REQUEST_VOICE_2:
                                presenter.setIsUpdateVoice2(true);
                                toggleButton2.setBackgroundResource(R.drawable.btn_check_true);
                                checkToggle(toggleButton2);
                                break;
                            case REQUEST_VOICE_3:
                                presenter.setIsUpdateVoice3(true);
                                toggleButton3.setBackgroundResource(R.drawable.btn_check_true);
                                checkToggle(toggleButton3);
                                break;
                        }
                    } else {
                        String msg = result.getString("msg");
                        showToast(msg, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }));
    }


    @Override
    public void onClick(View v) {
        // setClickListeners registers this activity only on the three rows and toggles. The
        // tv_fun_tips and linearlayout5 cases run only if this activity is also registered on
        // those ids.
        switch (v.getId()) {
            case R.id.tv_fun_tips:
                showToast("敬请期待", false);
                break;
            case R.id.linearlayout5:
                presenter.upPic2();
                break;
            case R.id.linearlayout1:
            case R.id.toggle1:
                // Each recording flow asks for RECORD_AUDIO. On a result of 0 or 1 it opens
                // RecordActivity with min_time 15 and the row's request code; otherwise it shows a
                // toast.
                grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                    @Override
                    public void callBack(int resultCode) {
                        if (1 == resultCode || 0 == resultCode) {
                            Intent intent = new Intent(UpgradeVIPListenerActivity.this, RecordActivity.class);
                            intent.putExtra("min_time", 15);
                            startActivityForResult(intent, REQUEST_VOICE_1);
                        } else {
                            ToastUtils.showText("请授予录音权限!!");
                        }
                    }
                });
                break;
            case R.id.linearlayout2:
            case R.id.toggle2:
                grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                    @Override
                    public void callBack(int resultCode) {
                        if (1 == resultCode || 0 == resultCode) {
                            Intent intent = new Intent(UpgradeVIPListenerActivity.this, RecordActivity.class);
                            intent.putExtra("min_time", 15);
                            startActivityForResult(intent, REQUEST_VOICE_2);
                        } else {
                            ToastUtils.showText("请授予录音权限!!");
                        }
                    }
                });
                break;
            case R.id.linearlayout3:
            case R.id.toggle3:
                grant(Manifest.permission.RECORD_AUDIO, new GrantResultCallBack() {
                    @Override
                    public void callBack(int resultCode) {
                        if (1 == resultCode || 0 == resultCode) {
                            Intent intent = new Intent(UpgradeVIPListenerActivity.this, RecordActivity.class);
                            intent.putExtra("min_time", 15);
                            startActivityForResult(intent, REQUEST_VOICE_3);
                        } else {
                            ToastUtils.showText("请授予录音权限!!");
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child, are ignored and change nothing.
        // The branches that read data expect it to be non-null on an OK result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_VOICE_1:
                    // The recorder's filePath extra and the presenter's record number for this
                    // slot go to uploadVoice. The request code goes along so that the reply marks
                    // the matching toggle.
                    uploadVoice(presenter.getVolRecordNum1(), data.getStringExtra("filePath"), requestCode);
                    break;
                case REQUEST_VOICE_2:
                    uploadVoice(presenter.getVolRecordNum2(), data.getStringExtra("filePath"), requestCode);
                    break;
                case REQUEST_VOICE_3:
                    uploadVoice(presenter.getVolRecordNum3(), data.getStringExtra("filePath"), requestCode);
                    break;
                // Codes 281, 280 and 277 each show a loading dialog, then take the image path from
                // the PhotoUtils.afterPicHandler callback. They pass it to presenter.cutPhoto,
                // takePhoto or selectPhoto in turn.
                case 281:
                    showLoading("上传证件中");
                    // 裁切完成后的结果处理
                    PhotoUtils.afterPicHandler(new PhotoUtils.PhotoResultCallback() {
                        @Override
                        public void onResult(Bitmap bitmap, String imgPath) {
                            presenter.cutPhoto(imgPath);
                        }
                    });
                    break;
                case 280:
                    showLoading("上传证件中");
                    // 拍照的结果处理
                    PhotoUtils.afterPicHandler(new PhotoUtils.PhotoResultCallback() {
                        @Override
                        public void onResult(Bitmap bitmap, String imgPath) {
                            presenter.takePhoto(imgPath);
                        }
                    });
                    break;
                // Codes 279 and 278 upload nothing. They hand the taken or the selected picture to
                // PhotoUtils.cutIDCardPic.
                case 279:
                    PhotoUtils.cutIDCardPic(this, PhotoUtils.getResultFromTakePic());
                    break;
                case 278:
                    PhotoUtils.cutIDCardPic(this, PhotoUtils.getResultFromSelectPic(data));
                    break;
                case 277:
                    showLoading("上传证件中");
                    PhotoUtils.getResultFromSelectPic(data);
                    PhotoUtils.afterPicHandler(new PhotoUtils.PhotoResultCallback() {
                        @Override
                        public void onResult(Bitmap bitmap, String imgPath) {
                            presenter.selectPhoto(imgPath);
                        }
                    });
                    break;
                case 844:
                    // Only the fields change here. The new values reach the presenter at the next
                    // submit.
                    userName = data.getStringExtra("com.app.pinealgland.ui.mine.view.RESULT_PARAM_NAME");
                    userId = data.getStringExtra("com.app.pinealgland.ui.mine.view.RESULT_PARAM_ID");
                    break;
                case 404:
                    // Codes 404 and 405 return from UploadCertificateActivity. An OK result sets
                    // the presenter's picture flag and shows the matching tick.
                    showPic1Uploaded();
                    presenter.setUpdatePic1(true);
                    break;
                case 405:
                    presenter.setUpdatePic2(true);
                    showPic2Uploaded();
                    break;

            }
        }
    }

    /**
     * Passes this activity, the request code and bidder unchanged to
     * ActivityIntentHelper.toRecordingActivity.
     */
    public void openRecordingActivity(int requestCode, String bidder) {
        ActivityIntentHelper.toRecordingActivity(UpgradeVIPListenerActivity.this, requestCode, bidder);
    }

    @Override
    public void showCropPickDialog(String title) {
        // One dialog is shared by showCropPickDialog and showPickDialog. It is built once, with the first
        // message. Later calls reshow that same dialog.
        if (null == dialog) dialog = PhotoUtils.showTakePicDialog(this, title);
        dialog.dismiss();
        dialog.show();
    }

    @Override
    public void showPickDialog(String msg) {
        // If showCropPickDialog built the dialog first, this call reuses it, so its message and
        // options stay those of the first builder, and the same holds the other way round.
        if (null == dialog) dialog = PhotoUtils.showTakePicDialogNoCut(this, msg);
        dialog.dismiss();
        dialog.show();
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void showRetry() {

    }

    private void checkToggle(ToggleButton toggleButton) {
        toggleButton.setChecked(true);
    }

    /**
     * Shows a toast, broadcasts an Intent with the action checking, sets RESULT_OK for the caller
     * and closes the screen.
     */
    @Override
    public void onUpgradeSuccess() {
        showToast("申请升级倾听者成功，请等待审核", false);
        sendBroadcast(new Intent("checking"));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialogNoCancel(msg);
    }

    @Override
    public void showWarning(String msg) {
        showToast(msg, false);
    }

    @Override
    public void hideLoading() {
        // Closes the loading dialog opened by showLoading.
        cancelLoadingDialog();

    }

    /**
     * Reached after a 404 result, and the presenter can also call it through PackageView. It makes
     * toggle5 visible and checked.
     */
    @Override
    public void showPic1Uploaded() {
        toggle5.setVisibility(View.VISIBLE);
        toggle5.setChecked(true);
    }

    /**
     * Counterpart of showPic1Uploaded for the second certificate. It is reached after a 405 result
     * and ticks v2Ex1Tb.
     */
    @Override
    public void showPic2Uploaded() {
        v2Ex1Tb.setVisibility(View.VISIBLE);
        v2Ex1Tb.setChecked(true);
    }

}
