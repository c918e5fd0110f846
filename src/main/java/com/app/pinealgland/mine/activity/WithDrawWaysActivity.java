/*
 * Lets the user bind a withdrawal account, either an Alipay account (payType 1) or a bank card
 * (payType 2), together with photos of both sides of an ID card. On creation it fetches the saved
 * account details into the shared bankInfo and fills the form for the current mode; the two check
 * boxes switch modes and refill the fields from that same object. Text watchers and the upload
 * flags keep the commit button enabled only when every field the mode needs is non-blank and both
 * ID sides are present. An ID photo goes through permission check, camera or gallery, crop, then
 * presenter upload, with idCardSide recording which side is in flight. A successful bind or
 * leaving the screen returns the account text under "cardnum", with payType as the result code.
 */
package com.app.pinealgland.mine.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.BankInfo;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.ui.mine.view.PhotoUploadView;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.LoadingDialog;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the back button, the commit button and the two ID card
 * panels, and as the PhotoUploadView whose loadThumbnails callback shows an uploaded ID image.
 */
public class WithDrawWaysActivity extends BaseActivity implements View.OnClickListener, PhotoUploadView {
    /**
     * Request codes told apart in onActivityResult; the crop step uses the cropper library's own
     * request code instead.
     */
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 200;
    /**
     * Only MEDIA_TYPE_IMAGE is passed by this class; createImageFile also accepts MEDIA_TYPE_VIDEO
     * and returns null for any other value.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Filled once by loadBankInfo and read again by fillForm on every mode switch, so both modes'
     * stored values are kept here rather than only in the visible fields.
     */
    BankInfo bankInfo = new BankInfo();
    @Inject
    PhotoUploadPresenter presenter;
    private EditText accountEdit;
    private LinearLayout bankLayout;
    private EditText bankEdit;
    private Button commitButton;
    private EditText confirmAccountEdit;
    private Uri cameraImageUri;
    private String userName;
    private String bankName;
    private String subBankName;
    private String accountNumber;
    private String confirmAccountNumber;
    private AlertDialog dialog;
    /**
     * 1 selects the Alipay form and 2 the bank card form; it decides which fields
     * updateCommitButton requires, which validation and request commit uses, and is returned as
     * the result code.
     */
    private int payType = 1;
    private View frontIdLayout;
    private View backIdLayout;
    private ImageView frontIdImage;
    private ImageView backIdImage;
    /**
     * Each flag mirrors whether its field holds non-whitespace text and is updated only by that
     * field's watcher; the two upload flags are set only to true, by fillForm or loadThumbnails,
     * and are never cleared.
     */
    private boolean nameFilled = false;
    private boolean bankFilled = false;
    private boolean subBankFilled = false;
    private boolean accountFilled = false;
    private boolean confirmFilled = false;
    private boolean mobileFilled = false;
    private boolean frontUploaded = false;
    private boolean backUploaded = false;
    private EditText nameEdit;
    private EditText subBankEdit;
    private EditText mobileEdit;
    private String mobile;
    private String idCardSide;
    private TextView accountLabel;
    private LinearLayout openBankLayout;

    /**
     * Returns the file URI the camera app is told to write to, or null when storage is
     * unavailable, the directory cannot be created or no app handles ACTION_IMAGE_CAPTURE; the
     * caller keeps the URI because the capture result is read from that location.
     */
    public static Uri takePicFromCamera(Activity activity) {
        Uri retUri = createImageUri(MEDIA_TYPE_IMAGE, activity);
        if (retUri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, retUri);
            // Checking for a handling activity first avoids an ActivityNotFoundException from
            // startActivityForResult; on failure the URI is discarded so the caller stores null.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            } else {
                ToastUtils.showText("未安装照相机应用!");
                retUri = null;
            }
        }
        return retUri;
    }

    /**
     * Opens the system image picker; the picked image's URI comes back as the result intent's data
     * in onActivityResult.
     */
    public static void takePicFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (FragmentUpdateUserInfo.resolveIntent(intent, activity)) {
            activity.startActivityForResult(intent, GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    private static Uri createImageUri(int type, Context context) {
        if (isExternalStorageWritable()) {
            File file = createImageFile(type, context);
            return file == null ? null : Uri.fromFile(file);
        } else {
            //SD卡不可用
            ToastUtils.showText("SD卡不可用, 请插入SD卡重试!");
            return null;
        }
    }

    /**
     * Plans a file under the public Pictures directory in a subfolder named after the app's label;
     * only the path is built, nothing is created on disk here.
     */
    private static File createImageFile(int type, Context context) {
        File mediaFile = null;

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), getApplicationName(context));

        // The directory is created on first use; if it is missing and mkdirs fails, null is
        // returned and no capture starts.
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("TAG", "failed to create directory");
            return mediaFile;
        }

        // Names have one-second resolution, so two captures started within the same second get the
        // same file name, for example IMG_ followed by the timestamp and .png.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".png");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
        }

        return mediaFile;
    }

    /**
     * Resolves the label resource from the application info, so the result follows the device
     * locale.
     */
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    /* Checks if external storage is available for read and write */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera URI and the ID side must survive the activity being recreated while the
        // camera, picker or cropper is in front, because onActivityResult and loadThumbnails read
        // them afterwards.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
            idCardSide = savedInstanceState.getString("idCardSide");
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_withdraw_ways);
        // Injection must come before attachView, since presenter is null until the component fills
        // it.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        // Views must exist before loadBankInfo, whose callback writes into them through fillForm.
        initViews();
        loadBankInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Counterpart of the restore in onCreate; both keys must stay in step.
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
        outState.putString("idCardSide", idCardSide);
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

    /**
     * Binds the views and wires the listeners; the watchers are what keep the field flags and the
     * commit button current.
     */
    private void initViews() {
        frontIdLayout = findViewById(R.id.linearlayout4);
        backIdLayout = findViewById(R.id.linearlayout5);
        frontIdImage = (ImageView) findViewById(R.id.iv_zhengmian);
        backIdImage = (ImageView) findViewById(R.id.iv_fanmian);
        frontIdLayout.setOnClickListener(this);
        backIdLayout.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.commitBtn);
        bankLayout = (LinearLayout) findViewById(R.id.bankLayout);
        openBankLayout = (LinearLayout) findViewById(R.id.kaihuBankLayout);
        accountLabel = (TextView) findViewById(R.id.accountLabel);
        nameEdit = (EditText) findViewById(R.id.nameET);
        bankEdit = (EditText) findViewById(R.id.bankET);
        subBankEdit = (EditText) findViewById(R.id.subBankET);
        accountEdit = (EditText) findViewById(R.id.accountET);
        confirmAccountEdit = (EditText) findViewById(R.id.confirmAccountET);
        mobileEdit = (EditText) findViewById(R.id.mobileET);
        // Each watcher caps its field and recomputes its flag; typing a 23rd character here shows
        // a toast and cuts the text back to its first 20 characters.
        subBankEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 20) {
                    ToastUtils.showText("最多输入20个文字");
                    // This setText fires the same watcher again with 20 characters, which sets the
                    // flag and refreshes the button before the outer call does so again.
                    subBankEdit.setText(subBankEdit.getText().toString().substring(0,
                            20));
                }
                // Trimming means a field holding only spaces still counts as empty and keeps the
                // button disabled.
                subBankFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        bankEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 20) {
                    ToastUtils.showText("最多输入20个文字");
                    bankEdit.setText(bankEdit.getText().toString()
                            .substring(0, 20));
                }
                bankFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        mobileEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 20) {
                    ToastUtils.showText("最多输入20个数字");
                    mobileEdit.setText(mobileEdit.getText().toString().substring(0, 20));
                }
                mobileFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        confirmAccountEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both account fields allow 25 characters so Alipay accounts fit, even though a
                // bank card number must be 15 to 19 characters to pass isFormValid.
                if (s.length() > 25) {
                    ToastUtils.showText("最多输入25个数字");
                    confirmAccountEdit.setText(confirmAccountEdit.getText().toString().substring(0, 25));
                }
                confirmFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        accountEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 25) {
                    ToastUtils.showText("最多输入25个数字");
                    accountEdit.setText(accountEdit.getText().toString().substring(0, 25));
                }
                accountFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        nameEdit.addTextChangedListener(new LimitTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The name is capped at 10 characters, and commit requires at least 2.
                if (s.length() > 10) {
                    ToastUtils.showText("最多输入10个中文");
                    nameEdit.setText(nameEdit.getText().toString().substring(0, 10));
                }
                nameFilled = s.toString().trim().length() > 0;
                updateCommitButton();
            }
        });
        final CheckBox alipayCheck = (CheckBox) findViewById(R.id.cb_alipay);
        final CheckBox bankCardCheck = (CheckBox) findViewById(R.id.cb_bank_card);
        // The two check boxes form an exclusive pair: ticking Alipay sets payType 1, hides the
        // bank rows, relabels the account field and refills the form, then unticks the bank box.
        // That unticking runs the bank listener with false, which only sets Alipay to true again;
        // since it is already true no further callback fires, so the exchange stops after one
        // round.
        alipayCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    payType = 1;
                    bankLayout.setVisibility(View.GONE);
                    openBankLayout.setVisibility(View.GONE);
                    accountLabel.setText("支付宝账号");
                    fillForm(bankInfo);
                }
                // Runs for both ticking and unticking, so unticking one box ticks the other and
                // exactly one mode stays selected.
                bankCardCheck.setChecked(!isChecked);
            }
        });
        bankCardCheck
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            payType = 2;
                            bankLayout.setVisibility(View.VISIBLE);
                            openBankLayout.setVisibility(View.VISIBLE);
                            accountLabel.setText("卡号");
                            fillForm(bankInfo);
                        }
                        alipayCheck.setChecked(!isChecked);
                    }
                });

        findViewById(R.id.backBtn).setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    /**
     * Recomputes the button from the flags alone; Alipay mode ignores the bank name and branch
     * flags. Changing mode reaches here through fillForm's setText calls, which fire the watchers.
     */
    private void updateCommitButton() {
        if (payType == 1) {
            commitButton.setEnabled(
                    nameFilled && mobileFilled && confirmFilled && accountFilled
                            && frontUploaded && backUploaded
            );
        } else {
            commitButton.setEnabled(nameFilled && bankFilled && subBankFilled &&
                            mobileFilled && confirmFilled && accountFilled
                            && frontUploaded && backUploaded
            );
        }
    }

    /**
     * Used only for the bank card mode, after onClick has copied every field into the string
     * fields, which must not be null here. Example: a 16-digit number typed identically twice with
     * an 11-character mobile, a name of at least 2 characters and non-empty bank and branch
     * passes.
     */
    private boolean isFormValid() {
        return userName.length() >= 2 && mobile.length() == 11
                && 15 <= accountNumber.length() && accountNumber.length() <= 19
                && 15 <= confirmAccountNumber.length()
                && confirmAccountNumber.length() <= 19
                && accountNumber.equals(confirmAccountNumber)
                && bankName.length() > 0 && subBankName.length() > 0;

    }

    /**
     * Commit validates the form for the current mode and posts it; each ID card panel asks for the
     * camera permission and then offers camera or gallery for that side.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // Leaving by the back button returns the current account text, whether or not it
                // was bound.
                Intent outintent = new Intent();
                outintent.putExtra("cardnum", accountEdit.getText().toString());
                // The result code is payType (1 or 2), not RESULT_OK, so the caller can tell which
                // kind of account the number belongs to.
                setResult(payType, outintent);
                finish();
                break;
            case R.id.commitBtn:
                // Fields are read at click time, not taken from the watchers, so the checks below
                // see the exact current text.
                if (payType == 2) {
                    userName = nameEdit.getText().toString();
                    bankName = bankEdit.getText().toString();
                    subBankName = subBankEdit.getText().toString();
                    accountNumber = accountEdit.getText().toString();
                    confirmAccountNumber = confirmAccountEdit.getText()
                            .toString();
                    mobile = mobileEdit.getText().toString();
                    if (isFormValid()) {
                        bindBankCard();
                    } else {
                        // Only the first failing rule is reported, in the order name, bank,
                        // branch, card length, match, mobile.
                        if (userName.length() < 2) {
                            ToastUtils.showText("亲：名字必须大于两个字哦！");
                        } else if (bankName.length() == 0) {
                            ToastUtils.showText("亲：银行不能为空哦~");
                        } else if (subBankName.length() == 0) {
                            ToastUtils.showText("亲：开户行不能为空哦~");
                        } else if (accountNumber.length() < 15 || accountNumber.length() > 19) {
                            ToastUtils.showText("亲：您输入的银行卡号不合法，请重新输入！");
                        } else if (!accountNumber.equals(confirmAccountNumber)) {
                            ToastUtils.showText("亲：两次卡号输入不一致，请重新输入！");
                        } else if (mobile.length() != 11) {
                            ToastUtils.showText("亲：您输入的手机号码不合法，请重新输入！");
                        }
                    }

                }
                // This check is separate from the one above; since neither branch changes payType,
                // only one of the two runs per click.
                if (payType == 1) {
                    userName = nameEdit.getText().toString();
                    accountNumber = accountEdit.getText().toString();
                    confirmAccountNumber = confirmAccountEdit.getText().toString();
                    mobile = mobileEdit.getText().toString();
                    // Alipay accounts only need 2 characters and a matching confirmation; the bank
                    // card length range does not apply.
                    if (userName.length() < 2 || mobile.length() != 11 || accountNumber.length() < 2
                            || confirmAccountNumber.length() < 2 || !accountNumber.equals(confirmAccountNumber)) {

                        if (userName.length() < 2) {
                            ToastUtils.showText("亲：名字必须大于两个字哦！");
                        } else if (accountNumber.length() < 2) {
                            ToastUtils.showText("亲：支付宝账号长度必须大于两哦！");
                        } else if (!accountNumber.equals(confirmAccountNumber)) {
                            ToastUtils.showText("亲：两次账号输入不一致，请重新输入！");
                        } else if (mobile.length() != 11) {
                            ToastUtils.showText("亲：您输入的手机号码不合法，请重新输入！");
                        }

                    } else {
                        bindAlipay();
                    }
                }
                break;
            case R.id.linearlayout4:
                // The choice dialog appears only after the grant callback reports success;
                // otherwise the user is asked to grant the camera permission.
                grant("android.permission.CAMERA", new GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        if (state == PackageManager.PERMISSION_GRANTED || 1 == state) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                                    WithDrawWaysActivity.this);
                            builder.setTitle(R.string.upload_id_card)
                                    .setItems(R.array.select_pic, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // The side is recorded before the camera or picker
                                            // starts, so the crop result can be routed to the
                                            // right image.
                                            idCardSide = FragmentUpdateUserInfo.FOREGROUND_ID_CARD;
                                            switch (which) {
                                                case 0:
                                                    // Only the camera path needs the stored URI; the
                                                    // gallery path gets its URI from the result intent.
                                                    cameraImageUri = takePicFromCamera(WithDrawWaysActivity.this);
                                                    break;
                                                case 1:
                                                    takePicFromGallery(WithDrawWaysActivity.this);
                                                    break;
                                            }

                                        }
                                    });

                            builder.create().show();
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
                break;
            case R.id.linearlayout5:
                grant("android.permission.CAMERA", new GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        if (1 == state || state == PackageManager.PERMISSION_GRANTED) {
                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                                    WithDrawWaysActivity.this);
                            builder.setTitle(R.string.upload_id_card)
                                    .setItems(R.array.select_pic, new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            idCardSide = FragmentUpdateUserInfo.BACKGROUND_ID_CARD;
                                            switch (which) {
                                                case 0:
									/* 拍照 */
                                                    cameraImageUri = takePicFromCamera(WithDrawWaysActivity.this);
                                                    break;
                                                case 1:
									/* 从相册中选择 */
                                                    takePicFromGallery(WithDrawWaysActivity.this);
                                                    break;
                                            }

                                        }
                                    });

                            builder.create().show();
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
            // The back-side panel case reaches here as well, which only breaks out of the switch.
            default:
                break;
        }
    }

    /**
     * Camera and gallery results are both sent to the cropper; the crop result is uploaded with
     * the recorded ID side, and cancellation at any step does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The camera result carries no image itself; the photo is at the URI saved when the
            // capture was started.
            if (resultCode == RESULT_OK) {
                //照相成功
                ImageLoader.startCrop(cameraImageUri,this);
            } else if (resultCode == RESULT_CANCELED) {
                //取消拍照
            } else {
                //拍照失败
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (GALLERY_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            // The picker returns the chosen image's URI as the intent data.
            if (resultCode == RESULT_OK) {
                //选择成功
                ImageLoader.startCrop(data.getData(),this);
            } else if (resultCode == RESULT_CANCELED) {
                //取消选择
            } else {
                //选择失败
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            // The crop result is read from the intent before the result code is checked.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Only a successful crop starts an upload; the ID side is marked uploaded later, in
            // loadThumbnails, not here.
            if (resultCode == RESULT_OK) {
                //裁剪成功
                presenter.uploadPhoto(result.getUri(), idCardSide);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                //裁剪失败
                ToastUtils.showText("裁剪失败, 请重试!");
            }
        }
    }

    /**
     * Detaches the view from the presenter so later presenter callbacks are not delivered to a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The hardware back key returns the same result as the back button before finishing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            Intent intent = new Intent();
            intent.putExtra("cardnum", accountEdit.getText().toString());
            setResult(payType, intent);

            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the user's saved payout details by uid and fills the form; the loading indicator is
     * shown until the request answers either way.
     */
    private void loadBankInfo() {
        LoadingDialog.showLoading(true, this);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        httpClient.postAsync(this, HttpUrl.BANKINFO, params,
                new HttpCallback() {

                    @Override
                    protected void onSuccess(JSONObject json) {
                        try {

                            // The indicator is hidden before parsing, so a malformed response
                            // still clears it; a JSONException only prints a stack trace and
                            // leaves the form unfilled.
                            LoadingDialog.showLoading(false, WithDrawWaysActivity.this);
                            // Parsing into the shared object means later mode switches refill from
                            // the same server data.
                            bankInfo.parse(json.getJSONObject("data"));
                            fillForm(bankInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error, String errorCode,
                                             String description) {
                        LoadingDialog.showLoading(false, WithDrawWaysActivity.this);
                    }

                });
    }

    /**
     * Sends all six bank fields plus uid; the confirmation number is sent too, although onClick
     * has already checked that it matches.
     */
    private void bindBankCard() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("bank_username", userName);
        params.put("bank_name", bankName);
        params.put("bank_sub_name", subBankName);
        params.put("bank_card_no", accountNumber);
        params.put("bank_confirm_card_no", confirmAccountNumber);
        params.put("bank_user_mobile", mobile);
        // On success the screen closes and returns the bound card number; on failure it stays open
        // so the user can retry.
        httpClient.postAsync(this, HttpUrl.POST_BANKINFO, params,
                new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        ToastUtils.showText("绑定银行卡成功");
                        Intent intent = new Intent();
                        intent.putExtra("cardnum", accountEdit.getText().toString());
                        // The returned number is read from the field again at response time, not
                        // from the accountNumber captured at click time.
                        setResult(payType, intent);
                        finish();

                    }

                    @Override
                    protected void onFailure(Throwable error, String errorCode,
                                             String description) {
                        ToastUtils.showText("绑定银行卡失败");
                    }

                });
    }

    /**
     * Posts the Alipay fields, using the same endpoint as the bank card bind with different
     * parameter names.
     */
    private void bindAlipay() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("alipay_account", accountNumber);
        params.put("alipay_username", userName);
        params.put("alipay_confirm_account", confirmAccountNumber);
        params.put("alipay_user_mobile", mobile);

        // Closes the screen with payType 1 and the account text once the server accepts the
        // binding.
        httpClient.postAsync(this, HttpUrl.POST_BANKINFO, params,
                new HttpCallback() {
                    @Override
                    protected void onSuccess(JSONObject json) {
                        ToastUtils.showText("绑定支付宝成功");
                        Intent intent = new Intent();
                        intent.putExtra("cardnum", accountEdit.getText().toString());
                        setResult(payType, intent);
                        finish();

                    }

                    @Override
                    protected void onFailure(Throwable error, String errorCode,
                                             String description) {
                        showToast("绑定支付宝失败", false);
                        ToastUtils.showText("绑定支付宝失败");
                    }

                });
    }

    /**
     * Overwrites the visible fields with the stored values for the current mode, so edits typed in
     * the other mode are replaced when switching. Bank name and branch are left as they are in
     * Alipay mode because that mode hides and ignores them.
     */
    private void fillForm(BankInfo info) {
        if (payType == 1) {
            nameEdit.setText(info.getAlipayUsername());
            accountEdit.setText(info.getAlipayAccount());
            confirmAccountEdit.setText(info.getAlipayConfirmAccount());
            mobileEdit.setText(info.getAlipayUserMobile());
        } else {
            nameEdit.setText(info.getBankUsername());
            bankEdit.setText(info.getBankName());
            subBankEdit.setText(info.getBankSubName());
            accountEdit.setText(info.getBankCardNo());
            confirmAccountEdit.setText(info.getBankConfirmCardNo());
            mobileEdit.setText(info.getBankUserMobile());
        }
        // Both stored ID image URLs must be non-empty; then both sides count as uploaded and the
        // saved images are shown, and if either is missing neither flag is set here.
        if (!TextUtils.isEmpty(info.getFrontIdCardUrl()) && !TextUtils.isEmpty(info.getBackIdCardUrl())) {
            frontUploaded = true;
            backUploaded = true;
            updateCommitButton();
            ImageLoader.loadImage(this, frontIdImage, info.getFrontIdCardUrl());
            ImageLoader.loadImage(this, backIdImage, info.getBackIdCardUrl());
        }
    }

    /**
     * Routes the uploaded image by the side recorded when the photo was chosen; if idCardSide
     * matches neither constant, nothing is shown and no flag changes.
     */
    @Override
    public void loadThumbnails(Uri uri) {
        if (FragmentUpdateUserInfo.FOREGROUND_ID_CARD.equals(idCardSide)) {
            PicUtils.loadPic(frontIdImage, uri,null);
            frontUploaded = true;
            updateCommitButton();
        } else if (FragmentUpdateUserInfo.BACKGROUND_ID_CARD
                .equals(idCardSide)) {
            PicUtils.loadPic(backIdImage, uri,null);
            backUploaded = true;
            updateCommitButton();
        }
    }


    /**
     * Leaves the two earlier TextWatcher callbacks empty so each field's watcher only supplies
     * afterTextChanged.
     */
    private abstract static class LimitTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }
}
