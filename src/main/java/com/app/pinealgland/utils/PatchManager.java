/*
 * Packs a patch's version, name and URL, with the installed app's version as text, into a
 * PatchBean and hands it to DownloadTasks.downloadPatch through one shared instance.
 */
package com.app.pinealgland.utils;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.down.util.DownloadTasks;
import com.app.pinealgland.entity.PatchBean;

/**
 * 补丁更新
 */
public class PatchManager {

    public static PatchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is
     * created lazily and exactly once.
     */
    private static class InstanceHolder {
        static final PatchManager INSTANCE = new PatchManager();
    }

    /**
     * @param patch_v    补丁版本号
     * @param patch_name 补丁名字
     * @param url        补丁url
     */
    public void startPatch(String patch_v, String patch_name, String url) {
        PatchBean patchBean = new PatchBean();
        patchBean.app_v = String.valueOf(AppUtils.getAppVersion(AppApplication.getApp().getApplication()) + "");
        patchBean.patch_v = patch_v;
        patchBean.patch_name = patch_name;
        patchBean.url = url;
        // Exceptions from starting the download are printed and dropped, so the caller gets no
        // failure signal.
        try {
            DownloadTasks.downloadPatch(patchBean, AppApplication.getApp().getApplication().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
