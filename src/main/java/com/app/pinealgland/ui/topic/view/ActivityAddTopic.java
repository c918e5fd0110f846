/*
 * Lets the user write a short text topic over a background picture and submit it through an
 * injected presenter. onCreate injects and attaches the presenter, then initViews builds a two-tab
 * pager of FragmentAddTopic and registers click handlers. It also installs a text watcher that
 * caps length and line count, takes the session user as author, restores a saved draft and picks a
 * random default background. Gallery and camera results go through a 1:1 crop, whose output
 * replaces the background and clears useDefaultPic. The next-step button validates the text and
 * calls release, and addTopicHome later hands a Bundle to the static OnPostTopicListener.
 */
package com.app.pinealgland.ui.topic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.model.User;
import com.app.pinealgland.ui.topic.presenter.AddTopicPresenter;
import com.app.pinealgland.utils.BitmapSaver;
import com.app.pinealgland.utils.FileUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.ScreenUtils2;
import com.app.pinealgland.utils.StatisticsUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Implements View.OnClickListener so every registered view routes through onClick, and
 * AddTopicView so the presenter can call setPhotoUri and setNextBtn back on it.
 */
public class ActivityAddTopic extends BaseActivity implements View.OnClickListener, AddTopicView {


    /**
     * TYPE and TYPE2 are passed to the two pager fragments under the "mType" key, and
     * SAVE_ADD_TOPIC is the SharePref key that holds the unsent draft text.
     */
    public static final String TYPE = "type1";
    public static final String TYPE2 = "type2";
    public static final String SAVE_ADD_TOPIC = "save_add_topic";

    /**
     * Request codes compared in onActivityResult; crop results arrive under CropImage's own
     * request code instead.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;
    private static final int REQUEST_CROP = 4;
    /**
     * SharePref flag set when the user taps the guide overlay away; initViews reads it into
     * guideShown.
     */
    private static final String PREF_GUIDE = "com.app.pinealgland.ui.topic.view.ActivityAddTopic.PREF_GUIDE";
    /**
     * Enforced in two places: the text watcher reverts any edit past 105 characters or 8 lines,
     * and the next-step click rechecks the length.
     */
    private static final int MAX_TEXT_LENGTH = 105;
    private static final int MAX_LINES = 8;
    private static final int TAB_COUNT = 2;

    private String content;
    private String authorName;
    private String userId;

    private Uri tempUri;
    private String picUrl;

    /**
     * Once true, showTipsDialog returns at once, so the guide overlay is added at most once per
     * activity instance.
     */
    private boolean guideShown;

    private PullToRefreshListView listView;

    private RelativeLayout bgLayout;
    private LinearLayout roleLayout;
    private LinearLayout usernameLayout;
    private int selectionIndex;
    private boolean isReleasing;
    private boolean isPhotoChanged;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextWatcher textWatcher;

    ImageButton btnCancel;
    TextView btnNextStep;
    ImageView ivPreBg;
    EditText contentEdit;
    CircleImageView userPic;
    TextView userName;
    ImageView ivName;
    LinearLayout topicPaiLayout;
    LinearLayout topicXiangLayout;
    LinearLayout topicSuiJiLayout;
    Bitmap photoBitmap;

    @Inject
    AddTopicPresenter presenter;

    private final String nameRegex = "^([a-z]|[A-Z]|[0-9]|[\u2e80-\u9fff]){3,}|"
            + "@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?|[wap.]{4}|[www.]{4}|"
            + "[blog.]{5}|[bbs.]{4}|[.com]{4}|[.cn]{3}|[.net]{4}|[.org]{4}|[http://]{7}"
            + "|[ftp://]{6}$";
    /**
     * Indexed by TopicPagerAdapter.getPageTitle, so it needs one entry per fragment added in
     * initPager.
     */
    private final String[] tabTitles = new String[]{"背景图", "昵称"};

    /**
     * Replaced by a random id in initDefaultPhoto during onCreate; sent with every addTopic call,
     * whether or not a custom picture is chosen.
     */
    String picId = "1000";

    /**
     * Local path of a user-chosen background; null means none, and release passes it as is.
     */
    private String photoUrl;
    /**
     * 昵称的输入格式
     */
    private Pattern pattern = Pattern.compile(nameRegex);

    /**
     * Snapshot taken before each edit so restoreLastText can undo an edit that breaks a limit.
     */
    private String lastText = "";
    private int count = 0;

    /**
     * The listener is static, so it is shared by every instance and stays set until replaced;
     * addTopicHome calls it only when it is non-null.
     */
    public static void setOnPostTopicListener(OnPostTopicListener listener){
        postTopicListener = listener;
    }
    private static OnPostTopicListener postTopicListener;

    public interface OnPostTopicListener {
        void onTopicPosted(Bundle bundle);
    }

    /**
     * The type is stored under the "type" extra.
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent intent = new Intent(context, ActivityAddTopic.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_addtopic);
        // Injection must come before attachView, and attaching before initViews means the
        // presenter is ready before any click can reach release.
        getActivityComponent().inject(this);
        presenter.attachView(this);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("TAG","暂停");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching stops the presenter from calling back into a destroyed view.
        presenter.detachView();
        Timber.d("系统回收");
    }


    /**
     * Switches the author to another uid and name, loads that user's large avatar and hides the
     * role picker, the same as tapping the dimmed background.
     */
    public void cbRoleClick(String uid, String authName) {
        this.userId = uid;
        this.authorName = authName;
        ImageLoader.loadImage(this, userPic, User.getUserPic(uid, "big.png"));
        userName.setText(authorName);
        bgLayout.setVisibility(View.GONE);
        roleLayout.setVisibility(View.GONE);
    }

    /**
     * Draws a new id from NumberUtils.randomInRange(1, 2048) and builds a square size suffix from
     * the screen height minus 200. For example, height 1920 and id 37 give DEFAULT_PIC +
     * "37/p.jpg!1720_1720". Setting useDefaultPic makes addTopicHome report this picUrl instead of
     * cropUri.
     */
    public void getDefaultPhoto() {
        picId = String.valueOf(NumberUtils.randomInRange(1, 2048));
        useDefaultPic = true;
        picUrl = HttpUrl.DEFAULT_PIC + picId
                + "/p.jpg!" + (ScreenUtils2.getScreenHeight(this) - 200) + "_" + (ScreenUtils2.getScreenHeight(this) - 200);
        ImageLoader.loadImage(this,ivPreBg, picUrl);
    }

    private void initViews() {
        roleLayout = (LinearLayout) findViewById(R.id.ll_juese);
        usernameLayout = (LinearLayout) findViewById(R.id.ll_username);
        bgLayout = (RelativeLayout) findViewById(R.id.bg_layout);
        btnCancel = (ImageButton) findViewById(R.id.btn_cencel);
        btnNextStep = (TextView) findViewById(R.id.btn_next_step);
        ivPreBg = (ImageView) findViewById(R.id.iv_pre_bg);
        contentEdit = (EditText) findViewById(R.id.edtTxt_release);
        userPic = (CircleImageView) findViewById(R.id.userPic);
        userPic = (CircleImageView) findViewById(R.id.userPic);
        userPic = (CircleImageView) findViewById(R.id.userPic);
        userName = (TextView) findViewById(R.id.userName);
        ivName = (ImageView) findViewById(R.id.iv_name);
        topicPaiLayout = (LinearLayout) findViewById(R.id.topicPai);
        topicXiangLayout = (LinearLayout) findViewById(R.id.topicXiang);
        topicSuiJiLayout = (LinearLayout) findViewById(R.id.topicSuiJi);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        initPager();

        bgLayout.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        userPic.setOnClickListener(this);
        ivName.setOnClickListener(this);
        topicSuiJiLayout.setOnClickListener(this);
        topicXiangLayout.setOnClickListener(this);
        topicPaiLayout.setOnClickListener(this);

        // The watcher is attached before the draft is restored at setText below, so the restored
        // draft also passes through the length and line checks.
        initTextWatcher();
        // initGuide also sizes the background and its dark overlay to full screen height.
        initGuide();

        authorName = UserSession.getInstance().getUsername();
        userId = UserSession.getInstance().getUid();
        Glide.with(this).load(User.getUserPic(userId, "big.png")).into(userPic);
        userName.setText(authorName);
        //如果之前输入过内容，自动显示之前的输入内容
        String localData = SharePref.getInstance().getString(SAVE_ADD_TOPIC);
        contentEdit.setText(localData);
        // Starts with no custom picture, so release sends null until a crop, setPhoto or the
        // presenter sets it.
        photoUrl = null;

        initDefaultPhoto();

        guideShown = SharePref.getInstance().getBoolean(PREF_GUIDE);

        // This listener is never removed, so showTipsDialog runs on every layout pass; guideShown
        // limits it to one overlay. Waiting for layout gives contentEdit real positions and sizes
        // for placing the guide image.
        contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showTipsDialog();
            }
        });
    }

    /**
     * Builds two FragmentAddTopic instances that differ only in mType. setupWithViewPager then
     * takes the tab labels from the adapter's getPageTitle, and each page selection only logs an
     * analytics event.
     */
    private void initPager() {

        List<Fragment> fragments = new ArrayList<>();

        Bundle bundle = new Bundle();
        bundle.putString("mType",TYPE);
        FragmentAddTopic fragmentAddTopic = FragmentAddTopic.newInstance(bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("mType",TYPE2);
        FragmentAddTopic fragmentAddTopic2 = FragmentAddTopic.newInstance(bundle2);

        fragments.add(fragmentAddTopic);
        fragments.add(fragmentAddTopic2);

        TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(ActivityAddTopic.this,"N_NullBBS_New_Tab");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Inner, not static, so getPageTitle can read the activity's tabTitles.
     */
    class TopicPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public TopicPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target across activity recreation, so a REQUEST_CAMERA result can still
        // locate the captured file to crop.
        outState.putParcelable("cameraUri", cameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    public void setStrPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    private void initTextWatcher() {
        textWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                // Records the text as it was before this change; afterTextChanged reverts to it.
                lastText = s.toString();
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // length() counts UTF-16 chars, so typing a 106th character puts back the
                // 105-character text and shows a toast.
                if(contentEdit.length() > MAX_TEXT_LENGTH){
                    restoreLastText();
                    ToastUtils.showText("心情字数不超过105字");
                }
                // getLineCount includes lines wrapped by the view's width, not only explicit
                // newlines.
                if (contentEdit.getLineCount() > MAX_LINES) {
                    restoreLastText();
                    ToastUtils.showText("心情行数不超过8行");
                }
            }
        };
        contentEdit.addTextChangedListener(textWatcher);
    }

    private void restoreLastText() {
        // The watcher is removed while the text is replaced, so this setText does not re-enter
        // afterTextChanged and overwrite lastText; the cursor then moves to the end.
        contentEdit.removeTextChangedListener(textWatcher);
        contentEdit.setText(lastText);
        int length = contentEdit.length();
        contentEdit.setSelection(length);
        contentEdit.addTextChangedListener(textWatcher);
    }

    /**
     * Removes one character per call: the one before a collapsed cursor when 1 ≤ cursor < length,
     * otherwise the last one. For example, "abc" with the cursor at 2 becomes "ac".
     */
    private void trimExcessLines(Editable s) {
        if (contentEdit.getLineCount() > MAX_LINES) {
            String text = s.toString();
            int selStart = contentEdit.getSelectionStart();
            int selEnd = contentEdit.getSelectionEnd();
            if (selStart == selEnd && (selStart < text.length() && selStart >= 1)) {
                // remove one character
                text = text.substring(0, selStart - 1) + text.substring(selStart);
            } else {
                // remove one character from the end
                text = text.substring(0, s.length() - 1);
            }
            contentEdit.setText(text);
            contentEdit.setSelection(contentEdit.getText().length());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // On ACTION_DOWN the current text is saved as the draft, even if empty, and the
                // event is consumed; other actions and keys use default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    getContent();
                    SharePref.getInstance().saveString(SAVE_ADD_TOPIC, content);
                    finish();
                    ret = true;
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed background closes the role picker that iv_name opens.
            case R.id.bg_layout:
                bgLayout.setVisibility(View.GONE);
                roleLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_cencel:
                getContent();
                SharePref.getInstance().saveString(SAVE_ADD_TOPIC, content);
                finish();
                finish();
                break;
            case R.id.btn_next_step:
                // Checks run in order: too long, empty, then only spaces. For example, "   " has
                // length 3 and passes the first two checks but fails the trim check.
                count = contentEdit.length();
                if (count > 105) {
                    showToast("最多只能输入105个字", true);
                    return;
                }
                if (count <= 0) {
                    showToast("心情不能为空", false);
                    return;
                }
                String edtTxt = contentEdit.getText().toString();
                if (edtTxt.trim().isEmpty()) {
                    showToast("内容不能都为空格", false);
                    return;
                }
                // Disabled to block repeated submits; setNextBtn lets the presenter enable it
                // again.
                btnNextStep.setEnabled(false);
                content = contentEdit.getText().toString();

                showLoadingDialog();

                release();
                break;
            case R.id.iv_name:
                roleLayout.setVisibility(View.VISIBLE);
                bgLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Camera capture target, set through setUriPhotoToken and read when REQUEST_CAMERA returns.
     */
    private Uri cameraUri;

    public void setUriPhotoToken(Uri uri) {
        this.cameraUri = uri;
    }

    /**
     * Both views take the full screen height, and an alpha of 80 out of 255 on the black overlay's
     * background dims the picture behind the text.
     */
    private void fitBackgroundToScreen() {
        ivPreBg = (ImageView) findViewById(R.id.iv_pre_bg);
        ImageView ivPreBlackBg = (ImageView) findViewById(R.id.iv_pre_blackbg);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.getScreenHeight(this));
        ivPreBg.setLayoutParams(layoutParams);

        ivPreBlackBg.setLayoutParams(layoutParams);
        ivPreBlackBg.getBackground().setAlpha(80);
    }

    /**
     * Same id and URL scheme as getDefaultPhoto, but loads through Glide and logs the URL.
     */
    private void initDefaultPhoto() {

        //使用随机照片
        picId = String.valueOf(NumberUtils.randomInRange(1, 2048));
        useDefaultPic = true;

        picUrl = HttpUrl.DEFAULT_PIC + picId
                + "/p.jpg!" + (ScreenUtils2.getScreenHeight(this) -200) + "_" + (ScreenUtils2.getScreenHeight(this) -200);
        Glide.with(this)
                .load(picUrl)
                .into(ivPreBg);

        AppLog.verbose("---------pic" + picUrl);
    }

    private void initGuide() {
        fitBackgroundToScreen();
        // Writes the "suiJiGuide" marker only when nothing is stored yet, so a later value is
        // never overwritten.
        if (TextUtils.isEmpty(SharePref.getInstance().getString("suiJiGuide"))) {
            SharePref.getInstance().saveString("suiJiGuide", "TOPICGUIDE");
        }
    }

    /**
     * Copies the edit text and the displayed author name into the fields before a draft is saved.
     */
    public void getContent() {
        content = contentEdit.getText().toString();
        authorName = userName.getText().toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, capture or crop leaves the current background and photoUrl unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK:
                if (data != null) {
                    cutPic(data.getData());
                }
                break;
            case REQUEST_CAMERA:
                // The camera writes into cameraUri, so the result intent is not read here.
                cutPic(cameraUri);
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // The crop path becomes photoUrl for upload, and its Uri becomes cropUri for the
                // listener bundle. The background is then resized to full screen height and shows
                // the cropped image.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                photoUrl = result.getUri().getPath();
                cropUri = result.getUri();
                useDefaultPic = false;
                int screenHeight1 = ScreenUtils2.getScreenHeight(this);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        screenHeight1);
                ivPreBg.setLayoutParams(lp1);
                PicUtils.loadPic(ivPreBg,result.getUri(),null);
                break;

        }
    }

    /**
     * Starts a crop fixed at a 1:1 aspect; its result comes back under
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public void cutPic(Uri uri) {
        ImageLoader.startCropWithAspect(uri, this, 1, 1);
    }

    /**
     * @return 返回一个指向临时文件的uri
     */
    private Uri createTempUri() {
        // Sets cropUri and clears useDefaultPic together, which addTopicHome relies on.
        tempFilePath = FileUtil.getTempJPGFile(".jpg").getAbsolutePath();
        tempUri = Uri.fromFile(FileUtil.getTempJPGFile(".jpg"));
        this.cropUri = tempUri;
        useDefaultPic = false;
        return tempUri;
    }

    public void setPhoto(Bitmap photoBitmap) {
        // A bitmap is saved through BitmapSaver to obtain the path sent on release, while null
        // clears photoUrl. If saving throws, the exception is printed before the view is touched.
        if (photoBitmap != null) {
            try {
                int screenHeight = ScreenUtils2.getScreenHeight(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        screenHeight);
                photoUrl = BitmapSaver.saveBitmap(this, photoBitmap);
                ivPreBg.setLayoutParams(lp);
                ivPreBg.setImageResource(0);
                ivPreBg.setImageBitmap(photoBitmap);

            } catch (Exception e) {

                e.printStackTrace();
            }
        } else {

            this.photoUrl = null;
        }

    }


    /**
     * Logs statistics event "202" first; content must already hold the text copied by the
     * next-step click.
     */
    public void release() {
        StatisticsUtils.getInstance().uploadData("202");
        presenter.addTopic(userId, authorName, content, photoUrl, picId);

    }


    @Override
    public void setPhotoUri(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    @Override
    public void setNextBtn(boolean b) {
        btnNextStep.setEnabled(b);
    }

    private boolean useDefaultPic = true;
    private String cropPicUrl;
    private Uri cropUri;

    private String tempFilePath;
    /**
     * Builds the bundle for the listener. topic_type is fixed at 1 and subType at "1". "uri"
     * carries the crop Uri string for a custom picture, otherwise the default picture URL.
     */
    public void addTopicHome(String topicId, String uid) {
        showToast(getString(R.string.toast_release_suc), false);
        //回调给父页面
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("uid", uid);
        bundle.putString("author", authorName);
        bundle.putString("type", UserSession.getInstance().getType());
        bundle.putInt("topic_type", 1);
        bundle.putString("subType", "1");
        // cropUri is set wherever useDefaultPic is cleared (createTempUri and a finished crop),
        // so it is non-null whenever it is read here.
        if (!useDefaultPic) {
            picUrl = cropUri.toString();
        }
        bundle.putString("uri", picUrl);
        bundle.putString("topic_id", topicId);

        if(postTopicListener != null){
            postTopicListener.onTopicPosted(bundle);
        }
    }


    //提示框
    public void showTipsDialog() {
        if (guideShown) {
            return;
        }
        final RelativeLayout guideLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.dialog_add_topic_guide, null);
        final ViewGroup decorView = ((ViewGroup) (getWindow().getDecorView().findViewById(android.R.id.content)));
        ImageView ivPreBox = (ImageView) guideLayout.findViewById(R.id.guide_iv);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ivPreBox.getLayoutParams();
        // Takes the centre of contentEdit in content-view coordinates. For example, a left of 40,
        // a width of 600 and a guide image 100 wide give cursorX 340 and a left margin of 290,
        // which centres the image; its top margin is the edit's vertical centre.
        int cursorX = getAbsoluteLeft(contentEdit) + contentEdit.getWidth() / 2;
        int cursorY = getAbsoluteTop(contentEdit, decorView) + contentEdit.getHeight() / 2;
        lp.setMargins(cursorX - ivPreBox.getDrawable().getIntrinsicWidth() / 2, cursorY, 0, 0);

        // Added to the content frame so it covers the screen; a tap removes it and saves
        // PREF_GUIDE, so later instances skip the guide.
        decorView.addView(guideLayout);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decorView.removeView(guideLayout);
                SharePref.getInstance().setBoolean(PREF_GUIDE, true);
            }
        });
        // Set right away so later layout passes do not add more overlays.
        guideShown = true;
    }

    //绝对左边
    private int getAbsoluteLeft(View myView) {
        // Adds each ancestor's left offset until the parent is the root view.
        if (myView.getParent() == myView.getRootView())
            return myView.getLeft();
        else
            return myView.getLeft()
                    + getAbsoluteLeft((View) myView.getParent());
    }

    //绝对上边
    private int getAbsoluteTop(View myView, ViewGroup decorView) {
        // Stops at decorView, so the view must sit inside it; each step adds the parent's top
        // offset.
        if (myView.getParent() == decorView)
            return myView.getTop();
        else
            return myView.getTop()
                    + getAbsoluteTop((View) myView.getParent(), decorView);
    }

}
