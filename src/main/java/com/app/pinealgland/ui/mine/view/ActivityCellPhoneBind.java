/*
 * Runs a three-page phone binding flow on a non-swipeable pager: page 0 takes the number, page 1
 * checks the verification code and page 2 shows the bound account. A page-change listener resets
 * the toolbar title, the back action and the menu on each page. The page-2 menu starts an unbind
 * flow that reuses page 1, switched by the unbinding flag. The adapter creates all three fragments
 * once and stores them in fields, so the listener can call into any of them. A phone extra starts
 * the flow on page 2.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.app.pinealgland.R;
import com.app.pinealgland.common.dialog.ConfirmDialog;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.base.widgets.ActionPopupWindow;
import com.app.pinealgland.ui.base.widgets.NonSwipeableViewPager;
import com.app.pinealgland.utils.ToastUtils;

public class ActivityCellPhoneBind extends RBaseActivity implements ActionView {
    /**
     * Tips text passed on to the first page's FragmentPhone when it is not empty.
     */
    private static final String EXTRA_TIPS = "com.app.pinealgland.ui.mine.view.ActivityCellPhoneBind.PARAM_TIPS";


    /**
     * A phone number that marks the account as already bound and opens the result page directly.
     */
    private static final String EXTRA_PHONE = "com.app.pinealgland.ui.mine.view.ActivityCellPhoneBind.PARAM_PHONE";
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.fragment_container_vp)
    NonSwipeableViewPager fragmentContainerVp;
    @Bind(R.id.container_ll)
    LinearLayout containerLl;
    @Bind(R.id.tips_tv)
    TextView tipsTv;
    private FragmentPhone phoneFragment;
    private FragmentValidPhone validPhoneFragment;
    private FragmentPhoneResult resultFragment;
    private PhonePagerAdapter pagerAdapter;
    /**
     * Read from EXTRA_PHONE in setUpData. When it is non-empty, page 2 keeps its own number;
     * resetPhoneStep clears it so page 2 refills from the first two pages.
     */
    private String phone;
    /**
     * Set once the result page's more menu is used; afterwards page 1 acts as the unbind check
     * instead of the bind check, until it is cleared when the phone step is reset.
     */
    private boolean unbinding;

    /**
     * Carries no extras, so the flow starts on page 0 with a plain FragmentPhone.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ActivityCellPhoneBind.class);
    }

    public static Intent createTipsIntent(Context context, String tips) {
        Intent intent = new Intent(context, ActivityCellPhoneBind.class);
        intent.putExtra(EXTRA_TIPS, tips);
        return intent;
    }

    public static Intent createPhoneIntent(Context context, String phone) {
        Intent intent = new Intent(context, ActivityCellPhoneBind.class);
        intent.putExtra(EXTRA_PHONE, phone);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_cell_phone_bind);
    }

    @Override
    protected void setUpView() {
        // Fields must be bound before the toolbar and pager are touched below.
        ButterKnife.bind(this);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_back);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The menu is cleared on every page change so page 2's menu does not remain on
                // pages 0 and 1.
                if (toolbar.getMenu() != null)
                    toolbar.getMenu().clear();
                switch (position) {
                    case 0:
                        toolbarTitle.setText("绑定手机");
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        break;
                    case 1:
                        // In the unbind flow, page 1 shows the number held by the result page, and
                        // back closes the screen instead of returning to page 2.
                        if (unbinding) {
                            toolbarTitle.setText("解除绑定");
                            String phone = resultFragment.getPhone();
                            validPhoneFragment.showVoicePrompt(phone);
                            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        } else {
                            // In the bind flow, back returns to page 0, and page 1 is shown the
                            // number typed on page 0.
                            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fragmentContainerVp.setCurrentItem(0);
                                }
                            });
                            toolbarTitle.setText("获取验证码");
                            validPhoneFragment.showPhoneForCode(phoneFragment.getPhone());
                        }
                        break;
                    case 2:
                        toolbarTitle.setText("账号绑定");
                        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                        // The menu is inflated again on each visit to page 2; the clear above
                        // stops items from stacking.
                        toolbar.inflateMenu(R.menu.menu_bind_phone);
                        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                boolean handled = false;
                                switch (item.getItemId()) {
                                    case R.id.more:
                                        handled = true;
                                        // The flag is set as soon as the item is tapped, before
                                        // any popup choice or type check, and it stays set until
                                        // resetPhoneStep.
                                        unbinding = true;
                                        new ActionPopupWindow(ActivityCellPhoneBind.this, false, new ActionPopupWindow.ActionListener() {
                                            @Override
                                            public void onClick(int i) {
                                                // User types "1" and "2" only get a toast. Any other
                                                // type gets a confirm dialog whose positive button
                                                // moves to page 1, which the flag turns into the
                                                // unbind check. The popup's index argument is not
                                                // used.
                                                if ("1".equals(UserSession.getInstance().getUser().type)) {
                                                    ToastUtils.showMessage(ActivityCellPhoneBind.this,"倾听者不允许解除手机绑定");
                                                }else if("2".equals(UserSession.getInstance().getUser().type)){
                                                    ToastUtils.showMessage(ActivityCellPhoneBind.this,"倾听者审核中不允许解除手机绑定");
                                                }else {
                                                    ConfirmDialog.create(ActivityCellPhoneBind.this, "确定解除绑定？", "解除绑定后，您将无法用手机号码找回保存的数据", null, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            fragmentContainerVp.setCurrentItem(1);
                                                        }
                                                    }).show();
                                                }
                                            }
                                        }).showAtLocation(containerLl, Gravity.NO_GRAVITY, 0, 0);
                                        break;
                                }
                                return handled;
                            }
                        });
                        // Without a phone extra, or after a reset, page 2 builds its display from
                        // page 0's number and page 1's number.
                        if (TextUtils.isEmpty(phone))
                            resultFragment.setPhone(phoneFragment.getPhone(), validPhoneFragment.getPhoneNum());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        fragmentContainerVp.addOnPageChangeListener(listener);
        // ViewPager does not report the initial page to a newly added listener, so page 0's
        // toolbar state is applied by hand.
        listener.onPageSelected(0);

    }


    @Override
    protected void setUpData() {
        // The phone must be read before PhonePagerAdapter is built, since its constructor uses it
        // to choose the result fragment.
        if (getIntent() != null)
            phone = getIntent().getStringExtra(EXTRA_PHONE);
        pagerAdapter = new PhonePagerAdapter(getSupportFragmentManager());
        fragmentContainerVp.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three fragments alive, so the listener can
        // call any of them.
        fragmentContainerVp.setOffscreenPageLimit(pagerAdapter.getCount());
        if (!TextUtils.isEmpty(phone)) {
            fragmentContainerVp.setCurrentItem(2);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Leaves the unbind flow, returns to page 0 with the given number, and clears phone so page 2
     * later takes its number from the fragments.
     */
    public void resetPhoneStep(String phone) {
        unbinding = false;
        fragmentContainerVp.setCurrentItem(0);
        phoneFragment.changePhone(phone);
        this.phone = null;
    }

    @Override
    public void showNextPage() {
        // The index is bounded by the page count, so calling this on page 2 does nothing.
        int next = fragmentContainerVp.getCurrentItem() + 1;
        if (next < pagerAdapter.getCount())
            fragmentContainerVp.setCurrentItem(next);
    }

    @Override
    public void showPreviousPage() {
        // Calling this on page 0 does nothing.
        int next = fragmentContainerVp.getCurrentItem() - 1;
        if (next >= 0)
            fragmentContainerVp.setCurrentItem(next);
    }

    /**
     * The constructor assigns the activity's three fragment fields, and getItem returns those same
     * instances.
     */
    private class PhonePagerAdapter extends FragmentPagerAdapter {
        public PhonePagerAdapter(FragmentManager fm) {
            super(fm);
            // An empty or absent tips extra falls back to the plain FragmentPhone.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TIPS)))
                phoneFragment = FragmentPhone.newInstance(getIntent().getStringExtra(EXTRA_TIPS));
            else
                phoneFragment = FragmentPhone.newInstance();
            validPhoneFragment = FragmentValidPhone.newInstance();
            if (!TextUtils.isEmpty(phone)) {
                resultFragment = FragmentPhoneResult.newInstance(phone);
            } else {
                resultFragment = FragmentPhoneResult.newInstance();
            }

        }

        @Override
        public Fragment getItem(int position) {
            // Positions outside 0 to 2 would return null; getCount keeps the pager within that
            // range.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = phoneFragment;
                    break;
                case 1:
                    fragment = validPhoneFragment;
                    break;
                case 2:
                    fragment = resultFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


}
