/*
 * Lets the signed-in user view and edit their avatar, name, sex, birthday and introduction.
 * onCreate fills views from UserSession and the launching intent, then asks the server for
 * birthday and introduction. onResume refreshes uid, name and introduction from the session unless
 * the matching changed flag marks a local edit. Each edit either opens a child activity for a
 * result, handled in onActivityResult, or a date picker whose dismissal posts the birthday.
 * Leaving through the back button or back key calls finishWithResult, which returns a sex flag,
 * the picked age and whether an avatar upload started.
 */
package com.app.pinealgland.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.Entity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.logic.user.UserViewHelper;
import com.app.pinealgland.model.User;
import com.app.pinealgland.utils.DataUtil;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.BitmapSaver;
import com.app.pinealgland.utils.ImageLoader2;
import com.app.pinealgland.widget.CircleImageView;
import com.michael.easydialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心编辑页面
 */

public class MineCenterActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout introduceArea; // 简介
    private TextView nameText;
    private TextView sexText;
    private TextView birthText;
    private TextView uidText;
    private TextView introduceText; // 简介显示的内容
    /**
     * Set once the name editor returns a result and cleared by the REQUEST_USER_INFO branch; while
     * true, onResume keeps the edited name instead of the session username.
     */
    private boolean nameChanged;
    /**
     * Becomes true when uploadThumb starts, before the server answers, and is returned to the
     * caller as "isChange".
     */
    private boolean thumbChanged;
    /**
     * Set when the date picker opens and not cleared anywhere in this class, so every later picker
     * dismissal posts the birthday.
     */
    private boolean birthChanged;
    /**
     * Set as soon as the introduction editor opens, so onResume does not overwrite text that
     * onActivityResult has just filled.
     */
    private boolean introduceChanged;
    private CircleImageView thumbImage;
    private static final int REQUEST_NAME_EDIT = 101;
    private static final int REQUEST_USER_INFO = 4;
    private static final int REQUEST_INTRODUCTION = 5;
    /**
     * Starts as the "birthday" intent extra and is replaced by the picker's yyyyMMdd text;
     * saveBirthday sends this field, not the label text.
     */
    private String birthday;
    private Button guideButton;
    private int mYear = 0, mMonth = 0, mDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_center);
        initViews();
        loadUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        uidText.setText(UserSession.getInstance().getUid());
        if (!nameChanged)
            nameText.setText(UserSession.getInstance().getUsername());

        // Both a Java null and the literal text "null" display as an empty introduction.
        String introduction = (null != UserSession.getInstance().getIntroduce() && !UserSession.getInstance().getIntroduce().equals("null")) ? UserSession.getInstance().getIntroduce() : "";
        if (!introduceChanged) {
            introduceText.setText(introduction);
        }
        // Paired with MobclickAgent.onPause so the analytics session covers the time this screen
        // is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @SuppressLint("NewApi")
    private void initViews() {
        thumbImage = (CircleImageView) findViewById(R.id.mine_center_thumb);
        // introduceText and introduceArea are bound before the synthetic tap below, because that
        // tap reaches onClick, which reads introduceText and anchors the guide on introduceArea.
        introduceText = (TextView) findViewById(R.id.introduce);

        guideButton = (Button) findViewById(R.id.my_center_guide);
        guideButton.setOnClickListener(this);

        introduceArea = (RelativeLayout) findViewById(R.id.introduceBtn);
        introduceArea.setOnClickListener(this);

        // The guide fires only while the "jianJieGuide" preference is empty and checkType accepts
        // the user type; showIntroduceGuide stores that key, so after the first time it stays
        // quiet. This runs before loadUserInfo fills the introduction.
        if (TextUtils.isEmpty(SharePref.getInstance().getString("jianJieGuide")) && StringUtils2.checkType(UserSession.getInstance().getType())) {
            // Feeds a down/up pair at the button's top-left corner, which routes to onClick's
            // my_center_guide branch.
            simulateTouch(guideButton, 0, 0);

        }

        ImageView backButton = (ImageView) findViewById(R.id.mine_center_back);
        nameText = (TextView) findViewById(R.id.mine_center_name);
        sexText = (TextView) findViewById(R.id.mine_center_sex);
        uidText = (TextView) findViewById(R.id.mine_center_uid);
        birthText = (TextView) findViewById(R.id.mine_center_birth);
        birthText.setText(getIntent().getStringExtra("birthday"));
        //当前用户生日
        birthday = getIntent().getStringExtra("birthday");

        uidText.setText(UserSession.getInstance().getUid());
        nameText.setText(UserSession.getInstance().getUsername());

        if (!TextUtils.isEmpty(UserSession.getInstance().getSex())) {
            // Integer.valueOf throws NumberFormatException on a non-numeric sex; values other than
            // 0, 1 or 2 leave the label untouched.
            switch (Integer.valueOf(UserSession.getInstance().getSex())) {
                case 0:
                    sexText.setText("");
                    break;
                case 1:
                    sexText.setText("");
                    break;
                case 2:
                    sexText.setText("");
                    break;
            }
        }


        // The avatar URL is built from the uid plus "normal.png", not from the session's stored
        // picture.
        ImageLoader2.loadImage(User.getUserPic(UserSession.getInstance().getUid(), "normal.png"), thumbImage);

        RelativeLayout nameEditArea = (RelativeLayout) findViewById(R.id.name_edit_area);
        RelativeLayout thumbEditArea = (RelativeLayout) findViewById(R.id.thumb_edit_area);
        RelativeLayout sexEditArea = (RelativeLayout) findViewById(R.id.sex_edit_area);
        RelativeLayout birthEditArea = (RelativeLayout) findViewById(R.id.birth_edit_area);

        sexEditArea.setOnClickListener(this);
        birthEditArea.setOnClickListener(this);
        nameEditArea.setOnClickListener(this);
        thumbEditArea.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    private void loadUserInfo() {
        //获取个人信息
        Map<String, Object> params = new HashMap<>();
        params.put("uid", UserSession.getInstance().getUid());
        // On success it overwrites the birthday label and the introduction; a missing "data" or
        // "birthday" key throws JSONException, which is only printed, and skips setting the
        // introduction.
        httpClient.postAsync(this, HttpUrl.GET_USERINFO, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                try {
                    cancelLoadingDialog();
                    AppLog.verbose(json.toString());
                    birthText.setText(json.getJSONObject("data").getString("birthday"));
                    String introduce = json.getJSONObject("data").getString("introduce");
                    String content = (introduce != null && !introduce.equals("null")) ? introduce : "";
                    introduceText.setText(content);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable e, String code, String msg) {
                cancelLoadingDialog();
                // Failures show a toast only when the device is offline; server errors are silent.
                if (!NetworkUtil.isNetworkAvailable())
                    showToast("貌似没网络哦~", false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_center_back:
                finishWithResult();
                break;
            case R.id.thumb_edit_area:
                grant(Manifest.permission.CAMERA, new GrantResultCallBack() {
                    @Override
                    public void callBack(int grantResult) {
                        // Only grant results 0 and 1 open the picture dialog; any other value
                        // shows a toast.
                        if (grantResult == 0 || 1 == grantResult) {
                            PhotoUtils.showTakePicDialog(MineCenterActivity.this, "");
                        } else {
                            ToastUtils.showText("");
                        }
                    }
                });

                break;
            case R.id.name_edit_area:
                Intent intent1 = new Intent(MineCenterActivity.this, NameEditActivity.class);
                startActivityForResult(intent1, REQUEST_NAME_EDIT);
                break;
            case R.id.sex_edit_area:
                Intent intent2 = new Intent(MineCenterActivity.this, SexEditActivity.class);
                intent2.putExtra("", sexText.getText().toString());
                // Request code 10 is matched by the sex branch of onActivityResult.
                startActivityForResult(intent2, 10);
                break;
            case R.id.birth_edit_area:
                // With no date, the picker opens at 1 January 1990. Otherwise characters 0-3, 5-6
                // and 8-9 are read as year, month and day, so "1995-07-23" gives 1995, 7, 23; text
                // shorter than ten characters throws.
                String mDate = birthText.getText().toString();
                if (TextUtils.isEmpty(mDate)) {
                    showBirthDatePicker(1990, 1, 1);
                } else {
                    String mYear = mDate.substring(0, 4);
                    String mMouth = mDate.substring(5, 7);
                    String mDay = mDate.substring(8, 10);
                    showBirthDatePicker(Integer.parseInt(mYear), Integer.parseInt(mMouth), Integer.parseInt(mDay));
                }
                // Set before the picker returns, so dismissing it posts the current birthday
                // whether a date was set or the dialog was cancelled.
                birthChanged = true;
                break;
            case R.id.introduceBtn:
                Intent intent = new Intent(MineCenterActivity.this, IntroductionActivity.class);
                intent.putExtra("content", introduceText.getText().toString());
                startActivityForResult(intent, REQUEST_INTRODUCTION);
                introduceChanged = true;
                break;
            case R.id.my_center_guide:
                // The guide appears only while the introduction is empty; a filled one makes this
                // tap do nothing.
                if (TextUtils.isEmpty(introduceText.getText()))
                    showIntroduceGuide();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The result intent is set before the activity closes, so the caller sees it on back as
        // well as on the back button.
        finishWithResult();
        super.onBackPressed();
    }

    private void simulateTouch(View dst, float x, float y) {
        // DOWN is stamped now and UP 1000 ms later at the same point; both go straight to
        // onTouchEvent, bypassing dispatch, and are recycled because obtain() takes them from a
        // shared pool.
        long time = SystemClock.uptimeMillis();
        MotionEvent touchDown = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent touchUp = MotionEvent.obtain(time + 1000, time + 1000, MotionEvent.ACTION_UP, x, y, 0);

        dst.onTouchEvent(touchDown);
        dst.onTouchEvent(touchUp);
        touchDown.recycle();
        touchUp.recycle();
    }

    // 简介引导提示

    void showIntroduceGuide() {
        // The key is written before the dialog shows, so the automatic guide in initViews never
        // repeats, even if this dialog is dismissed at once.
        SharePref.getInstance().saveString("jianJieGuide", "jianJieGuide");
        View guide = getLayoutInflater().inflate(R.layout.layout_tip_content_horizontal, null);
        ((TextView) guide.findViewById(R.id.easy_text)).setText("优秀的简介可以更好地展示自己");

        new EasyDialog(this).setLayout(guide).setBackgroundColor(getResources().getColor(R.color.easy_dailog))
                .setLocationByAttachedView(introduceArea).setGravity(1).setTouchOutsideDismiss(true)
                .setMatchParent(false).setMarginLeftAndRight(24, 24).show();
    }


    /**
     * Stays 0 until a valid date is picked, so a result sent without picking reports age 0.
     */
    private int age;

    private void finishWithResult() {
        Intent intent = new Intent();
        // The flag is "0" when the sex label is empty and "1" otherwise.
        intent.putExtra("", sexText.getText().toString().equals("") ? "0" : "1");
        intent.putExtra("age", age);
        intent.putExtra("isChange", thumbChanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 生日选择
     */
    private void showBirthDatePicker(int calenderYear, int calenderMonth, int calenderDay) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Years outside 1910-2016 only show a toast; birthday, label and session keep
                // their old values.
                if (year < 1910 || year > 2016) {
                    showToast("超出可设置范围", true);
                } else {
                    // DatePicker months are 0-based, so July arrives as 6. With padding, year
                    // 1995, month 6, day 3 becomes "19950703".
                    month = month + 1;
                    String monthStr = month + "";
                    String dayStr = day + "";
                    if (month < 10) {
                        monthStr = "0" + month;
                    }
                    if (day < 10) {
                        dayStr = "0" + day;
                    }
                    birthday = year + "" + monthStr + "" + dayStr + "";
                    birthText.setText(birthday);

                    mYear = year;
                    // Parsing the padded strings gives back plain ints, "07" becomes 7, for the
                    // xingzuo lookup.
                    mMonth = Integer.valueOf(monthStr);
                    mDay = Integer.valueOf(dayStr);
                    Log.e("MOUTH,DAY", mMonth + "   " + mDay);
                    // The xingzuo value is written both to the session and to its User object so
                    // both copies agree.
                    UserSession.getInstance().setXingzuo(DataUtil.getXingZuo(mMonth, mDay));
                    UserSession.getInstance().getUser().xingzuo = DataUtil.getXingZuo(mMonth, mDay);
                    // Age is the current calendar year minus the birth year; a 1995 birthday gives
                    // 25 in 2020 whatever the month.
                    age = Calendar.getInstance().get(Calendar.YEAR) - year;
                    Log.e("mAge", age + "");
                    UserSession.getInstance().getUser().age = age + "";
                    UserSession.getInstance().setAge(age + "");
                }
            }
        }, calenderYear, calenderMonth - 1, calenderDay);


        // The window's attributes are copied and widened to full screen width, then applied after
        // show().
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(datePickerDialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        datePickerDialog.show();
        datePickerDialog.getWindow().setAttributes(params);
        //回调
        datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (birthChanged) {
                    saveBirthday();
                }
            }
        });
    }

    private void saveIntroduce() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("field", "introduce");
        // The value is the label text as it stands, so if the editor returned no text the old
        // introduction is posted again.
        params.put("value", introduceText.getText().toString());
        httpClient.postAsync(this, HttpUrl.EDIT_INFO, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                // Shows the server's "msg" field, which is empty if absent because optString is
                // used.
                ToastUtils.showText(json.optString("msg"));
            }

            @Override
            protected void onError(Throwable e, String code, String msg) {
                if (!NetworkUtil.isNetworkAvailable())
                    showToast("貌似没网络哦~", false);
            }
        });
    }

    private void saveBirthday() {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("field", "birthday");
        params.put("value", String.valueOf(birthday));
        // A null or empty birthday skips the request entirely, even though params already holds
        // String.valueOf(birthday).
        if (!TextUtils.isEmpty(birthday))
            httpClient.postAsync(this, HttpUrl.EDIT_INFO, params, new HttpCallback() {
                @Override
                protected void onSuccess(JSONObject json) {
                    showToast("", false);
                }

                @Override
                protected void onError(Throwable e, String code, String msg) {
                    if (!NetworkUtil.isNetworkAvailable())
                        showToast("貌似没网络哦~", false);
                }
            });
    }

    private void uploadThumb(String imageData) {
        showLoadingDialogWithMessage("头像上传中请稍后...");
        // Set before the request, so the caller is told the avatar changed even when the upload
        // fails.
        thumbChanged = true;
        Map<String, Object> params = new HashMap<>();
        params.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        params.put("uploadPhotoData", imageData);
        httpClient.postAsync(this, HttpUrl.UPLOAD_THUMB, params, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                AppLog.verbose("" + json);
                try {
                    Entity.Pic pc = new Entity.Pic();
                    // The returned picture is stored in the session, and markAllReflash(true) is
                    // called before the loading dialog closes; a JSONException skips both and
                    // leaves the dialog open.
                    pc.parse(json.getJSONObject("data"));
                    UserSession.getInstance().setPic(pc);
                    UserViewHelper.markAllReflash(true);
                    cancelLoadingDialog();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onError(Throwable e, String code, String msg) {
                cancelLoadingDialog();
                // Shows the server message when one is given, else a fallback toast.
                if (TextUtils.isEmpty(msg))
                    showToast("", false);
                else
                    showToast(msg, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only RESULT_OK results are handled; a cancelled child activity changes nothing here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_USER_INFO:
                    introduceChanged = false;
                    nameChanged = false;
                    // Clears both changed flags so the next onResume shows session values again,
                    // and reloads the avatar and introduction from the session; the session
                    // birthday must parse as a long.
                    UserViewHelper.loadPic(UserSession.getInstance().getPic().getSmall(), thumbImage, true);
                    birthText.setText(DataUtil.format(Long.parseLong(UserSession.getInstance().getBirthday()), false));
                    introduceText.setText(UserSession.getInstance().getIntroduce());
                    break;
                case REQUEST_NAME_EDIT:
                    nameText.setText(intent.getStringExtra("name"));
                    nameChanged = true;
                    break;
                case 279:
                    // A taken picture and a selected picture both go to cutHeadPic. The cropped
                    // result arrives in the 281 branch.
                    PhotoUtils.cutHeadPic(this, PhotoUtils.getResultFromTakePic());
                    break;
                case 281:
                    try {
                        // The cropped temp image is Base64-encoded for upload, then shown locally
                        // at once; any failure in either step is printed and swallowed.
                        uploadThumb(BitmapSaver.toBase64(this, PhotoUtils.getResultUriFromTemp()));
                        PicUtils.loadPic(thumbImage, PhotoUtils.getResultUriFromTemp(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 278:
                    PhotoUtils.cutHeadPic(this, PhotoUtils.getResultFromSelectPic(intent));
                    break;
                case 10://性别
                    // A missing extra defaults to 1, so only an explicit 0 takes the first branch.
                    int sex = intent.getIntExtra("", 1);
                    if (sex == 0)
                        sexText.setText("");
                    else {
                        sexText.setText("");
                    }

                    break;
            }
        }
        // The introduction result is handled outside the switch. A null intent or "result" keeps
        // the current text, but saveIntroduce still runs.
        if (requestCode == REQUEST_INTRODUCTION && resultCode == RESULT_OK) {
            String data = null;
            if (intent != null) {
                data = intent.getStringExtra("result");
            }
            if (data != null)
                introduceText.setText(data);
            saveIntroduce();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog that may still be showing from an unfinished avatar upload.
        cancelLoadingDialog();
    }
}
