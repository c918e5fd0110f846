/*
 * Collects a name, an ID number and photos of both sides of an ID card, and returns the name and
 * number to the host activity as its result. Each upload button asks for camera permission, offers
 * camera or gallery, and notes the side in currentUploadType. The image then comes back through
 * onActivityResult, is cropped, and is passed with that type to the presenter. loadThumbnails
 * keeps the resulting uri for that side in memory and in SharePref, and confirm checks the fields
 * and both uris before finishing. cameraUri and currentUploadType are kept across recreation in
 * the saved state.
 */
package com.app.pinealgland.ui.mine.view;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.core.RBaseFragment;
import com.app.pinealgland.ui.base.widgets.CustomEdit;
import com.app.pinealgland.ui.mine.presenter.PhotoUploadPresenter;
import com.app.pinealgland.utils.ImageLoader;
import com.app.pinealgland.utils.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func4;
import rx.subscriptions.CompositeSubscription;

/**
 * 更新用户信息页面
 */
public class FragmentUpdateUserInfo extends RBaseFragment implements PhotoUploadView {

    /**
     * SharePref keys holding the front and back image uris as strings. loadThumbnails writes them
     * and onViewCreated reads them, so a picked image survives leaving the screen.
     */
    private static final String prefForegroundKey = "com.app.pinealgland.ui.mine.view.PREF_FOREGROUND";
    private static final String prefBackgroundKey = "com.app.pinealgland.ui.mine.view.PREF_BACKGROUND";
    /**
     * Keys for the last name and number. They are rewritten on every run of the confirm check and
     * used to prefill the fields.
     */
    public static final String PREF_USER_ID = "com.app.pinealgland.ui.mine.view.PREF_USER_ID";
    public static final String PREF_USER_NAME = "com.app.pinealgland.ui.mine.view.PREF_USER_NAME";

    /**
     * Extra keys under which a passing confirm returns the name and number in the result intent.
     */
    public static final String RESULT_PARAM_NAME = "com.app.pinealgland.ui.mine.view.RESULT_PARAM_NAME";
    public static final String RESULT_PARAM_ID = "com.app.pinealgland.ui.mine.view.RESULT_PARAM_ID";
    /**
     * Upload type codes. One of the first two is stored in currentUploadType and sent with the
     * cropped image to the presenter, and loadThumbnails acts only on those two.
     */
    public static String FOREGROUND_ID_CARD = "0";
    public static String BACKGROUND_ID_CARD = "1";
    public static String CERTIFICATE_DEGREE = "2";
    public static String CERTIFICATE_OTHER = "3";

    private OnFragmentInteractionListener listener;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.header_title_tv)
    TextView headerTitleTv;
    @Bind(R.id.name_ce)
    CustomEdit nameCe;
    @Bind(R.id.id_ce)
    CustomEdit idCe;
    @Bind(R.id.tips_upload_id_tv)
    TextView tipsUploadIdTv;
    @Bind(R.id.tips_upload_id_1_tv)
    TextView tipsUploadId1Tv;
    @Bind(R.id.id_card_foreground_iv)
    ImageView idCardForegroundIv;
    @Bind(R.id.tips_upload_id_2_tv)
    TextView tipsUploadId2Tv;
    @Bind(R.id.upload_foreground_tv)
    TextView uploadForegroundTv;
    @Bind(R.id.id_card_background_iv)
    ImageView idCardBackgroundIv;
    @Bind(R.id.tips_upload_id_3_tv)
    TextView tipsUploadId3Tv;
    @Bind(R.id.upload_background_tv)
    TextView uploadBackgroundTv;
    @Bind(R.id.confirm_tv)
    TextView confirmTv;
    /**
     * Set from SharePref at startup or by loadThumbnails; the confirm check fails while either is
     * null.
     */
    private Uri foregroundUri;
    private Uri backgroundUri;
    /**
     * File uri handed to the camera app, needed again when the capture result arrives in order to
     * start cropping.
     */
    private Uri cameraUri;
    @Inject
    PhotoUploadPresenter presenter;
    /**
     * Set in the picker dialog before the camera or gallery starts. It is read when the crop
     * finishes and when loadThumbnails runs, so it must still name the side that started the
     * current pick.
     */
    private String currentUploadType;
    /**
     * Created on the first showMainLoading(true) and reused afterwards.
     */
    private Dialog loadingDialog;

    public FragmentUpdateUserInfo() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment with empty arguments.
     *
     * @return A new instance of FragmentUpdateUserInfo.
     */
    public static FragmentUpdateUserInfo newInstance() {
        FragmentUpdateUserInfo fragment = new FragmentUpdateUserInfo();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The MEDIA_TYPE_ values pick the file name built by createMediaFile. The request codes let
     * onActivityResult tell camera and gallery results apart from the crop result, which uses the
     * crop library's own code.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    public static final int GALLERY_IMAGE_ACTIVITY_REQUEST_CODE = 200;

    /**
     * Returns the uri the camera will write to, or null in three cases: storage is not writable,
     * the directory can't be made, or no app handles the capture intent. The caller keeps the
     * result in cameraUri. Checking resolveActivity first avoids starting an intent no app can
     * handle, which would throw.
     */
    public static Uri takePicFromCamera(Fragment fragment){
        Uri imageUri = createImageUri(MEDIA_TYPE_IMAGE, fragment.getContext());
        if (imageUri != null) {
            Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            if (i.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                fragment.startActivityForResult(i, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
            } else {
                ToastUtils.showText("未安装照相机应用!");
                // Null tells the caller that no capture is pending.
                imageUri = null;
            }
        }
        return imageUri;
    }
    /**
     * Opens the system image picker; the chosen uri arrives in onActivityResult under the gallery
     * code. Nothing starts if resolveIntent finds no handler.
     */
    public static void takePicFromGallery(Fragment fragment){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (resolveIntent(intent, fragment.getActivity()))
            fragment.startActivityForResult(intent, GALLERY_IMAGE_ACTIVITY_REQUEST_CODE);
    }
    /**
     * True only when both arguments are non-null and some app can handle the intent. With no
     * handler it also shows a toast, while a null argument returns false without one.
     */
    public static boolean resolveIntent(Intent intent, Activity activity) {
        boolean result = false;
        if (intent != null && activity != null) {
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                result = true;
            } else {
                ToastUtils.showText("未安该应用!");
            }
        }
        return result;
    }

    /**
     * Wraps the file from createMediaFile in a file uri. Returns null if storage is not mounted or
     * the path could not be prepared.
     */
    private static Uri createImageUri(int mediaType,Context context) {
        if (isExternalStorageWritable()){
            // Create the storage directory if it does not exist
            File mediaFile = createMediaFile(mediaType, context);
            if (mediaFile != null) {
                return Uri.fromFile(mediaFile);
            }
        } else {
            ToastUtils.showText("SD卡不可用, 请插入SD卡重试!");
        }
        return null;
    }
    /** Create a File for saving an image */
    private static File createMediaFile(int mediaType, Context context){

        // Only builds the path; the file itself is written later by the camera app. The folder
        // sits under the public Pictures directory, is named after the app label, and is created
        // on first use.
        File mediaFile = null;
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), getApplicationName(context));
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("TAG", "failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name carries the current time to the second, so a capture at 14:05:09 gives a name
        // ending _140509.jpg. Any type other than image or video yields null.
        if (mediaType == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(mediaType == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }
    /**
     * Reads the app label through its string resource id.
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
    /**
     * Holds the click subscriptions made in onViewCreated; onDetach cancels all of them together.
     */
    private CompositeSubscription subscriptions=new CompositeSubscription();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update_user_info, container, false);
        // Fills the @Bind fields from the inflated view; they stay usable until onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the pending camera file and upload side after recreation, so a capture result
        // that arrives afterwards can still be cropped and sent with the right type. An existing
        // cameraUri is not overwritten.
        if (savedInstanceState != null && cameraUri == null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
            currentUploadType = savedInstanceState.getString("currentUploadType");
        }
        // Keeps the window from resizing or panning when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        //DI
        ((RBaseActivity) getActivity()).getActivityComponent().inject(this);
        // Relies on the injection just above, since presenter is null until then.
        presenter.attachView(this);
        toolbarTitle.setText("个人身份信息");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Reloads images saved earlier by loadThumbnails, so confirm can pass without picking them
        // again.
        if (!TextUtils.isEmpty(SharePref.getInstance().getString(prefBackgroundKey))) {
            backgroundUri = Uri.parse(SharePref.getInstance().getString(prefBackgroundKey));
            ImageLoader.loadImage(getContext(), idCardBackgroundIv, SharePref.getInstance().getString(prefBackgroundKey));
        }

        if (!TextUtils.isEmpty(SharePref.getInstance().getString(prefForegroundKey))) {
            foregroundUri = Uri.parse(SharePref.getInstance().getString(prefForegroundKey));
            ImageLoader.loadImage(getContext(), idCardForegroundIv, SharePref.getInstance().getString(prefForegroundKey));
        }
        // throttleFirst lets only the first click in each 500 ms window through. Taps at 0, 200
        // and 600 ms start the flow twice, at 0 and at 600.
        subscriptions.add(RxView.clicks(uploadForegroundTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((RBaseActivity) getActivity()).grant(Manifest.permission.CAMERA, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        // Only grant states 0 and 1 show the chooser; any other state shows a
                        // toast instead.
                        if (0 == state || 1 == state) {
                            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                            AlertDialog dialog = alertBuilder.setTitle(R.string.upload_id_card)
                                    .setItems(R.array.select_pic, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Set before either picker starts, because
                                            // onActivityResult and loadThumbnails read it later.
                                            // Item 0 takes a photo and item 1 opens the gallery.
                                            currentUploadType = FOREGROUND_ID_CARD;
                                            switch (which) {
                                                case 0:
                                                    cameraUri = takePicFromCamera(FragmentUpdateUserInfo.this);
                                                    break;
                                                case 1:
                                                    takePicFromGallery(FragmentUpdateUserInfo.this);
                                                    break;
                                            }
                                        }
                                    }).create();
                            dialog.show();
                        }  else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
            }
        }));

        // Same flow as the front button, except the side recorded is BACKGROUND_ID_CARD.
        subscriptions.add(RxView.clicks(uploadBackgroundTv).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ((RBaseActivity) getActivity()).grant(Manifest.permission.CAMERA, new RBaseActivity.GrantResultCallBack() {
                    @Override
                    public void callBack(int state) {
                        if (1 == state ||  0 == state) {
                            final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                            AlertDialog dialog = alertBuilder.setTitle(R.string.upload_id_card)
                                    .setItems(R.array.select_pic, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            currentUploadType = BACKGROUND_ID_CARD;
                                            switch (which) {
                                                case 0:
                                                    cameraUri = takePicFromCamera(FragmentUpdateUserInfo.this);
                                                    break;
                                                case 1:
                                                    takePicFromGallery(FragmentUpdateUserInfo.this);
                                                    break;
                                            }
                                        }
                                    }).create();
                            dialog.show();
                        } else {
                            ToastUtils.showText("请授予拍照权限");
                        }
                    }
                });
            }
        }));

        // Each confirm click is mapped to a combined check whose results go to the subscriber
        // below.
        subscriptions.add(RxView.clicks(confirmTv).flatMap(new Func1<Void, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Void aVoid) {
                // Observable.just reads the two uris once, at the click. combineLatest reruns the
                // check whenever either text stream emits, pairing the text with the uris as they
                // were then.
                return Observable.combineLatest(nameCe.textChanges(),
                        idCe.textChanges(),
                        Observable.just(foregroundUri),
                        Observable.just(backgroundUri),
                        new Func4<CharSequence, CharSequence, Uri, Uri, Boolean>() {
                            @Override
                            public Boolean call(CharSequence sequence, CharSequence sequence1, Uri uri, Uri uri2) {
                                // Saves both field values on every run of the check, valid or not;
                                // these saved values prefill the fields next time.
                                SharePref.getInstance().saveString(PREF_USER_ID, idCe.getValue());
                                SharePref.getInstance().saveString(PREF_USER_NAME, nameCe.getValue());
                                // Accepts 18 characters: 17 digits, then a digit or an uppercase
                                // X. 123456789012345678 and 12345678901234567X pass, while a
                                // lowercase x or only 17 characters fail. The check is true only
                                // with a non-empty name, a matching number and both uris set.
                                String reg = "^(\\d{6})(\\d{4})(\\d{2})(\\d{2})(\\d{3})([0-9]|X)$";
                                return !TextUtils.isEmpty(sequence) &&
                                        sequence1.toString().matches(reg) &&
                                        uri2 != null &&
                                        uri != null;
                            }
                        });
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean b) {
                // The activity finishes either way; only a passing check returns OK with the name
                // and number under the RESULT_PARAM_ keys.
                if (b) {
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_PARAM_NAME, nameCe.getValue());
                    intent.putExtra(RESULT_PARAM_ID, idCe.getValue());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            }
        }));
        // Prefills the fields from the values saved by the last confirm check.
        nameCe.setValue(SharePref.getInstance().getString(PREF_USER_NAME));
        idCe.setValue(SharePref.getInstance().getString(PREF_USER_ID));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // Cancels the upload and confirm click subscriptions.
        subscriptions.unsubscribe();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onViewCreated can restore them after recreation.
        outState.putParcelable("cameraUri", cameraUri);
        outState.putString("currentUploadType", currentUploadType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, then detaches the presenter from this view.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    /**
     * A camera result crops the file in cameraUri, since that path was given as EXTRA_OUTPUT. A
     * gallery result crops the uri from the returned intent. Cancelling either does nothing, and
     * other result codes show a toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // successfully captured the image
                ImageLoader.startCropFromFragment(cameraUri, getContext(), this);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
            } else {
                // failed to capture image
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (GALLERY_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = data.getData();
                ImageLoader.startCropFromFragment(uri, getContext(), this);
            } else if (resultCode == Activity.RESULT_CANCELED) {

            } else {
                // failed to pick image
                ToastUtils.showText("获取失败, 请重试!");
            }
        } else if (CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE == requestCode) {
            // A successful crop sends the cropped uri, with the side chosen earlier, to the
            // presenter. A crop error shows a toast, and cancelling the crop does nothing.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                presenter.uploadPhoto(result.getUri(), currentUploadType);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                ToastUtils.showText("裁剪失败, 请重试!");
            }
        }
    }
    /* Broadcast so the gallery app scans the media file */
    private void scanMediaFile(Context context, Uri fileUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        context.sendBroadcast(mediaScanIntent);
    }

    @Override
    public void showMainLoading(boolean b) {
        // The first show builds the dialog: transparent, untitled, wrapped and centred, with
        // requestWindowFeature placed before setContentView as the platform requires. A later show
        // cancels the current dialog, then shows it again with fresh content; the back key cannot
        // dismiss it. Hiding cancels it if one exists.
        if (b) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext());
                Window window = loadingDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                loadingDialog.cancel();
            }

            loadingDialog.setContentView(R.layout.dialog_main_loading);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void loadThumbnails(Uri uri) {
        // Stores the uri for the side named in currentUploadType in the field, in SharePref and in
        // the image view. Any other type leaves everything unchanged.
        if (FOREGROUND_ID_CARD.equals(currentUploadType)) {
            foregroundUri = uri;
            SharePref.getInstance().saveString(prefForegroundKey, uri.toString());
            ImageLoader.loadImageFromUri(getContext(), idCardForegroundIv, uri);
        } else if (BACKGROUND_ID_CARD.equals(currentUploadType)) {
            backgroundUri = uri;
            SharePref.getInstance().saveString(prefBackgroundKey, uri.toString());
            ImageLoader.loadImageFromUri(getContext(), idCardBackgroundIv, uri);
        }
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction();
    }
}
