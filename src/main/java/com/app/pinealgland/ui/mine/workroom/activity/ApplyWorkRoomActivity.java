/*
 * Runs the form for applying for a workroom or, in compile mode, editing an existing one. The form
 * holds a head image, a name of at most nine characters, an introduction and tags, plus phone
 * binding and a deposit for a new application. setUpView picks the layout variant from the
 * "isCompile" extra and fills the form from SharePref drafts or intent extras before the name
 * watcher is attached. Sub-screens started for a result (intro, tags, photo, phone, payment)
 * report back through onActivityResult. Four flags, set as each field is filled, gate submission
 * in validateInput, and the injected ApplyWorkRoomPresenter sends the application.
 */
package com.app.pinealgland.ui.mine.workroom.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.dialog.PromptDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.GlideImageTarget;
import com.app.pinealgland.ui.base.widgets.SimpleWebActivity;
import com.app.pinealgland.ui.mine.workroom.presenter.ApplyWorkRoomPresenter;
import com.app.pinealgland.ui.mine.workroom.view.ApplyOrganizationView;
import com.app.pinealgland.ui.songYu.pay.view.PayActivity;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.PhotoUtils;
import com.app.pinealgland.utils.PicUtils;
import com.app.pinealgland.utils.StringUtils2;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.utils.UiUtils;
import com.app.pinealgland.utils.color.ColorUtils;
import com.app.pinealgland.view.AutoLinesView;

import javax.inject.Inject;

public class ApplyWorkRoomActivity extends RBaseActivity implements ApplyOrganizationView {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.tv_introduction)
    TextView tvIntroduction;
    @Bind(R.id.tv_cash_deposit_money)
    TextView tvCashDepositMoney;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.alv_tag)
    AutoLinesView alvTag;
    @Bind(R.id.ll_money)
    LinearLayout llMoney;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.fl_bind_phone)
    FrameLayout flBindPhone;
    @Bind(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @Bind(R.id.tv_h5)
    TextView tvH5;
    @Bind(R.id.cash_deposit_money_tips_iv)
    ImageView cashDepositMoneyTipsIv;
    @Bind(R.id.ll_tag)
    LinearLayout llTag;
    @Bind(R.id.agreement_tv)
    TextView agreementTv;

    /**
     * Injected at the start of setUpView and attached in setUpData. Every submitApplication call
     * goes through it, and onDestroy detaches it.
     */
    @Inject
    ApplyWorkRoomPresenter presenter;

    /**
     * Set only after a load from a URI succeeds in loadHeadFromUri. It is passed to
     * submitApplication and saved as a string in the draft.
     */
    private Uri headUri;
    /**
     * Tags as one underscore-separated string, exactly as last given to showTags. It is forwarded
     * unchanged to WorkRoomTagActivity, the draft and the presenter.
     */
    private String tag;
    /**
     * True when editing an existing workroom. It is read once from the intent in setUpView and
     * decides the layout, the data source, the back behaviour and what tv_right does.
     */
    private boolean compileMode;
    /**
     * contentChanged is raised by edits made after the restore and is read only by onBackPressed.
     * validateInput checks the four valid flags in order. phoneBound is set true in compile mode,
     * so the phone check never blocks an edit.
     */
    private boolean contentChanged, nameValid = false, introValid = false, headValid = false, phoneBound = false;

    /**
     * Packs the arguments under the extra keys that setUpView and restoreSavedData read back.
     * "storeId" is written here but not read anywhere in this class.
     */
    public static Intent newIntent(Context context, boolean compileMode,
                                   String username, String introduction, String headUrl, String tags,
                                   String studioId) {
        Intent intent = new Intent(context, ApplyWorkRoomActivity.class);
        intent.putExtra("isCompile", compileMode);
        intent.putExtra("name", username);
        intent.putExtra("intro", introduction);
        intent.putExtra("head", headUrl);
        intent.putExtra("tag", tags);
        intent.putExtra("storeId", studioId);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_apply_organization);
    }

    /**
     * inject must come before any presenter use, and ButterKnife.bind must come before every view
     * access below.
     */
    @Override
    protected void setUpView() {
        getActivityComponent().inject(this);
        ButterKnife.bind(this);
        compileMode = getIntent().getBooleanExtra("isCompile", false);
        // Editing hides the deposit row, agreement, bottom submit button, phone row and help link,
        // which leaves tv_right as the only way to submit.
        if (compileMode) {
            tvTitle.setText("");
            tvRight.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.INVISIBLE);
            agreementTv.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.INVISIBLE);
            flBindPhone.setVisibility(View.INVISIBLE);
            tvH5.setVisibility(View.GONE);
            phoneBound = true;
        } else {
            agreementTv.setText(Html
                    .fromHtml(getResources().getString(R.string.upload_work_room)));
            agreementTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(SimpleWebActivity.newIntent(ApplyWorkRoomActivity.this, null,
                            "https://www.workroom.example/html/protocol/Studio.html"));
                }
            });
            tvTitle.setText("");
            // The phone row is shown only when StringUtils2.isSpecialType rejects the session
            // type. For the other type the row is gone.
            if (!StringUtils2.isSpecialType(UserSession.getInstance().getType())) {
                flBindPhone.setVisibility(View.VISIBLE);
            } else {
                flBindPhone.setVisibility(View.GONE);
            }

            // For the special type the right-hand title button becomes visible, and in this mode
            // tapping it opens JoinWorkRoomActivity.
            if (StringUtils2.isSpecialType(UserSession.getInstance().getType())) {
                tvMoney.setText("");
                tvRight.setText("");
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvMoney.setText("");
            }
        }

        // Called before the name TextWatcher is added, so filling etName from saved data does not
        // mark the content as changed or truncate it.
        restoreSavedData();

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                contentChanged = true;
                String name = s.toString();
                // Example: pasting ten characters leaves nine. The setText below re-enters this
                // callback with nine characters, which passes the check, so the recursion stops
                // after one level.
                if (name.length() > 9) { // 不超过9个字
                    ToastUtils.showText(String.format("名称最多%d个字", 9));
                    etName.setText(name.substring(0, 9));
                    etName.setSelection(etName.length());
                }
                // Computed after any truncation. Clearing the field makes the name invalid, and
                // any non-empty text makes it valid.
                nameValid = etName.length() > 0;
            }
        });
        // The tip icon is wired here rather than through onClick, because the binder only stores
        // it as a field.
        cashDepositMoneyTipsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(HuodongWebActivity.getStartIntent("", "", "", ApplyWorkRoomActivity.this));
            }
        });
    }

    @Override
    protected void setUpData() {
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Outside compile mode, or when nothing was edited since the restore, back just closes. A
        // new application's draft is saved only when it is submitted.
        if (!compileMode || !contentChanged) {
            finish();
            return;
        }
        PromptDialog promptDialog = new PromptDialog(this, new PromptDialog.PromptListener() {
            @Override
            public void onConfirm() {
                // A null headUri skips this key, so any head draft saved earlier stays in place.
                // Confirm saves the draft and closes; cancel closes without saving.
                if (headUri != null)
                    SharePref.getInstance().saveString("ApplyOrganizationHeadUri", headUri.toString());
                SharePref.getInstance().saveString("ApplyOrganizationIntroduction", tvIntroduction.getText().toString().trim());
                SharePref.getInstance().saveString("ApplyOrganizationUsername", etName.getText().toString().trim());
                SharePref.getInstance().saveString("ApplyOrganizationTag", tag);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        promptDialog.setTitleText("");
        promptDialog.setContentText("是否保存修改");
        promptDialog.setConfirmText("");
        promptDialog.setCancelText("");
        promptDialog.show();
    }

    /**
     * The switch, not the annotation list, decides each action. Every id here needs a matching
     * listener in the binder for the click to arrive.
     */
    @OnClick({R.id.iv_head, R.id.tv_introduction, R.id.ll_tag, R.id.tv_submit, R.id.tv_right, R.id.fl_bind_phone, R.id.tv_h5, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.iv_head:
                showHeadPicker();
                break;
            case R.id.tv_h5:
                startActivity(SimpleWebActivity.newIntent(ApplyWorkRoomActivity.this, null,
                        "https://www.workroom.example/html/help/studioIntro.html"));
                break;
            case R.id.tv_introduction:
                // Request 101 returns the edited text as the "intro" extra, which onActivityResult
                // applies through setIntroduction.
                startActivityForResult(new Intent(ApplyWorkRoomActivity.this, WorkRoomIntroActivity.class)
                        .putExtra("intro", tvIntroduction.getText().toString().trim()), 101);
                break;
            case R.id.ll_tag:
                // Request 103 returns the new tag string as the "tag" extra, which showTags
                // renders.
                startActivityForResult(new Intent(ApplyWorkRoomActivity.this, WorkRoomTagActivity.class)
                        .putExtra("tag", tag), 103);
                break;
            case R.id.fl_bind_phone:
                // 绑定手机进入webview绑定
                Intent intent = SimpleWebActivity.newIntent(ApplyWorkRoomActivity.this, "",
                        String.format("https://www2.workroom.example/html/bindphone/phone.html?uid=%s", UserSession.getInstance().getUid())).
                        putExtra("isNeedFinish", true);
                // On return, request 104 only calls refreshPhoneBinding, which re-reads the mobile
                // number from UserSession. The page's result data is not read.
                startActivityForResult(intent, 104);
                break;
            case R.id.tv_submit:
                // validateInput returns true when something is missing, having already shown a
                // toast, so the click ends here.
                if (validateInput()) return;
                // The draft is stored before submitting or paying, so if payment is abandoned the
                // form is restored on the next open.
                SharePref.getInstance().saveString("ApplyOrganizationHeadUri", headUri.toString());
                SharePref.getInstance().saveString("ApplyOrganizationIntroduction", tvIntroduction.getText().toString().trim());
                SharePref.getInstance().saveString("ApplyOrganizationUsername", etName.getText().toString().trim());
                SharePref.getInstance().saveString("ApplyOrganizationTag", tag);

                // If getHaveRecommend returns "1", the application is submitted at once. Any other
                // value, including null, first opens PayActivity with the displayed deposit as the
                // price. Submission then resumes in onActivityResult case 102.
                if ("1".equals(UserSession.getInstance().getHaveRecommend())) {
                    presenter.submitApplication(etName.getText().toString().trim(),
                            tvIntroduction.getText().toString().trim(),
                            tag, headUri, compileMode);
                } else {
                    Intent intent1 = new Intent(ApplyWorkRoomActivity.this, PayActivity.class);
                    intent1.putExtra("order_type", "22");
                    intent1.putExtra("order_name", "工作室保证金");
                    intent1.putExtra("order_price", tvCashDepositMoney.getText().toString());
                    startActivityForResult(intent1, 102);
                }
                break;
            case R.id.tv_right:
                // In compile mode this button replaces the hidden submit button and skips the
                // draft-saving and payment steps.
                if (compileMode) {
                    if (validateInput()) return;
                    presenter.submitApplication(etName.getText().toString().trim(),
                            tvIntroduction.getText().toString().trim(),
                            tag, headUri, compileMode);
                } else {
                    startActivity(new Intent(ApplyWorkRoomActivity.this, JoinWorkRoomActivity.class));
                }
                break;
        }
    }

    /**
     * The result is inverted: true means invalid. Checks run in a fixed order (head, name,
     * introduction, phone), and only the first failure shows a toast. When all four pass it
     * returns false.
     */
    private boolean validateInput() {
        boolean invalid = true;
        if (!headValid) {
            ToastUtils.showText("");
        } else if (!nameValid) {
            ToastUtils.showText("");
        } else if (!introValid) {
            ToastUtils.showText("");
        } else if (!phoneBound) {
            ToastUtils.showText("请先绑定手机");
        } else {
            invalid = false;
        }
        return invalid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker or an unpaid order, is
        // ignored and state stays as it was.
        if (RESULT_OK == resultCode) {
            Uri headImage = null;
            switch (requestCode) {
                // 279 is read through PhotoUtils.getResultFromTakePic and 278 through
                // getResultFromSelectPic. Both pass the image to PhotoUtils.cutHeadPic rather than
                // showing it directly.
                case 279:
                    headImage = PhotoUtils.getResultFromTakePic();
                    PhotoUtils.cutHeadPic(this, headImage);
                    break;
                case 278:
                    headImage = PhotoUtils.getResultFromSelectPic(data);
                    PhotoUtils.cutHeadPic(this, headImage);
                    break;
                // 281 takes the image from PhotoUtils.getResultUriFromTemp. headValid and headUri
                // change only once the load in loadHeadFromUri succeeds.
                case 281:
                    contentChanged = true;
                    Uri cutUri = PhotoUtils.getResultUriFromTemp();
                    loadHeadFromUri(cutUri.toString());
                    break;
                case 101:
                    contentChanged = true;
                    setIntroduction(data.getStringExtra("intro"));
                    break;
                // Marks the deposit as paid in the session first, so a later submit skips
                // PayActivity, then submits the current form.
                case 102:
                    UserSession.getInstance().setHaveRecommend("1");
                    presenter.submitApplication(etName.getText().toString().trim(), tvIntroduction.getText().toString().trim(),
                            tag, headUri, compileMode);
                    break;
                case 103:
                    contentChanged = true;
                    showTags(data.getStringExtra("tag"));
                    break;
                case 104:
                    refreshPhoneBinding();
                    break;
            }
        }
    }

    /**
     * The local headUri shadows the field: it holds the saved string, not the loaded Uri. In
     * compile mode each saved value is used over the matching intent extra only when it is
     * non-empty. A new application uses the saved values alone.
     */
    private void restoreSavedData() {
        String headUri = SharePref.getInstance().getString("ApplyOrganizationHeadUri");
        String username = SharePref.getInstance().getString("ApplyOrganizationUsername");
        String intro = SharePref.getInstance().getString("ApplyOrganizationIntroduction");
        String tags = SharePref.getInstance().getString("ApplyOrganizationTag");
        if (compileMode) {
            Intent intent = getIntent();
            if (TextUtils.isEmpty(headUri))
                loadHeadFromUrl(intent.getStringExtra("head"));
            else
                loadHeadFromUri(headUri);
            if (TextUtils.isEmpty(username))
                setUsername(intent.getStringExtra("name"));
            else
                setUsername(username);
            if (TextUtils.isEmpty(intro))
                setIntroduction(intent.getStringExtra("intro"));
            else
                setIntroduction(intro);
            if (TextUtils.isEmpty(tags))
                showTags(intent.getStringExtra("tag"));
            else
                showTags(tags);
        } else {
            // Example: recommend money "30" and join money "20" give 50.0, which appears as "50.0"
            // because string concatenation of a float keeps the decimal. This text later becomes
            // the PayActivity price.
            float recommendMoney = NumberUtils.parseFloatOrZero(UserSession.getInstance().getRecommendMoney());
            float joinMoney = NumberUtils.parseFloatOrZero(UserSession.getInstance().getJoinMoney());
            tvCashDepositMoney.setText(recommendMoney + joinMoney + "");
            loadHeadFromUri(headUri);
            setUsername(username);
            setIntroduction(intro);
            showTags(tags);
            // Only new applications read the binding here, since compile mode has already set
            // phoneBound to true.
            refreshPhoneBinding();
        }
    }

    /**
     * The row's enabled state follows the mobile number. With a number present the row is
     * disabled, so clicks no longer open the binding page, and it shows a check icon to the left
     * of the arrow.
     */
    private void refreshPhoneBinding() {
        if (!TextUtils.isEmpty(UserSession.getInstance().getMobile())) {
            phoneBound = true;
            tvBindPhone.setText("");
            Drawable right = getResources().getDrawable(R.drawable.icon_gou);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            Drawable right1 = getResources().getDrawable(R.drawable.arrow_next);
            right1.setBounds(0, 0, right1.getMinimumWidth(), right1.getMinimumHeight());
            tvBindPhone.setCompoundDrawables(right, null, right1, null);
            flBindPhone.setEnabled(false);
        } else {
            flBindPhone.setEnabled(true);
            phoneBound = false;
            tvBindPhone.setText("");
            Drawable right = getResources().getDrawable(R.drawable.arrow_next);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            tvBindPhone.setCompoundDrawables(null, null, right, null);
        }
    }

    /**
     * Replaces the tag field and rebuilds the chips from scratch, so repeated calls never
     * duplicate views. Example: "A_B__C" splits into "A", "B", "", "C"; the empty piece is
     * skipped, giving three chips. Null or empty input leaves no chips.
     */
    private void showTags(String tags) {
        tag = tags;
        alvTag.removeAllViews();
        if (!TextUtils.isEmpty(tags)) {
            String[] tagArray = tags.split("_");
            int padding_h = UiUtils.dipToPx(2);
            int padding_w = UiUtils.dipToPx(7);
            for (String s : tagArray) {
                if (!TextUtils.isEmpty(s)) {
                    TextView textView = new TextView(this);
                    textView.setPadding(padding_w, padding_h, padding_w, padding_h);
                    textView.setText(s);
                    textView.setBackgroundResource(R.drawable.stroke_cccccc_r100);
                    textView.setTextColor(ColorUtils.parseColor(""));
                    textView.setTextSize(12);
                    alvTag.addView(textView);
                }
            }
        }
    }

    /**
     * introValid depends on emptiness alone; any non-empty string counts as valid.
     */
    private void setIntroduction(String intro) {
        if (TextUtils.isEmpty(intro)) {
            tvIntroduction.setText("");
            introValid = false;
        } else {
            tvIntroduction.setText(intro);
            introValid = true;
        }
    }

    /**
     * Called only from restoreSavedData, before the watcher exists. A name restored here is
     * therefore neither truncated nor counted as a change.
     */
    private void setUsername(String name) {
        if (TextUtils.isEmpty(name)) {
            etName.setText("");
            nameValid = false;
        } else {
            etName.setText(name);
            nameValid = true;
        }
    }

    /**
     * 申请相机权限，成功后弹出拍照/选图对话框
     */
    public void showHeadPicker() {
        // grant comes from the base class. A callback value of 0 or 1 opens the photo dialog; any
        // other value shows a toast instead.
        grant("android.permission.CAMERA", new GrantResultCallBack() {
            @Override
            public void callBack(int isGrant) {
                switch (isGrant) {
                    case 0:
                    case 1:
                        PhotoUtils.showTakePicDialog(ApplyWorkRoomActivity.this, "");
                        break;
                    default:
                        ToastUtils.showText("");
                        break;
                }
            }
        });
    }

    /**
     * Any exception from Uri.parse or the load call is caught and printed, leaving the head flags
     * untouched.
     */
    private void loadHeadFromUri(String uri) {
        try {
            final Uri finalUri = Uri.parse(uri);
            PicUtils.loadCirclePic(finalUri, R.drawable.pic_touxiang, Bitmap.Config.ARGB_4444, ivHead,
                    new GlideImageTarget.LoadCallback() {
                        @Override
                        public void onLoaded() {
                            headValid = true;
                            headUri = finalUri;
                        }

                        @Override
                        public void onLoadError() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the head image from the "head" extra in compile mode. Success marks the head valid but
     * leaves headUri as it was.
     */
    private void loadHeadFromUrl(String url) {
        try {
            PicUtils.loadCirclePic(url, R.drawable.pic_touxiang, Bitmap.Config.ARGB_4444, ivHead,
                    new GlideImageTarget.LoadCallback() {
                        @Override
                        public void onLoaded() {
                            headValid = true;
                        }

                        @Override
                        public void onLoadError() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
