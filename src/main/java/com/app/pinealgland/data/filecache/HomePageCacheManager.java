/*
 * Provides the home page cache as one shared manager that stores NewHomePageEntity values in the
 * file "dataCache".
 */
package com.app.pinealgland.data.filecache;

import android.content.Context;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.entity.NewHomePageEntity;

/**
 * 首页数据缓存
 *
 */
public class HomePageCacheManager extends BaseDataCacheManager<NewHomePageEntity>{

    private HomePageCacheManager instance;
    public HomePageCacheManager(Context context) {
        super(context);
    }
    public static HomePageCacheManager getInstance(){
        return InstanceHolder.instance;
    }
    /**
     * The holder class is initialized only on the first getInstance call, so the manager and its
     * AppApplication context lookup are created lazily and once, as guaranteed by the JVM's class
     * initialization.
     */
    private static class InstanceHolder{
        static HomePageCacheManager instance=new HomePageCacheManager(AppApplication.getApp().getApplication());
    }

    @Override
    protected String getCacheFileName() {
        return "dataCache";
    }
}
