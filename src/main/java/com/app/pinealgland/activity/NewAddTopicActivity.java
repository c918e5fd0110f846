/*
 * Lets the user write a short text post with a picture, choose which of their sub-accounts posts
 * it, and upload it. Typed text is checked as it arrives and counted against a cap. An unsent
 * draft is stored in SharePref on back or close and cleared after a successful upload. The picture
 * is either a random server picture named by randomPicId, or a camera or gallery image that goes
 * through the crop activity, is saved by BitmapSaver and is uploaded as a file. The role list
 * loads pages of sub-users through RoleAdapter and SubUserDataSource; choosing one changes uid and
 * username, which releaseTopic sends, and a successful release hands a Bundle describing the post
 * to the static ReleaseListener.
 */
package com.app.pinealgland.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.adapter.BaseListAdapter4;
import com.app.pinealgland.adapter.BaseViewHolder;
import com.app.pinealgland.data.AppRepository;
import com.app.pinealgland.data.other.LoadCallback;
import com.app.pinealgland.data.other.PageLoader;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.injection.util.NetworkUtil;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.utils.BitmapSaver;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.SystemUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewAddTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them to tell a
     * gallery pick, a camera shot and a finished crop apart.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_CROP = 3;
    private static final int REQUEST_CODE_EXTRA = 4;

    /**
     * SharePref key for the unsent draft: written on back and on close, read into the edit box in
     * initViews, and set to empty after a successful release.
     */
    private static final String TOPIC_DRAFT_KEY = "save_add_topic";

    /**
     * Static, so a caller can register it before this activity exists; the reference stays set
     * until setReleaseListener replaces it.
     */
    private static ReleaseListener releaseListener;

    /**
     * 关闭按钮
     */
    ImageButton cancelButton;

    /**
     * 下一步按钮
     */
    Button nextButton;

    /**
     * 预览图片
     */
    ImageView previewBg;

    /**
     * 内容编辑区
     */
    EditText contentEdit;

    /**
     * 当前字数/最大字数
     */
    TextView wordCountText;

    /**
     * Shows the big picture of whichever account is currently chosen to post; reloaded every time
     * a role is picked.
     */
    CircleImageView userPic;

    /**
     * 用户名称显示
     */
    TextView userNameText;

    /**
     * 导航栏
     */
    LinearLayout usernameLayout, roleLayout;

    /**
     * 背景
     */
    RelativeLayout backgroundLayout;
    /**
     * Pull-to-refresh list of the user's sub-accounts, shown inside roleLayout while the role
     * picker overlay is open.
     */
    private PullToRefreshListView listView;
    private RoleAdapter roleAdapter;

    /**
     * 导航名称
     */
    ImageView nameIcon;

    /**
     * topic类别导航栏
     */
    LinearLayout topicPaiLayout, topicXiangLayout, topicSuiJiLayout;
    /**
     * Injected at the end of onCreate; only releaseTopic uses it, and that runs after a click, so
     * injection has finished by then.
     */
    @Inject
    AppRepository dataService;

    /**
     * 生成的图片文件
     */
    String imagePath;
    /**
     * username and uid are the posting identity: taken from UserSession in initViews, replaced
     * when a role is picked, and sent by releaseTopic.
     */
    private String username;
    private String uid;


    /**
     * Snapshot of the edit box taken by readInput or on Next; used as the draft value, as the
     * release form field and in the listener Bundle.
     */
    private String content;

    /**
     * 输入内容的校验规则
     */
    private final String topicRegex = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}|[ftp://]{6}$";

    /**
     * URL of the random picture built by loadRandomPic; onTopicReleased overwrites it with the
     * crop output URI when a user picture was used.
     */
    String picUrl;
    /**
     * Sent as "rid" only when there is no uploaded image file; initViews calls loadRandomPic,
     * which replaces this starting value before any release.
     */
    String randomPicId = "1000";
    /**
     * Filled from data.id of a successful release reply and passed on to onTopicReleased.
     */
    private String topicId;

    /**
     * 最大允许字符数
     */
    private int maxWords = 105;
    /**
     * 当前文字
     */
    private int currentWords;

    /**
     * Compiled once; the watcher calls matches(), so an inserted chunk passes only if the whole
     * chunk fits one alternative.
     */
    private Pattern topicPattern = Pattern.compile(topicRegex);

    /**
     * textChanged 是否文字有变化  isRevertingText 是否回滚
     */
    private boolean textChanged, isRevertingText;
    /**
     * previousText 上一条文本.  selectionEnd 上一个结束位置
     */
    private String previousText = "";
    /**
     * Cursor end saved in beforeTextChanged; onTextChanged reads the inserted text starting here.
     * Example: cursor at 5, paste of 4 chars, so characters 5 to 9 are checked.
     */
    private int selectionEnd;
    /**
     * 是否为默认图片
     */
    private boolean usesDefaultPic = true;

    // 裁剪图片的文件路径
    private String cropPath;

    // 捕捉图片
    private Uri captureUri;

    /**
     * Set only after a cropped picture is saved, in the same block that clears usesDefaultPic, so
     * onTopicReleased reads it only when it is set.
     */
    private Uri imageUri;

    /**
     * File the crop activity writes to; kept across recreation with captureUri and cropPath
     * because this activity can be destroyed while the camera or crop app runs.
     */
    private Uri cropOutputUri;
    Bitmap croppedBitmap;

    // ===============================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the capture and crop targets so a result that arrives after recreation still
        // finds the URIs and path it was started with.
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable("captureUri");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
            cropPath = savedInstanceState.getString("cropPath");
        }
        setContentView(R.layout.new_activity_blurred);

        // The role list is built first; its listeners refer to views looked up in initViews, which
        // works because they run only on later user events.
        initRoleList();
        initViews();
        getActivityComponent().inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the targets that pending camera and crop results depend on.
        outState.putParcelable("captureUri", captureUri);
        outState.putParcelable("cropOutputUri", cropOutputUri);
        outState.putString("cropPath", cropPath);
    }

    // ===============================================================================================

    private void initRoleList() {
        listView = (PullToRefreshListView) findViewById(R.id.ptrListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row switches the posting identity to that account, closes the overlay
                // and redraws the list so bindRoleView moves the check mark to the new uid.
                UserEntity userEntity = (UserEntity) parent.getAdapter().getItem(position);
                uid = userEntity.getUid();
                username = userEntity.getUsername();
                PicUtils.loadPic(User.getUserPic(uid, "big.png"), userPic);
                userNameText.setText(username);

                backgroundLayout.setVisibility(View.GONE);
                roleLayout.setVisibility(View.GONE);
                roleAdapter.notifyDataSetChanged();
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Loads only while the widget is really refreshing: a pull down calls refleshAsync
                // and a pull up calls queryDataAsync, and both report to refreshCallback.
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    roleAdapter.refleshAsync(refreshCallback);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (refreshView.getState().equals(PullToRefreshBase.State.REFRESHING)) {
                    roleAdapter.queryDataAsync(refreshCallback);
                }
            }
        });
        // Posted to the main looper, so refreshUsers runs on a later turn, after the roleAdapter
        // assignment below has happened.
        Handler handler = new Handler();
        handler.postAtTime(new Runnable() {
            public void run() {
                refreshUsers();

            }
        }, 1000);

        // A page size of 20 reaches SubUserDataSource as its pageSize argument.
        roleAdapter = new RoleAdapter(this, 20);
        listView.setAdapter(roleAdapter);
        // Pull gestures are turned off; the list gets its data from refreshUsers.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    /**
     * Shared by every list load: either outcome stops the refresh indicator, and a failure also
     * shows its message.
     */
    private BaseListAdapter4.QueryCallback refreshCallback = new BaseListAdapter4.QueryCallback() {
        @Override
        public void onSuccess(int results) {
            listView.onRefreshComplete();
        }

        @Override
        public void onFailure(String message) {
            listView.onRefreshComplete();
            showToast(message, false);
        }
    };


    /**
     * 释放事件监听者
     *
     * @param releaseListener
     */
    public static void setReleaseListener(ReleaseListener releaseListener) {
        NewAddTopicActivity.releaseListener = releaseListener;
    }

    /**
     * 初始化页面参数
     */
    private void initViews() {
        roleLayout = (LinearLayout) findViewById(R.id.ll_juese);
        usernameLayout = (LinearLayout) findViewById(R.id.ll_username);

        backgroundLayout = (RelativeLayout) findViewById(R.id.bg_layout);

        cancelButton = (ImageButton) findViewById(R.id.btn_cencel);
        nextButton = (Button) findViewById(R.id.btn_next_step);
        previewBg = (ImageView) findViewById(R.id.iv_pre_bg);


        contentEdit = (EditText) findViewById(R.id.edtTxt_release);
        wordCountText = (TextView) findViewById(R.id.introduction_num_of_word);
        userPic = (CircleImageView) findViewById(R.id.userPic);
        userNameText = (TextView) findViewById(R.id.userName);
        nameIcon = (ImageView) findViewById(R.id.iv_name);

        topicPaiLayout = (LinearLayout) findViewById(R.id.topicPai);
        topicXiangLayout = (LinearLayout) findViewById(R.id.topicXiang);
        topicSuiJiLayout = (LinearLayout) findViewById(R.id.topicSuiJi);

        // All of these views send clicks to onClick, which switches on the view id.
        backgroundLayout.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        userPic.setOnClickListener(this);
        nameIcon.setOnClickListener(this);
        topicSuiJiLayout.setOnClickListener(this);
        usernameLayout.setOnClickListener(this);
        topicXiangLayout.setOnClickListener(this);
        topicPaiLayout.setOnClickListener(this);

        // Shows "0/105" before any text exists.
        wordCountText.setText(currentWords + "/" + maxWords);

        // The watcher is attached before the draft is restored below, so setText runs through it:
        // a 40-char draft shows "40/105" and sets currentWords to 40.
        initContentWatcher();
        initDefaults();

        // The logged-in session account posts unless the user picks another role.
        username = UserSession.getInstance().getUsername();
        uid = UserSession.getInstance().getUid();
        PicUtils.loadPic(User.getUserPic(uid, "big.png"), userPic);
        userNameText.setText(username);

        contentEdit.setText(SharePref.getInstance().getString(TOPIC_DRAFT_KEY));
        // A null imagePath means the random picture is used; loadRandomPic picks one.
        imagePath = null;
        loadRandomPic();
    }

    /**
     * 监听输入内容变化, 校验新增内容并更新字数显示
     */
    private void initContentWatcher() {

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Marks a real change so afterTextChanged only updates the counter after a change
                // notification.
                textChanged = true;
                if (!isRevertingText) {
                    // Only insertions of 3 or more characters at once, such as a paste, are
                    // checked. Example: pasting "hi there" fails, because the space fits no
                    // alternative of the pattern.
                    if (count >= 3 && s.length() >= selectionEnd + count) {
                        CharSequence changes = s.subSequence(selectionEnd, selectionEnd + count);
                        Matcher matcher = topicPattern.matcher(changes.toString());
                        boolean isMatch = matcher.matches();
                        // A mismatch only sets the flag. While it is set, beforeTextChanged stops
                        // saving selectionEnd and previousText, and the next onTextChanged clears
                        // the flag without checking anything.
                        if (!isMatch) {
                            isRevertingText = true;
                        }
                    }
                } else {
                    isRevertingText = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes the snapshot before the edit, unless the flag from onTextChanged is set.
                if (!isRevertingText) {
                    selectionEnd = contentEdit.getSelectionEnd();
                    previousText = s.toString();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes length/max and picks the over-cap colour past 105 (e.g. "106/105") or the
                // normal colour otherwise; currentWords is what the Next button checks.
                if (textChanged) {
                    wordCountText.setText(s.length() + "/" + maxWords);
                    if (s.length() > maxWords) {
                        wordCountText.setTextColor(ColorUtils.parseColor("#ed1941"));
                    }
                    if (s.length() <= maxWords) {
                        wordCountText.setTextColor(ColorUtils.parseColor("#edeeef"));
                    }
                    currentWords = s.length();
                    textChanged = false;
                }
            }
        });
    }


    /**
     * KEYCODE_BACK:判断activity是否需要销毁
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back stores the current text as the draft, then closes; returning true consumes the key,
        // so the default back handling doesn't run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            readInput();
            SharePref.getInstance().saveString(TOPIC_DRAFT_KEY, content);
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * 点击监听器
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The name icon and the name row both open the role picker and its dimmed background.
            case R.id.iv_name:
            case R.id.ll_username:
                roleLayout.setVisibility(View.VISIBLE);
                backgroundLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_cencel:
                // Close keeps the draft the same way as back.
                readInput();
                SharePref.getInstance().saveString(TOPIC_DRAFT_KEY, content);
                finish();

                finish();

                break;

            case R.id.btn_next_step:
                // Checks the count kept by the watcher: more than 105 characters or an empty box
                // gets a toast. Otherwise Next is disabled until releaseTopic's callbacks turn it
                // back on, which blocks double submits.
                if (currentWords > maxWords) {
                    showToast("最多只能输入" + maxWords + "个字", true);
                } else if (currentWords <= 0) {
                    showToast("心情不能为空", false);
                } else {
                    nextButton.setEnabled(false);
                    content = contentEdit.getText().toString();
                    showLoadingDialog();
                    releaseTopic();
                }
                break;

            case R.id.bg_layout:
                backgroundLayout.setVisibility(View.GONE);
                roleLayout.setVisibility(View.GONE);
                break;

            case R.id.topicPai:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to a temp jpg; captureUri is kept, and saved
                // with the instance state, so the capture result can be cropped.
                this.captureUri = Uri.fromFile(FileUtil.getTempJPGFile(".jpg"));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureUri);

                // A null resolveActivity means no app can take the photo, so the user is told
                // instead of the activity being started.
                if (cameraIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(cameraIntent, REQUEST_CAPTURE);
                } else {
                    ToastUtils.showText("未安装照相机应用!");
                }
                break;

            case R.id.topicXiang:
                // Gallery pick; the chosen image comes back as data.getData() under REQUEST_PICK.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                if (FragmentUpdateUserInfo.resolveIntent(intent, this)) {
                    startActivityForResult(intent, REQUEST_PICK);
                }
                break;

            case R.id.topicSuiJi:
                // Drops any cropped file, so releaseTopic sends rid for the new random picture.
                imagePath = null;
                loadRandomPic();
                break;

            default:
                break;
        }
    }

    // ===============================================================================================

    /**
     * 按屏幕宽度设置预览背景的尺寸
     */
    private void initPreviewSize() {
        // Makes the preview square: its height is the screen width, so a 1080 px wide screen gives
        // 1080 px. The black overlay gets the same size and background alpha 80 out of 255.
        previewBg = (ImageView) findViewById(R.id.iv_pre_bg);
        ImageView previewBlackBg = (ImageView) findViewById(R.id.iv_pre_blackbg);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils2.getScreenWidth(this));
        previewBg.setLayoutParams(lp);
        previewBlackBg.setLayoutParams(lp);
        previewBlackBg.getBackground().setAlpha(80);
    }


    private void loadRandomPic() {
        // Picks a new id and marks the preview as the default picture again. With a 1080 px screen
        // and id 512, the URL ends in "512/p.jpg!880_880", that is width minus 200 on each side.
        randomPicId = String.valueOf(NumberUtils.randomInRange(1, 2048));
        usesDefaultPic = true;
        picUrl = HttpUrl.DEFAULT_PIC + randomPicId + "/p.jpg!" + (ScreenUtils2.getScreenWidth(this) - 200) + "_" + (ScreenUtils2.getScreenWidth(this) - 200);
        PicUtils.loadPic(picUrl, previewBg);
        AppLog.verbose("---------pic" + picUrl);
    }

    private void initDefaults() {
        initPreviewSize();

        // Stores "TOPICGUIDE" under "suiJiGuide" the first time; on later runs the value is
        // non-empty and is left alone.
        String str = SharePref.getInstance().getString("suiJiGuide");
        if (TextUtils.isEmpty(str)) {
            SharePref.getInstance().saveString("suiJiGuide", "TOPICGUIDE");
        }
    }


    // ===============================================================================================

    public void readInput() {
        // Called before the draft is saved; username is read back from the displayed name, which
        // follows the chosen role.
        content = contentEdit.getText().toString();
        username = userNameText.getText().toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Both pick and capture lead to cropImage, so every user picture passes through
                // the crop step before it is shown or uploaded.
                case REQUEST_PICK:
                    if (data != null) {
                        cropImage(data.getData());
                    }
                    break;

                case REQUEST_CAPTURE:
                    // The camera wrote to captureUri, so the result intent is not read.
                    cropImage(this.captureUri);
                    break;

                case REQUEST_CROP:
                    if (resultCode == Activity.RESULT_CANCELED) {
                        return;
                    }

                    if (data != null) {
                        try {
                            // Decodes the crop output file, then rotates it by the orientation
                            // that BitmapSaver.readPictureDegree reads for cropPath.
                            croppedBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(cropOutputUri));
                            croppedBitmap = BitmapSaver.rotateBitmap(croppedBitmap, BitmapSaver.readPictureDegree(cropPath));
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        if (croppedBitmap != null) {
                            try {
                                // The shown crop is square too: the width matches the parent and
                                // the height is the screen width.
                                int picWidth = ScreenUtils2.getScreenWidth(this);
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, picWidth);
                                // The bitmap is saved to a file before it is shown; that file path
                                // is what releaseTopic uploads as topicIcon.
                                imagePath = BitmapSaver.saveBitmap(this, croppedBitmap);
                                // Only a saved crop makes the preview count as a user picture.
                                imageUri = this.cropOutputUri;
                                usesDefaultPic = false;
                                previewBg.setLayoutParams(param);
                                // Clears any previous drawable before the cropped bitmap is set.
                                previewBg.setImageResource(0);
                                previewBg.setImageBitmap(croppedBitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no bitmap there is no file, so a release falls back to sending
                            // rid.
                            imagePath = null;
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param output 待裁剪图片的uri
     */
    public void cropImage(Uri output) {
        // Asks the crop action for a 1:1 crop scaled to 400x400. return-data false makes it write
        // to the file from createCropOutputUri instead of returning the bitmap, so the
        // REQUEST_CROP branch reads cropOutputUri.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(output, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 10);
        intent.putExtra("aspectY", 10);
        intent.putExtra("outputX", 400);
        intent.putExtra("outputY", 400);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropOutputUri());

        startActivityForResult(intent, REQUEST_CROP);
    }

    private Uri createCropOutputUri() {
        // Sets both fields the crop result branch reads; it is called before each crop, so every
        // crop gets new temp-file targets.
        cropPath = FileUtil.getTempJPGFile(".jpg").getAbsolutePath();
        cropOutputUri = Uri.fromFile(FileUtil.getTempJPGFile(".jpg"));

        return this.cropOutputUri;
    }

    /**
     * 发布话题
     */
    public void releaseTopic() {
        // Form fields for the release; subType and banNewRole are sent as fixed "1" values, and
        // uid and username are the chosen role.
        Map<String, String> nameValues = new HashMap<String, String>();
        nameValues.put("uid", uid);
        nameValues.put("content", content);
        nameValues.put("subType", "1");
        nameValues.put("banNewRole", "1");
        nameValues.put("username", username);

        // With no cropped file the server is told which random picture to use through rid.
        if (imagePath == null) {
            nameValues.put("rid", randomPicId);
        }

        // The upload is wrapped in a subscription handed to addSubscription; imagePath is the file
        // sent as "topicIcon".
        addSubscription(
                dataService.uploadFormFile(HttpUrl.RELEASE, nameValues, "topicIcon", imagePath)
                        .subscribe(new rx.Subscriber<Object>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                                cancelLoadingDialog();
                                showToast(getString(R.string.message_network_error), false);
                                nextButton.setEnabled(true);
                            }

                            @Override
                            public void onNext(Object o) {
                                // Each emitted result is cast to JSONObject and handled by
                                // onSuccess below.
                                onSuccess((JSONObject) o);
                            }

                            public void onSuccess(JSONObject t) {
                                AppLog.verbose(t.toString());
                                // a release the server refused keeps the text and says why
                                if (!"0".equals(t.optString("code"))) {
                                    cancelLoadingDialog();
                                    showToast(t.optString("msg"), false);
                                    nextButton.setEnabled(true);
                                    return;
                                }
                                // Success clears the edit box, which goes through the watcher and
                                // resets the counter. If data.id is missing, topicId keeps its old
                                // value and the steps below still run.
                                contentEdit.setText("");
                                try {
                                    NewAddTopicActivity.this.topicId = t.getJSONObject("data").getString("id");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                onTopicReleased(topicId, UserSession.getInstance().getUid());
                                nextButton.setEnabled(true);

                                // Empties the per-user "_topic_tag" entry for the session uid.
                                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "_topic_tag", "");
                                // Reports RESULT_OK to the caller and closes; the draft is set to
                                // empty so it isn't restored next time.
                                setResult(Activity.RESULT_OK);
                                finish();
                                SharePref.getInstance().saveString(TOPIC_DRAFT_KEY, "");
                            }
                        })
        );
    }

    public void onTopicReleased(String topicId,String userId) {
        // Builds the Bundle for the listener. "uri" is the random picture URL, or the crop output
        // URI string when a user picture was used; "uid" is whatever the caller passes.
        showToast(getString(R.string.toast_release_suc), false);

        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("uid", userId);
        bundle.putString("author", username);
        bundle.putString("type", UserSession.getInstance().getType());
        bundle.putInt("topic_type", 1);
        bundle.putString("subType", "1");
        if (!usesDefaultPic) {
            picUrl = imageUri.toString();
        }
        bundle.putString("uri", picUrl);
        bundle.putString("topic_id", topicId);

        // Without a registered listener the release still succeeds; only the toast is shown.
        if (releaseListener != null) {
            releaseListener.onReleased(bundle);
        }
    }

    /**
     * @action 刷新并清空
     */
    private void refreshUsers() {
        // Shows the refresh indicator and reloads the list through the same callback that stops
        // it.
        listView.setRefreshing();
        roleAdapter.refleshAsync(refreshCallback);
    }


    /**
     * Receives the keys content, uid, author, type, topic_type, subType, uri and topic_id.
     */
    public interface ReleaseListener {
        void onReleased(Bundle bundle);
    }

    /**
     * Pages of sub-accounts come from SubUserDataSource, and every row uses item_my_role.
     */
    class RoleAdapter extends BaseListAdapter4<UserEntity, BaseViewHolder> {
        public RoleAdapter(Context context, int pageSize) {
            super(context, pageSize);
        }

        @Override
        protected PageLoader<UserEntity> createDataSource() {
            return new SubUserDataSource();
        }

        @Override
        protected int getLayoutId(int position) {
            return R.layout.item_my_role;
        }

        /**
         * Always builds a RoleViewHolder, which is what keeps the cast in bindData valid.
         */
        protected RoleViewHolder createViewHolder(View convertView, int viewType) {
            return new RoleViewHolder(convertView);
        }


        protected void bindRoleView(final RoleViewHolder holder, final UserEntity info, int position) {
            // Both branches set the box, because recycled rows could otherwise keep an old check
            // mark; only the row whose uid equals the chosen uid is checked.
            if (info.getUid().equals(uid)) {
                holder.roleCheck.setChecked(true);
            } else {
                holder.roleCheck.setChecked(false);
            }

            PicUtils.loadPic(info.getPic().getSmall(), holder.thumbView);
            holder.nameView.setText(info.getUsername());
            // Groups as (uid non-null and equal to the session sub-uid) or (session sub-uid equals
            // "0"); when that holds the name gets the highlight colour, otherwise grey.
            if (info.getUid() != null && (info.getUid().equals(UserSession.getInstance().getSubuid())) || UserSession.getInstance().getSubuid().equals("0")) {
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.listener_tag_red));
            } else {
                holder.nameView.setTextColor(getContext().getResources().getColor(R.color.gray_normal));
            }

            // Does the same as a row click, but only when the tap leaves the box checked.
            holder.roleCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.roleCheck.isChecked()) {
                        uid = info.getUid();
                        username = info.getUsername();
                        PicUtils.loadPic(User.getUserPic(uid, "big.png"), userPic);
                        userNameText.setText(username);

                        backgroundLayout.setVisibility(View.GONE);
                        roleLayout.setVisibility(View.GONE);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        protected void bindData(BaseViewHolder con, UserEntity item, int position) {
            bindRoleView((RoleViewHolder) con, item, position);
        }
    }

    class SubUserDataSource implements PageLoader<UserEntity> {

        @Override
        public List<UserEntity> loadPage(int pageNo, int pageSize) {
            return null;
        }

        @Override
        public void loadPageAsync(int pageNo, int pageSize, final LoadCallback<List<UserEntity>> callback) {
            // The token sent with each page request is the device Android ID.
            String token = SystemUtils.getAndroidId(AppApplication.getApp().getApplication().getApplicationContext());

            Map<String, String> params = new HashMap<String, String>();
            // Always asks for the session account's sub-users, whichever role is chosen.
            params.put("uid", UserSession.getInstance().getUid());
            params.put("page", String.valueOf(pageNo));
            params.put("pageSize", String.valueOf(pageSize));
            params.put("token", token);
            httpClient.postAsync(NewAddTopicActivity.this, HttpUrl.SUB_USER, params, new HttpCallback() {
                @Override
                protected void onFailure(Throwable error, String title, String msg) {
                    // A failure reaches the callback only when there is no network connection.
                    if (!NetworkUtil.isNetworkConnected()) {
                        callback.onFailure("貌似没网络哦~");
                    }
                }

                @Override
                protected void onSuccess(JSONObject t) {
                    // Turns data.list into UserEntity items in server order; a JSON error is
                    // passed to onFailure with a "no more data" message.
                    List<UserEntity> list = new ArrayList<UserEntity>();
                    try {
                        JSONArray jsonArray = t.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UserEntity info = new UserEntity();
                            info.parse(jsonArray.getJSONObject(i));
                            list.add(info);
                        }
                        callback.onSuccess(list);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        onFailure(null, "", "没有更多的数据可更新~");
                    }
                }
            });
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding reuses them.
     */
    class RoleViewHolder extends BaseViewHolder {
        ImageView thumbView;
        TextView nameView;
        RelativeLayout buttonLayout;
        CheckBox roleCheck;

        public RoleViewHolder(View convertView) {
            super(convertView);
            thumbView = (ImageView) convertView.findViewById(R.id.thumb);
            nameView = (TextView) convertView.findViewById(R.id.tv_name);
            buttonLayout = (RelativeLayout) convertView.findViewById(R.id.layout_btn_role);
            roleCheck = (CheckBox) convertView.findViewById(R.id.cb_role);
        }
    }
}
