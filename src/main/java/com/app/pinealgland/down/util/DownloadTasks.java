/*
 * Starts downloads through DLManager into fixed folders on external storage and reacts to the
 * listener callbacks. Audio and station downloads save an mp3 named after the topic. They write a
 * Down record when the transfer starts, store the percent done in SharePref under the item id, and
 * on finish update that record with the file path. Patch downloads go to a patch folder, and on
 * finish they store the patch version, the patch name and the current app version in SharePref.
 * Every entry point first calls isWithinFolder to check that the file name stays inside its target
 * folder, and gives up if it does not.
 */
package com.app.pinealgland.down.util;

import android.content.Context;
import android.os.Environment;

import cn.aigestudio.downloader.interfaces.IDListener;
import cn.aigestudio.downloader.bizs.DLManager;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.LogUtil;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.entity.AudioEntity;
import com.app.pinealgland.entity.PatchBean;
import com.app.pinealgland.entity.StationListEntity;
import com.app.pinealgland.model.Down;
import com.app.pinealgland.utils.ToastUtil;
import com.app.pinealgland.utils.VersionUtil;

import java.io.File;
import java.io.IOException;

public class DownloadTasks {

    /**
     * Holds the length reported by the most recent onStart. It is shared by every listener in this
     * class, so progress is computed against whichever download started last.
     */
    static int totalSize;

    public static void downloadAudio(final AudioEntity station , final Context context){
        String target = Environment.getExternalStorageDirectory()+"/松果电台/";
        final String fileName = station.getTopic()+".mp3";
        // A topic that would resolve outside the folder, such as one beginning with ../, shows the
        // failure toast here before anything is queued.
        if (!isWithinFolder(target, fileName)) {
            ToastUtil.show(context,"下载失败");
            return;
        }

        // There is no try/catch around this call, so a RuntimeException from dlStart reaches the
        // caller.
        DLManager.getInstance(context)
                .dlStart(station.getUrl(), target, fileName, null,new IDListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onStart(String fileName, String realUrl, int fileLength) {
                totalSize = fileLength;
                // The record is saved with isDown "false" each time a start is reported, without
                // checking for an existing record.
                saveDownRecord(station,"false");
                ToastUtil.show(context,"开始下载");
            }

            @Override
            public void onProgress(int progress) {

                if (totalSize > 0) {
                    // The value is cast to long before multiplying so large files do not overflow
                    // int: 30,000,000 times 100 exceeds the int range, while as long 15,000,000 of
                    // 30,000,000 gives 50. Zero or negative lengths skip the save, which avoids
                    // dividing by zero.
                    SharePref.getInstance().saveString(station.getId(),""+(long) progress*100/totalSize);
                }
            }

            @Override
            public void onStop(int progress) {

            }

            @Override
            public void onFinish(File file) {
                ToastUtil.show(context,"下载完成");
                Down.updateIsDown(station.getId(),"false",file.getPath());
            }

            @Override
            public void onError(int status, String error) {
                ToastUtil.show(context,"下载失败");
            }
        });
    }

    private static boolean isWithinFolder(String folder, String name) {
        if (name == null) {
            // A null name passes the check.
            return true;
        }
        try {
            // Both paths are made canonical so that .. segments are resolved before the
            // comparison.
            String base = new File(folder).getCanonicalPath();
            String path = new File(folder, name).getCanonicalPath();
            // Appending the separator keeps a sibling such as /sdcard/dirX from matching
            // /sdcard/dir. Failing to resolve either path counts as outside.
            return path.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Copies the audio fields onto a new Down row and saves it, storing isDown as given.
     */
    private static void saveDownRecord(AudioEntity audioEntity,String isDown){
        Down down = new Down();

        down.station_id = audioEntity.getId();
        down.username = audioEntity.getUsername();
        down.topic = audioEntity.getTopic();
        down.playNum = audioEntity.getPlay_num();
        down.total = audioEntity.getTotal();
        down.lockPic = audioEntity.getLockPic();
        down.isDown = isDown;
        down.url = audioEntity.getUrl();
        down.save();
    }

    public static void downloadStation(final StationListEntity station , final Context context){
        String target = Environment.getExternalStorageDirectory() + "/松果电台/";
        final String fileName = station.getTopic()+".mp3";
        if (!isWithinFolder(target, fileName)) {
            ToastUtil.show(context, "下载失败");
            return;
        }
        try {
            DLManager.getInstance(context)
                    .dlStart(station.getUrl(), target, fileName, null, new IDListener() {
                        @Override
                        public void onPrepare() {

                        }

                        @Override
                        public void onStart(String fileName, String realUrl, int fileLength) {
                            totalSize = fileLength;
                            ToastUtil.show(context,"开始下载");
                            // Unlike downloadAudio, a record is written only when Down.getDownInfo
                            // returns false for this id.
                            if (!Down.getDownInfo(station.getId())) {
                                saveDownRecord(station, "false");
                            }
                        }

                        @Override
                        public void onProgress(int progress) {
                            if (totalSize > 0) {
                                SharePref.getInstance().saveString(station.getId(),""+(long) progress*100/totalSize);
                            }
                        }

                        @Override
                        public void onStop(int progress) {

                        }

                        @Override
                        public void onFinish(File file) {
                            ToastUtil.show(context,"下载完成");
                            Down.updateIsDown(station.getId(),"false",file.getPath());
                        }

                        @Override
                        public void onError(int status, String error) {
                            ToastUtil.show(context, "下载失败");
                        }
                    });
        }catch (RuntimeException e){
            // A RuntimeException from dlStart is logged and swallowed, so the caller sees no
            // failure.
            LogUtil.e("下载电台失败");
        }
    }

    /**
     * Does the same copy as the audio overload, reading the play count through getPlayNum.
     */
    private static void saveDownRecord(StationListEntity stationListEntity,String isDown){
        Down down = new Down();

        down.station_id = stationListEntity.getId();
        down.username = stationListEntity.getUsername();
        down.topic = stationListEntity.getTopic();
        down.playNum = stationListEntity.getPlayNum();
        down.total = stationListEntity.getTotal();
        down.lockPic = stationListEntity.getLockPic();
        down.isDown = isDown;
        down.url = stationListEntity.getUrl();
        down.save();
    }

    public static void downloadPatch(final PatchBean patchBean,final Context context){
        String target = Environment.getExternalStorageDirectory()+"/patch/";
        final String patchName = patchBean.patch_name;
        if (!isWithinFolder(target, patchName)) {
            LogUtil.e("下载补丁失败");
            return;
        }
       try {
           DLManager.getInstance(context)
                   .dlStart(patchBean.url, target, patchName, null, new IDListener() {
               @Override
               public void onPrepare() {
                   LogUtil.e("onPrepare");
               }

               @Override
               public void onStart(String fileName, String realUrl, int fileLength) {
                   LogUtil.e("onStart");
               }

               @Override
               public void onProgress(int progress) {
                   LogUtil.e("onProgress");
               }

               @Override
               public void onStop(int progress) {
                   LogUtil.e("onStop");
               }

               @Override
               public void onFinish(File file) {
                   LogUtil.e("onFinish");
                   try {
                       // Stores the version under a key built from it, so patch_v "3" gives key
                       // patchVersion3 with value "3". The next line then records the patch file
                       // name.
                       SharePref.getInstance().saveString("patchVersion"+patchBean.patch_v,patchBean.patch_v);
                       SharePref.getInstance().saveString("patchName",patchBean.patch_name);
                       // The plain patchVersion key holds the app version from VersionUtil, not
                       // the patch version. Any exception is printed, and keys already written
                       // stay in place.
                       SharePref.getInstance().saveString("patchVersion",String.valueOf(VersionUtil.getVersion(AppApplication.getApp().getApplication())));
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }

               @Override
               public void onError(int status, String error) {
                   LogUtil.e("onError");
                   LogUtil.e(patchBean.url);
                   // Cancels the task by its url after an error.
                   DLManager.getInstance(context).dlCancel(patchBean.url);
               }
           });
       }catch (RuntimeException e){
           LogUtil.e("下载补丁失败");
       }
    }
}
