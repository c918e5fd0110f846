/*
 * Feeds a picture through the withdrawal-ways screen's ID-card upload as a user would. A gallery
 * entry is registered with the package manager, the album's answer is delivered to the screen, the
 * crop screen it then requests is opened and its crop button tapped, and the crop's result is
 * handed back. The upload's success toast is then awaited. The static helpers are shared with
 * other tests: albumApp must run before the screen starts its pick, and pickAndCrop expects the
 * album request to be the screen's next started-for-result intent.
 */
package com.app.pinealgland.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.utils.LoadingDialog;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The front of an ID card for withdrawals, from the album: the picture is cropped on the crop
 * screen (image cropper), shrunk (Boxing's compressor) and uploaded, and the server's answer shows.
 */
@RunWith(TestApp.Runner.class)
public class IdentityPictureTest {

    /**
     * Taps the front-side row, picks chooser item 1 and runs the pick and crop. It then polls at
     * most 30 rounds for the success toast, so a slow upload fails only at the final assertion.
     */
    @Test
    public void aCroppedIdCardPictureIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 160 by 100 picture file, named card.png, that the album will answer with.
        File picture = TestApp.picture("card.png", 160, 100);
        // Registered before the screen opens, so its album request has an app to resolve to.
        albumApp();
        TestApp.signIn();
        WithDrawWaysActivity screen = TestApp.open(WithDrawWaysActivity.class, new Intent(app, WithDrawWaysActivity.class));

        screen.findViewById(R.id.linearlayout4).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the album
        pickAndCrop(screen, picture);
        for (int i = 0; i < 30 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            TestApp.idle(100);
        }

        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    }

    /** Both sides of an ID card (the rows linearlayout4 and linearlayout5) picked from the album, cropped and uploaded, one after the other. */
    /** 提现方式 as a user starts on it: once its loading dialog has gone, the form holds the stored account. */
    public static WithDrawWaysActivity openWithdrawalWays() {
        // Waits at most 50 rounds for the screen's loading dialog to close. If it is still showing
        // after that, the screen is returned anyway.
        WithDrawWaysActivity ways = TestApp.open(WithDrawWaysActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithDrawWaysActivity.class));
        for (int i = 0; i < 50 && LoadingDialog.isLoadingShowing(); i++) {
            TestApp.idle(100);
        }
        return ways;
    }

    /**
     * Uploads the front and then the back of the card on one screen. Each pass opens the chooser,
     * picks the album, runs the crop and waits for the success toast before the next side is
     * tapped.
     */
    public static void uploadIdCard(Activity screen, File picture) {
        albumApp();
        for (int side : new int[]{R.id.linearlayout4, R.id.linearlayout5}) {
            screen.findViewById(side).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the album
            // The toast is cleared before each side, so the previous side's success toast cannot
            // end this side's wait.
            ShadowToast.reset();
            pickAndCrop(screen, picture);
            for (int i = 0; i < 30 && !"上传成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
                TestApp.idle(100); // the side is uploaded before the next is picked
            }
        }
    }

    /** The device has a camera permission granted and an album app, which is returned to answer other intents too (a crop app). */
    public static ResolveInfo albumApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted to the whole application, not to one screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo album = new ResolveInfo();
        album.activityInfo = new ActivityInfo();
        album.activityInfo.packageName = "com.android.gallery";
        album.activityInfo.name = "Gallery";
        // The gallery answers only this exact intent, a pick on the external images URI. A pick
        // with another type or URI still finds no app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), album);
        return album;
    }

    /** The picture chosen in the album the screen opened, then cropped on the crop screen it opens next (its 裁剪 button). */
    public static void pickAndCrop(Activity screen, File picture) {
        // Takes the album request the screen started. This must run right after the chooser's
        // album item is tapped, or the queue holds some other request or is empty.
        ShadowActivity.IntentForResult toAlbum = shadowOf(screen).getNextStartedActivityForResult();
        // Answers the album request with RESULT_OK and the picture's file URI. The screen then
        // starts the crop request that is read next.
        shadowOf(screen).receiveResult(toAlbum.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult toCrop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop screen is opened from the request's own intent, so it receives the picture the
        // screen passed on.
        CropImageActivity crop = TestApp.open(CropImageActivity.class, toCrop.intent);
        // Finds the crop button by position: the content root's first child, that child's second
        // child (the button bar), and the bar's second child. Any change to the cropper's layout
        // moves these indexes.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick(); // 裁剪
        // The crop screen's own result code and intent go back to the screen as the answer to the
        // crop request, which completes the pick.
        shadowOf(screen).receiveResult(toCrop.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }
}
