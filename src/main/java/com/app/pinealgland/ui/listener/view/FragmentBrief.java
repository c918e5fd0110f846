/*
 * Runs a profile form screen (its title shows step 2 of 4) that collects nickname, gender,
 * birthday, self-introduction, avatar, certificate and voice signature. Each field's progress is
 * kept in SharePref under the PREF_* keys: onStart restores the views from those prefs and binds
 * every click handler, and onStop saves the nickname and clears the subscriptions. Avatar images
 * go from a camera-or-gallery chooser, through cropping, into onActivityResult, which passes the
 * cropped Uri to the injected ApplyListenerPresenter according to uploadTarget. The presenter
 * reports back through the ListenerSettingsView methods, and moving to other screens goes through
 * the host's BriefCallback.
 */
package com.app.pinealgland.ui.listener.view;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.listener.presenter.ApplyListenerPresenter;
import com.app.pinealgland.ui.mine.view.FragmentUpdateUserInfo;
import com.app.pinealgland.ui.songYu.record.view.RecordActivity;
import com.app.pinealgland.utils.DateUtil;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxCompoundButton;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func6;
import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class FragmentBrief extends RBaseFragment implements ListenerSettingsView {

    @Bind(R.id.back_btn_iv)
    ImageView backBtnIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.continue_tv)
    TextView continueTv;
    @Bind(R.id.title_des_tv)
    TextView titleDesTv;
    @Bind(R.id.avatar_iv)
    ImageView avatarIv;
    @Bind(R.id.avatar_container_fl)
    FrameLayout avatarContainerFL;
    @Bind(R.id.nick_et)
    EditText nickEt;
    @Bind(R.id.enter_nick_iv)
    ImageView enterNickIv;
    @Bind(R.id.container_gender_rg)
    RadioGroup containerGenderRg;
    @Bind(R.id.male_cb)
    RadioButton maleCb;
    @Bind(R.id.female_cb)
    RadioButton femaleCb;
    @Bind(R.id.brithday_tv)
    TextView birthdayTV;
    @Bind(R.id.enter_birthday_iv)
    ImageView enterBirthdayIv;
    @Bind(R.id.container_birthday_rl)
    RelativeLayout containerBirthdayRl;
    @Bind(R.id.introduce_tv)
    TextView introduceTV;
    @Bind(R.id.enter_introduce_iv)
    ImageView enterIntroduceIv;
    @Bind(R.id.container_introduce_rl)
    RelativeLayout containerIntroduceRl;
    @Bind(R.id.certificate_tv)
    TextView certificateTv;
    @Bind(R.id.certificate_flag_tv)
    TextView certificateFlagTv;
    @Bind(R.id.enter_certificate_iv)
    ImageView enterCertificateIv;
    @Bind(R.id.container_certificate_rl)
    RelativeLayout containerCertificateRl;
    @Bind(R.id.voice_tv)
    TextView voiceTv;
    @Bind(R.id.voice_sign_flag_tv)
    TextView voiceSignFlagTv;
    @Bind(R.id.enter_voice_iv)
    ImageView enterVoiceIv;
    @Bind(R.id.container_voice_rl)
    RelativeLayout containerVoiceRl;
    @Bind(R.id.divider_toolbar)
    View dividerToolbar;
    /**
     * Injected in onAttach, which must run before attachView is called on it; it stays attached
     * until onDetach.
     */
    @Inject
    ApplyListenerPresenter presenter;

    /**
     * Holds the last dialog shown so that a second tap cancels it before a new one is built,
     * instead of stacking dialogs.
     */
    private Dialog datePickDialog;
    private Dialog uploadDialog;

    public static final String TAG = FragmentBrief.class.getSimpleName();

    public static final int REQUEST_VOICE_SIGN = 0x8a;

    public static final int RE_START_UPLOAD_ACTIVITY = 0x194;
    public static final int RE_START_UPLOAD_ACTIVITY2 = 0x195;

    /**
     * Pref keys that hold this screen's progress across stops and restarts. The upload keys hold
     * booleans and are read with getBoolean; the nick, sex and birth keys hold strings.
     */
    public static final String PREF_IS_UPLOAD_AVATAR = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_UPLOAD_AVATAR";
    public static final String PREF_IS_UPLOAD_CERTIFICATE = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_UPLOAD_CERTIFICATE";
    public static final String PREF_IS_UPLOAD_VOICE = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_UPLOAD_VOICE";
    public static final String PREF_IS_LOCAL_NICK = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_NICK";
    public static final String PREF_IS_LOCAL_SEX = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_SEX";
    public static final String PREF_IS_LOCAL_BIRTH = "com.app.pinealgland.ui.listener.view.FragmentBrief.PREF_IS_LOCAL_BIRTH";

    /**
     * Uri returned by takePicFromCamera. It is kept here and saved in onSaveInstanceState so the
     * camera result branch can still crop it if the fragment is recreated while the camera app is
     * open.
     */
    private Uri cameraUri;
    /**
     * Selects what the cropped image becomes in onActivityResult: -1 uploads it as the avatar and
     * 1 as a certificate. The default 0 matches no case, so a crop result arriving with 0 uploads
     * nothing.
     */
    private int uploadTarget;

    private BriefCallback callback;
    /**
     * Filled in onStart and cleared in onStop. clear() unsubscribes everything but leaves the
     * composite usable, so the next onStart can add new subscriptions to the same object.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public FragmentBrief() {

    }

    /**
     * 使用工厂方法构建实例
     *
     * @return A new instance of fragment FragmentBrief.
     */
    public static FragmentBrief newInstance() {
        FragmentBrief fragment = new FragmentBrief();
        // An empty Bundle is set so getArguments() is never null for instances built here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the pending camera Uri and upload target after recreation, because the crop
            // and upload steps in onActivityResult depend on both.
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            uploadTarget = savedInstanceState.getInt("uploadTarget");
        }
        if (getArguments() != null) {

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
        outState.putInt("uploadTarget", uploadTarget);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_brief;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Binds the @Bind fields to rootView; they stay valid until ButterKnife.unbind in
        // onDestroyView.
        ButterKnife.bind(this, rootView);
        titleTv.setText("填写资料(2/4)");
        titleDesTv.setText("你那么美, 让松果看见你");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        presenter.attachView(this);
        // The host activity must implement BriefCallback; any other host fails fast here with an
        // exception instead of failing later on a null callback.
        if (context instanceof BriefCallback) {
            callback = (BriefCallback) context;
        } else {
            throw new UnsupportedOperationException("请实现Fragment接口");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter.detachView();
        // Nulled so that intentTopicFragment does nothing once the fragment is detached.
        callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //昵称
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_NICK))) {
            nickEt.setText(SharePref.getInstance().getString(PREF_IS_LOCAL_NICK));
        } else {
            nickEt.setText(null);
        }
        //性别
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_SEX))) {
            // "1" means female and "0" means male, the same encoding the combineLatest function
            // below writes. Any other stored value leaves both buttons as they are.
            if ("1".equals(SharePref.getInstance().getString(PREF_IS_LOCAL_SEX))) {
                femaleCb.setChecked(true);
            } else if ("0".equals(SharePref.getInstance().getString(PREF_IS_LOCAL_SEX))) {
                maleCb.setChecked(true);
            }
        } else {
            femaleCb.setChecked(false);
            maleCb.setChecked(false);
        }
        subscriptions.add(RxView.clicks(backBtnIv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //避免键盘残留
                ((RBaseActivity) getActivity()).closeSoftKeyboard(nickEt,getContext());

                getActivity().onBackPressed();
            }
        }));
        //上传头像
        Boolean isUploadAvatar = SharePref.getInstance().getBoolean(PREF_IS_UPLOAD_AVATAR);
        if (isUploadAvatar) {
            ImageLoader.loadCircleAvatarNoCache(getContext(), avatarIv, UserSession.getInstance().getUid());
        }
        subscriptions.add(RxView.clicks(avatarContainerFL).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Marks the crop result that will follow as an avatar; see uploadTarget.
                uploadTarget = -1;
                showUploadDialog("上传头像");
            }
        }));
        //生日
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_BIRTH))) {
            // Shows the stored birthday string as it is, without reformatting it.
            birthdayTV.setText(SharePref.getInstance().getString(PREF_IS_LOCAL_BIRTH));
            birthdayTV.setTextColor(getResources().getColor(R.color.text_color_black));
        }
        subscriptions.add(RxView.clicks(containerBirthdayRl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showDatePickDialog();
            }
        }));
        //个人简介
        subscriptions.add(RxView.clicks(containerIntroduceRl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                callback.openIntroduce();
            }
        }));
        //认证相关
        if (SharePref.getInstance().getBoolean(PREF_IS_UPLOAD_CERTIFICATE)) {
            certificateFlagTv.setVisibility(View.VISIBLE);
        }
        subscriptions.add(RxView.clicks(containerCertificateRl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Sets the target before the certificate screen opens. Because the activity, not
                // the fragment, starts it, the result is delivered to the host activity's
                // onActivityResult, and the RE_START_UPLOAD_ACTIVITY branch below sees it only if
                // the activity passes it on.
                uploadTarget = 1;
                Intent intent = new Intent(getActivity(), UploadCertificateActivity.class);
                intent.putExtra("type", "102");
                getActivity().startActivityForResult(intent, RE_START_UPLOAD_ACTIVITY);
            }
        }));
        //声音签名
        if (SharePref.getInstance().getBoolean(PREF_IS_UPLOAD_VOICE)) {//上传过语音
            voiceSignFlagTv.setVisibility(View.VISIBLE);
        }
        subscriptions.add(RxView.clicks(containerVoiceRl).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((RBaseActivity) getActivity()).grant(Manifest.permission.RECORD_AUDIO,
                        new RBaseActivity.GrantResultCallBack() {
                            @Override
                            public void callBack(int code) {
                                // Result codes 0 and 1 go on to recording; any other code shows a
                                // toast asking for the record-audio permission.
                                if (code == 0 || 1 == code) {
                                    Intent recordIntent = new Intent(getContext(), RecordActivity.class);
                                    // Started from the fragment, so the result comes back to this
                                    // fragment's onActivityResult as REQUEST_VOICE_SIGN.
                                    startActivityForResult(recordIntent, REQUEST_VOICE_SIGN);
                                } else {
                                    ToastUtils.showText("请授予录音权限");
                                }
                            }
                        });
            }
        }));
        //继续点击响应代码
        subscriptions.add(Observable.combineLatest(Observable.just(isUploadAvatar), RxTextView.textChanges(nickEt), RxCompoundButton.checkedChanges(maleCb),
                RxCompoundButton.checkedChanges(femaleCb), RxTextView.textChanges(birthdayTV), RxTextView.textChanges(introduceTV)
                , new Func6<Boolean, CharSequence, Boolean, Boolean, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(Boolean isUpAvatar, CharSequence nick, Boolean isMale, Boolean isFemale, CharSequence birthday, CharSequence introduce) {
                        // RxTextView.textChanges and RxCompoundButton.checkedChanges each emit
                        // their current value when subscribed, so this function runs once at once
                        // and then again on every edit or toggle. It recomputes whether all
                        // required fields look filled.
                        Boolean isFillNick = !TextUtils.isEmpty(nick);

                        Boolean isChooseSex = false;
                        if (isMale || isFemale) isChooseSex = true;

                        // Writing the sex pref here, as a side effect of the color check, is what
                        // persists the gender choice, so onStart can restore it later.
                        if (isChooseSex) {
                            if (isMale) {
                                SharePref.getInstance().saveString(PREF_IS_LOCAL_SEX, "0");
                            } else {
                                SharePref.getInstance().saveString(PREF_IS_LOCAL_SEX, "1");
                            }
                        }

                        Boolean isChooseBirth = true;
                        // The birthday and introduction views count as unfilled only while they
                        // still show their default prompt text; any other text counts as filled.
                        if ("选择出生日期".equals(birthday)) isChooseBirth = false;

                        Boolean isFillDesc = true;
                        if ("详细介绍您自己".equals(introduce)) isFillDesc = false;

                        // For example, avatar uploaded, nick "Al", male checked, a chosen birthday
                        // and a written introduction gives true and a green button; an empty nick
                        // alone makes it false and grey.
                        return isUpAvatar && isFillNick && isChooseSex && isChooseBirth && isFillDesc;
                    }
                }
        ).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }


                    @Override
                    public void onNext(Boolean aBoolean) {
                        updateContinueColor(aBoolean);
                    }

                    private void updateContinueColor(Boolean canContinue) {
                        if (canContinue) {
                            continueTv.setTextColor(getResources().getColor(R.color.text_color_green));
                        } else {
                            continueTv.setTextColor(getResources().getColor(R.color.common_gery_4));
                        }
                    }
                })
        );
        // The checks run in a fixed order and only the first failing one is shown. Birthday,
        // introduce and the avatar's upload are read from prefs rather than the views, so the
        // prefs entries must be written before this screen counts them as filled.
        subscriptions.add(RxView.clicks(continueTv).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The nickname is checked first for being empty and then for length; a
                // one-character nick such as "A" passes the first check and fails the second.
                if (TextUtils.isEmpty(nickEt.getText().toString())) {
                    ToastUtils.showText("请填写昵称");
                } else if (nickEt.getText().length() < 2) {
                    ToastUtils.showText("昵称长度不少于2个字符");
                } else if (TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_BIRTH))) {
                    ToastUtils.showText("请选择出生日期");
                } else if (!maleCb.isChecked() && !femaleCb.isChecked()) {
                    ToastUtils.showText("请选择性别");
                } else if (TextUtils.isEmpty(SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"))) {
                    ToastUtils.showText("请填写个人简介");
                } else if (!SharePref.getInstance().getBoolean(PREF_IS_UPLOAD_AVATAR)) {
                    ToastUtils.showText("请上传头像");
                } else {
                    // Every local check passed, so the final decision is left to the presenter's
                    // nickname check.
                    presenter.checkNickname(nickEt.getText().toString());
                }
            }
        }));
        //更新介绍
        if (!TextUtils.isEmpty(SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"))) {
            introduceTV.setText(SharePref.getInstance().getString("com.app.pinealgland.ui.listener.view.FragmentIntroduce.PREF_SAVED_INTRODUCE"));
            introduceTV.setTextColor(getResources().getColor(R.color.text_color_black_1));
        }

        //button状态
        if (isUploadAvatar && !TextUtils.isEmpty(nickEt.getText()) &&
                !TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_SEX)) &&
                !"选择出生日期".equals(birthdayTV.getText()) &&
                (!"详细介绍您自己".equals(introduceTV.getText()))) {
            continueTv.setTextColor(getResources().getColor(R.color.text_color_green));
        } else {
            continueTv.setTextColor(getResources().getColor(R.color.common_gery_4));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        //昵称
        SharePref.getInstance().saveString(PREF_IS_LOCAL_NICK, nickEt.getText().toString());
        subscriptions.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 展示日期选择对话框
     */
    public void showDatePickDialog() {
        if (datePickDialog != null) {
            datePickDialog.cancel();
        }
        // Default start date for the picker, used when no birthday is stored or the stored one
        // fails to parse.
        Date time_1995 = new Date(915120000000L);
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(PREF_IS_LOCAL_BIRTH))) {
            try {
                // A stored value such as 2000年05月03日 parses to 3 May 2000 and opens the picker
                // there. A value in any other pattern throws ParseException, which is printed, and
                // the picker opens at the default date.
                time_1995 = new SimpleDateFormat("yyyy年MM月dd日").parse(SharePref.getInstance().getString(PREF_IS_LOCAL_BIRTH));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        final Calendar c = Calendar.getInstance();
        c.setTime(time_1995);
        datePickDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, so month + 1 gives the displayed month; e.g.
                        // month = 0 shows month 1.
                        String show = year + "年" + (month + 1) + "月" + dayOfMonth + "日";
                        // Starts from the current time and overwrites only year, month and day, so
                        // the time of day stays that of the moment the date was chosen.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String upLoad = DateUtil.getInstance().getDataString_2(calendar.getTime());

                        birthdayTV.setText(show);
                        birthdayTV.setTextColor(getResources().getColor(R.color.text_color_black_1));

                        // The birthday is saved only through this pref; the continue check reads
                        // the pref, not the view.
                        SharePref.getInstance().saveString(PREF_IS_LOCAL_BIRTH, upLoad);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        datePickDialog.show();
    }

    public void showUploadDialog(final String title) {
        ((RBaseActivity) getActivity()).grant(Manifest.permission.CAMERA, new RBaseActivity.GrantResultCallBack() {
            @Override
            public void callBack(int code) {
                // Codes 0 and 1 open the chooser; any other code shows a toast asking for the
                // camera permission.
                if (code == 0 || 1 == code) {
                    if (uploadDialog != null) {
                        uploadDialog.cancel();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(title)
                            .setItems(R.array.select_pic, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Item 0 takes a photo and keeps its Uri for the crop step;
                                    // item 1 picks from the gallery, whose Uri comes back in the
                                    // result intent.
                                    switch (which) {
                                        case 0:
                                            cameraUri = FragmentUpdateUserInfo.takePicFromCamera(FragmentBrief.this);
                                            break;
                                        case 1:
                                            FragmentUpdateUserInfo.takePicFromGallery(FragmentBrief.this);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                    uploadDialog = builder.create();
                    uploadDialog.show();
                } else {
                    ToastUtils.showText("请授予拍照权限");
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch crops the image at cameraUri, the Uri saved when the camera item was chosen.
        // A cancel does nothing silently; any other failure code shows a retry toast.
        if (100 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ImageLoader.startCropFromFragment(cameraUri, getContext(), this);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (200 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked image's Uri is read from the returned intent's data and then sent to
                // cropping, the same as a camera photo.
                Uri uri = data.getData();
                ImageLoader.startCropFromFragment(uri, getContext(), this);
            } else if (resultCode != Activity.RESULT_CANCELED) {
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (203 == requestCode) {
            // Reads the crop result before resultCode is checked; its Uri is used only on
            // RESULT_OK, and only the crop error code shows a toast.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                switch (uploadTarget) {
                    case -1:
                        presenter.uploadAvatar(result.getUri());
                        break;
                    case 1:
                        presenter.uploadCertificate(FragmentUpdateUserInfo.CERTIFICATE_OTHER, result.getUri());
                        break;
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showText("裁剪失败, 请重试!");
            }
        } else if (REQUEST_VOICE_SIGN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                //读取录音路径
                String path = data.getStringExtra("filePath");
                // The recorder returns the file path in the "filePath" extra, which is passed to
                // the presenter for upload.
                presenter.uploadVoice(path);
            }
        } else if (RE_START_UPLOAD_ACTIVITY == requestCode) {
            //证书上传成功
            if (resultCode == Activity.RESULT_OK) {
                certificateFlag(true);
            }
        }

    }

    @Override
    public void loadThumbnails(Uri uri) {
        // Shows the given Uri as the circular avatar image.
        ImageLoader.loadCircleImage(getContext(), avatarIv, uri.toString());
    }

    /**
     * 标记认证图标
     */
    @Override
    public void certificateFlag(boolean isUpload) {
        // Writes the pref as well as changing the badge, so onStart shows the same state after a
        // restart. INVISIBLE keeps the badge's layout space when it is hidden.
        if (isUpload) {
            SharePref.getInstance().setBoolean(PREF_IS_UPLOAD_CERTIFICATE, true);
            certificateFlagTv.setVisibility(View.VISIBLE);
        } else {
            SharePref.getInstance().setBoolean(PREF_IS_UPLOAD_CERTIFICATE, false);
            certificateFlagTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void voiceSingFlag(boolean isUpload) {
        // Same pattern as certificateFlag: the voice pref is written so onStart can restore the
        // badge.
        if (isUpload) {
            SharePref.getInstance().setBoolean(PREF_IS_UPLOAD_VOICE, true);
            voiceSignFlagTv.setVisibility(View.VISIBLE);
        } else {
            SharePref.getInstance().setBoolean(PREF_IS_UPLOAD_VOICE, false);
            voiceSignFlagTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void intentTopicFragment() {
        // The check stops a presenter callback that arrives after onDetach from reaching a null
        // callback.
        if (callback != null) {
            callback.openTopic();
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces; it opens the introduction
     * and topic screens for this fragment.
     */
    public interface BriefCallback {
        void openIntroduce();

        void openTopic();
    }
}
