/*
 * Hosts the discover list screen. On first creation it adds a PublicClassFragment into
 * R.id.layout. On every creation, when a network is up but it is not Wi-Fi, it shows a top toast
 * warning that data charges apply.
 */
package com.app.pinealgland.ui.discover.publicclass;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.utils.NetworkStatusHelper;
import com.github.johnpersano.supertoasts.SuperToast;
import com.github.johnpersano.supertoasts.util.OnClickWrapper;
import com.github.johnpersano.supertoasts.util.OnDismissWrapper;

/**
 * 直播列表
 */
public class PublicClassActivity extends BaseActivity {

    /**
     * Set only when the fragment is created here; after a restore from saved state the fragment
     * manager re-adds the old fragment and this field stays null.
     */
    PublicClassFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_class);
        // A saved state means the fragment manager already restores the fragment, so adding it
        // here again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = new PublicClassFragment();
            ft.add(R.id.layout, fragment);
            ft.commit();
        }

        if (NetworkStatusHelper.isNetworkAvailable(this)) {
            if (!NetworkStatusHelper.isWifi(this)) {
                showMobileNetworkToast();
            }
        }
    }

    // 提示当前使用移动网络
    private void showMobileNetworkToast() {
        final OnDismissWrapper superToast;
        superToast = new OnDismissWrapper("dismisstoast", new SuperToast.OnDismissListener() {
            @Override
            public void onDismiss(View view) {
            }
        });

        showTopToastWitnButton("当前处于移动网络，接下来的操作将消耗流量", false, new OnClickWrapper("supercardtoast", new SuperToast.OnClickListener() {
            @Override
            public void onClick(View view, Parcelable token) {
            }
        }), superToast, R.drawable.no_net, SuperToast.IconPosition.LEFT);
    }
}
