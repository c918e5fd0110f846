/*
 * Shows a ViewPager of FragmentNeedPlaza pages, one per entry of TITLE_MAP in map order, linked to
 * a TabLayout, plus a toolbar badge and a bound audio service. setUpContentView, setUpView and
 * setUpData override RBaseActivity hooks that build the layout, the badge and the pager. The badge
 * is refreshed on every onStart and whenever the EventBus string "demand_cmd_comment" arrives, by
 * reading a per-user flag from SharePref that the badge icon's click clears. initVoice and
 * stopVoice expose the service bound in setUpData and released in onDestroy.
 */
package com.app.pinealgland.ui.discover.needPlaza.view;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.AppApplication;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.MyNeedActivity;
import com.app.pinealgland.data.other.SharePref;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NeedPlazaActivity extends RBaseActivity {
    /**
     * LinkedHashMap keeps insertion order, which becomes tab order; each key is a tab title and
     * its value the topic code passed to that page.
     */
    public static final LinkedHashMap<String, Integer> TITLE_MAP = new LinkedHashMap<>();

    private AudioPlayService audioService;
    /**
     * Set only once the connection callback delivers the binder, and read by onDestroy to decide
     * whether to stop and unbind.
     */
    private boolean isServiceBound = false;

    static {
        // The fixed first entry is always the first tab, with code 1000.
        TITLE_MAP.put("全部", 1000);
        // Name and value arrays are read in parallel, so the value array must be at least as long;
        // a repeated name overwrites its code but keeps its first position, leaving one fewer tab.
        for (int i = 0; i < AppApplication.new_listnerTopicRequest.length; i++) {
            TITLE_MAP.put(AppApplication.new_listnerTopicRequest[i], Integer.valueOf(AppApplication.new_listnerTopicRequest_value[i]));
        }
    }

    @Bind(R.id.item_tab)
    TabLayout itemTab;
    @Bind(R.id.container_vp)
    ViewPager containerVp;

    private PlazaPagerAdapter pagerAdapter;

    public static final int REQ_NEED_DETAIL = 127;
    private View badgeView;

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.need_plaza_activity,
                R.string.activity_need_plaza,
                R.menu.activity_need_plaza,
                0);
    }

    @Override
    protected void setUpView() {
        ButterKnife.bind(this);
        this.getWindow().setBackgroundDrawable(getResources().getDrawable(R.color.divider_list_3));
        // 设置布局
        MenuItem item = toolbar.getMenu().findItem(R.id.action_notification);
        MenuItemCompat.setActionView(item, R.layout.need_plaza_badge);
        badgeView = MenuItemCompat.getActionView(item).findViewById(R.id.badge_v);
        MenuItemCompat.getActionView(item).findViewById(R.id.notification_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag to empty makes the next showNeedNotification hide the badge,
                // for example when onStart runs on return.
                SharePref.getInstance().saveString(UserSession.getInstance().getUid() + "isComment", "");
                startActivity(new Intent(NeedPlazaActivity.this,MyNeedActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-reads the flag each time the screen becomes visible, so changes made on other screens
        // show up.
        showNeedNotification();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_plus:
                result = true;
                startActivity(AddNeedActivity.newIntent(this));
                break;
        }
        // Only action_plus is handled here; every other item falls through to the base class.
        if (!result)
            result = super.onMenuItemClick(item);
        return result;
    }

    @Override
    protected void setUpData() {
        // Registration needs the public @Subscribe method onMessage and is undone in onDestroy.
        EventBus.getDefault().register(this);
        pagerAdapter = new PlazaPagerAdapter(getSupportFragmentManager());
        containerVp.setAdapter(pagerAdapter);
        // The adapter is set first so the tabs take their titles from getPageTitle.
        itemTab.setupWithViewPager(containerVp);

        Intent intent = AudioPlayService.getIntent(this);
        // BIND_AUTO_CREATE creates the service if needed; audioService stays null until
        // onServiceConnected runs.
        bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if (isServiceBound) {
            if (audioService != null) {
                // Playback is stopped before unbinding so audio does not continue after this
                // screen drops its connection.
                audioService.stop();
            }
            unbindService(serviceConnection);
            isServiceBound = false;
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.PlaybackBinder binder = (AudioPlayService.PlaybackBinder) service;
            audioService = binder.getService();
            isServiceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is reset; audioService keeps the old reference.
            isServiceBound = false;
        }
    };


    public void initVoice(String url) {
        // Precondition: the service must already be connected, since audioService is null until
        // then.
        audioService.play(url);
    }

    public void stopVoice() {
        // Delegates to togglePause, not stop.
        audioService.togglePause();
    }

    @Subscribe
    public void onMessage(String action) {
        // Any other string posted on the default bus is ignored here.
        if ("demand_cmd_comment".equals(action)) {
            showNeedNotification();
        }
    }

    public void showNeedNotification() {
        // The key is the uid followed by "isComment", so uid 42 reads "42isComment"; a non-empty
        // value shows the badge, while an empty or null one hides it.
        String isComment = SharePref.getInstance().getString(UserSession.getInstance().getUid() + "isComment");
        // Guards calls made before setUpView has found the badge.
        if (badgeView != null) {
            if (!TextUtils.isEmpty(isComment)) {
                badgeView.setVisibility(View.VISIBLE);
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }

    private class PlazaPagerAdapter extends FragmentPagerAdapter {

        /**
         * Snapshot of the TITLE_MAP keys in map order, taken once when the adapter is built.
         */
        private ArrayList<String> titles = new ArrayList<>();

        public PlazaPagerAdapter(FragmentManager fm) {
            super(fm);
            for (String key : TITLE_MAP.keySet()) {
                titles.add(key);
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Position maps to title, then title to code; position 0 gives the first entry with
            // code 1000.
            return FragmentNeedPlaza.newInstance(TITLE_MAP.get(titles.get(position)), titles.get(position));
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
