/*
 * Builds a spokesman application from the user's session data and the user's edits, then posts it
 * to the server. Each row opens its own editor. Nickname and sex use dialogs, the avatar uses the
 * photo picker and cropper, and the manifesto uses a separate activity whose text comes back
 * through onActivityResult. The avatar is uploaded as soon as a processed picture arrives, apart
 * from the application. The application itself sends only the text the rows show at confirm time.
 * Both requests go through httpClient5.
 */
package com.app.pinealgland.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.widget.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请代言人
 */
public class SpokesmanWriteInfoActivity extends BaseActivity implements View.OnClickListener {

    // 核心控件
    private TextView nicknameView, sexView, manifestoView;
    /**
     * Shows the avatar. It shows the fresh bitmap right after processing, then reloads from the
     * session picture once the upload succeeds.
     */
    private CircleImageView thumbView;
    /**
     * Fetched in onCreate and used only by showNicknameDialog to bring up the keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Shared by the application post and the avatar upload.
     */
    private HttpClient httpClient5 = new HttpClient();
    /**
     * onActivityResult matches this code next to the photo codes 278, 279 and 281, so its value
     * must stay distinct from them.
     */
    private final int manifestoRequestCode = 0x628;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokesman_write_info);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // initViews looks up views, so setContentView must run before it.
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("申请代言人");
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        findViewById(R.id.ll_nickname).setOnClickListener(this);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        // Pre-filled from the session, so an untouched nickname is submitted unchanged.
        nicknameView.setText(UserSession.getInstance().getUsername());

        findViewById(R.id.ll_sex).setOnClickListener(this);
        sexView = (TextView) findViewById(R.id.tv_sex);
        // A session sex of "0" shows 男, and any other value, null included, shows 女. The submitted
        // sex is this display text, not the session code.
        sexView.setText("0".equals(UserSession.getInstance().getSex()) ? "男" : "女");

        findViewById(R.id.ll_thumb).setOnClickListener(this);
        thumbView = (CircleImageView) findViewById(R.id.thumb);

        // Fills the avatar with the user's current head picture before any new one is chosen.
        UserViewHelper.loadNormalHead(thumbView);


        findViewById(R.id.ll_manifesto).setOnClickListener(this);
        manifestoView = (TextView) findViewById(R.id.tv_manifesto);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_confirm:
                // Confirm sends the application through submitApplication.
                submitApplication();
                break;
            case R.id.ll_nickname:
                // The nickname row opens the edit dialog built in showNicknameDialog.
                showNicknameDialog();
                break;
            case R.id.ll_sex:
                showSexDialog();
                break;
            case R.id.ll_thumb:
                // The taken or selected picture is handled later in onActivityResult under the
                // photo request codes.
                PhotoUtils.showTakePicDialog(this, "上传头像");
                break;
            case R.id.ll_manifesto:
                Intent intent = new Intent(this, SpokesmanManifestoActivity.class);
                // The current manifesto is passed along so the editor opens with the existing
                // text. Its reply returns under manifestoRequestCode.
                intent.putExtra("isNext", "1");
                intent.putExtra("manifesto", manifestoView.getText().toString());
                startActivityForResult(intent, manifestoRequestCode);
                break;
        }
    }

    private void showSexDialog() {
        new AlertDialog.Builder(this)
                .setTitle("选择性别")
                .setSingleChoiceItems(new String[]{"男", "女"}, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sexView.setText(which == 0 ? "男" : "女");
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void submitApplication() {
        // Every value is read from the row text, so sex goes as 男 or 女 and the manifesto goes
        // under the key "slogen".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", UserSession.getInstance().getUid());
        params.put("username", nicknameView.getText().toString());
        params.put("sex", sexView.getText().toString());
        params.put("slogen", manifestoView.getText().toString());
        httpClient5.postAsync(this, HttpUrl.SPOKESMAN_APPLY, params, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject json) {

                try {
                    showToast(json.getString("msg"), false);
                    // The app-wide isAgent flag is set only if reading "msg" succeeds. The success
                    // dialog below is shown either way.
                    AppApplication.isAgent = "1";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog cannot be cancelled, so its single button, which finishes the
                // activity, is the only way out.
                new AlertDialog.Builder(SpokesmanWriteInfoActivity.this)
                        .setMessage("认证成功")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }

            @Override
            protected void onFailure(Throwable t, String error, String msg) {
                // On failure only a toast appears, and the form stays open with its values for
                // another try.
                showToast(msg, false);
            }
        });
    }


    private void showNicknameDialog() {
        // The dialog is shown before its window flags change. Clearing FLAG_NOT_FOCUSABLE and
        // FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom view take keyboard input, which an
        // AlertDialog window otherwise blocks.
        final Dialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        // Reuses the group-name dialog layout and only replaces its title.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_group_name, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("请输入昵称");
        final EditText nicknameEdit = (EditText) view.findViewById(R.id.et_group_name);
        nicknameEdit.setText(nicknameView.getText().toString());
        // Places the cursor after the pre-filled nickname.
        nicknameEdit.setSelection(nicknameEdit.length());
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            // Snapshot taken in beforeTextChanged on every edit, so afterTextChanged can put back
            // the text from before an edit that ran too long.
            String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An edit that goes past 10 characters restores the previous text, cut to 10
                // characters if it was already longer. For
                // example, pasting 3 characters into 9 puts the 9 back. The setText call runs this
                // watcher again, but the restored text is at most 10 characters, so it does not
                // loop.
                if (s.toString().length() > 10) {
                    nicknameEdit.setText(previousText.length() > 10 ? previousText.substring(0, 10) : previousText);
                    nicknameEdit.setSelection(nicknameEdit.length());
                    showToast("最多为10个文字", false);
                }
            }
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies the text exactly as typed, including an empty string.
                nicknameView.setText(nicknameEdit.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        // Works with SOFT_INPUT_STATE_VISIBLE above to open the keyboard with the dialog.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    // 上传头像

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelling the picker, cropper or manifesto editor leaves
        // everything unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Camera (279) and gallery (278) results both go to cutHeadPic. Case 281 then gets
                // the processed bitmap and its encoded form through afterPicHandler.
                case 279:
                    PhotoUtils.cutHeadPic(this, PhotoUtils.getResultFromTakePic());
                    break;
                case 278:
                    PhotoUtils.cutHeadPic(this, PhotoUtils.getResultFromSelectPic(data));
                    break;
                case 281:
                    PhotoUtils.afterPicHandler(new PhotoUtils.PhotoResultCallback() {
                        @Override
                        public void onResult(Bitmap result, String encodedPic) {
                            // The upload starts first, and the preview shows the new bitmap at
                            // once without waiting for the server.
                            uploadThumb(encodedPic);
                            thumbView.setImageBitmap(result);
                        }
                    });
                    break;
                case manifestoRequestCode:
                    // The manifesto editor returns its text in the "manifesto" extra.
                    String manifesto = data.getStringExtra("manifesto");
                    manifestoView.setText(manifesto);
                    break;
            }
        }
    }

    private void uploadThumb(String data) {
        // The loading dialog opened here is closed in onFailure, and in onJsonResult after the
        // picture is parsed and stored.
        showLoadingDialogWithMessage("头像上传中请稍后...");
        Map<String, String> params = new HashMap<String, String>();
        // The uid is passed through String.valueOf before it goes into the parameters.
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("uploadPhotoData", data);
        httpClient5.postAsync(this, HttpUrl.UPLOAD_THUMB, params, new HttpCallback() {
            @Override
            protected void onJsonResult(JSONObject json) {
                AppLog.verbose(json + "");
                try {
                    Entity.Pic pic = new Entity.Pic();
                    // Parses the "data" object into a Pic and stores it in the session.
                    // markAllReflash(true) marks head views for a reload, and the thumb is
                    // reloaded from that session picture.
                    pic.parse(json.getJSONObject("data"));
                    UserSession.getInstance().setPic(pic);
                    UserViewHelper.markAllReflash(true);

                    // 更新本身头像
                    UserViewHelper.loadNormalHead(thumbView);


                    cancelLoadingDialog();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String error, String msg) {
                cancelLoadingDialog();
                showToast(msg + "", false);
            }
        });
    }
}
