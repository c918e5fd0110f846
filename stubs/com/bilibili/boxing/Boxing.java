// A small replacement of Boxing's com.bilibili.boxing.Boxing: starts the picker activity with a
// BoxingConfig and reads the picked files from its result.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";
    public static final String EXTRA_MAX_COUNT = "com.bilibili.boxing.Boxing.max_count";
    public static final String EXTRA_NEED_CAMERA = "com.bilibili.boxing.Boxing.need_camera";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> pickerClass) {
        // Only the count and camera flag reach the picker here; Boxing hands its picker the whole
        // config, mode included.
        intent = new Intent(context, pickerClass)
                .putExtra(EXTRA_MAX_COUNT, config.getMaxCount())
                .putExtra(EXTRA_NEED_CAMERA, config.isNeedCamera());
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        return data != null ? data.<BaseMedia>getParcelableArrayListExtra(EXTRA_RESULT) : null;
    }
}
