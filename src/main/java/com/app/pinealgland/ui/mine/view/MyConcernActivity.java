/*
 * A ViewPager tied to a TabLayout hosts two MyConcernFragment pages, and each page receives this
 * activity's own intent, so the uid and share extras reach it unchanged. The public methods expose
 * a page's presenter by type, the follow count shown in the title, and the share extras. The share
 * method sends the messages and closes the screen.
 */
package com.app.pinealgland.ui.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.app.pinealgland.R;
import com.app.pinealgland.ui.base.core.RBaseActivity;
import com.app.pinealgland.ui.mine.presenter.MyConcernPresenter;
import com.app.pinealgland.utils.im.ImHelper;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The follow list: the users followed (type 0) and the work rooms followed (type 1), one page
 * each. In share mode a tap on a user sends them the shared card and the typed text, then the
 * screen closes with RESULT_OK.
 */
public class MyConcernActivity extends RBaseActivity {

    /**
     * Fully qualified key, unlike the share extras, which use bare "PARAM_..." literals that every
     * reader must match exactly.
     */
    private static final String PARAM_UID = "com.app.pinealgland.ui.mine.view.MyConcernActivity.PARAM_UID";
    /**
     * The array order fixes page positions, which also serve as the type index passed to
     * MyConcernFragment.newInstance and getmPresenter.
     */
    private static final String[] TITLES = {"关注的人", "工作室"};

    /**
     * Filled lazily by getItem, so an entry stays null until its page is created.
     */
    private MyConcernFragment[] fragments = new MyConcernFragment[TITLES.length];
    /**
     * Last value given to setCount; setUpView starts it at 0.
     */
    private int count;

    public static Intent newStartIntent(Context context, String uid) {
        Intent intent = new Intent(context, MyConcernActivity.class);
        intent.putExtra(PARAM_UID, uid);
        return intent;
    }

    public static Intent newStartIntent(Context context, String uid, boolean share, String title, String topic,
                                        String content, String icon, String url) {
        // Builds on the plain intent, so PARAM_UID is always set as well.
        Intent intent = newStartIntent(context, uid);
        intent.putExtra("PARAM_SHARE", share);
        intent.putExtra("PARAM_TITLE", title);
        intent.putExtra("PARAM_TOPIC", topic);
        intent.putExtra("PARAM_CONTENT", content);
        intent.putExtra("PARAM_ICON", icon);
        intent.putExtra("PARAM_URL", url);
        return intent;
    }

    @Override
    protected void setUpContentView() {
        setContentView(R.layout.activity_my_concern, R.string.none);
    }

    @Override
    protected void setUpView() {
        // The title shows a count of 0 until a later setCount call.
        setCount(0);
        ViewPager vpContent = (ViewPager) findViewById(R.id.vp_content);
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Both pages get the same intent; the position becomes the page's type.
                fragments[position] = MyConcernFragment.newInstance(getIntent(), position);
                return fragments[position];
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_type)).setupWithViewPager(vpContent);
    }

    @Override
    protected void setUpData() {
        getActivityComponent().inject(this);
    }

    public MyConcernPresenter getmPresenter(int userType) {
        // Expects the page for userType (0 or 1) to exist already, either made by getItem or
        // restored under the pager's tag.
        if (fragments[userType] == null) {
            // a page restored by the fragment manager is not created through getItem
            fragments[userType] = (MyConcernFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_content + ":" + userType);
        }
        return fragments[userType].getPresenter();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        // The title follows each call; for example, setCount(12) shows 我的关注(12).
        toolbarTitle.setText("我的关注(" + count + ")");
    }

    public boolean isShare() {
        // Defaults to false, so the plain newStartIntent opens an ordinary follow list.
        return getIntent().getBooleanExtra("PARAM_SHARE", false);
    }

    public String getContent() {
        return getIntent().getStringExtra("PARAM_CONTENT");
    }

    /**
     * Sends the shared card, then the typed text, to toUid, and closes with RESULT_OK.
     */
    public void share(String text, String toUid) {
        String title = getIntent().getStringExtra("PARAM_TITLE");
        // The card is sent only when a title was passed; its body is the title, and the other four
        // share extras travel as a JSON attribute named shareContent.
        if (!TextUtils.isEmpty(title)) {
            try {
                JSONObject json = new JSONObject();
                json.put("PARAM_TOPIC", getIntent().getStringExtra("PARAM_TOPIC"));
                json.put("PARAM_CONTENT", getContent());
                json.put("PARAM_ICON", getIntent().getStringExtra("PARAM_ICON"));
                json.put("PARAM_URL", getIntent().getStringExtra("PARAM_URL"));
                EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                message.setTo(toUid);
                message.setAttribute("shareContent", json);
                message.addBody(new EMTextMessageBody(title));
                ImHelper.getInstance().sendMessage(message, null);
            } catch (JSONException e) {
                // A JSON failure drops only the card; the typed text below is still sent and the
                // screen still closes.
                e.printStackTrace();
            }
        }
        // Empty or null text sends nothing, so the card can go alone.
        if (!TextUtils.isEmpty(text)) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(toUid);
            message.addBody(new EMTextMessageBody(text));
            ImHelper.getInstance().sendMessage(message, null);
        }
        // RESULT_OK is set even when neither message was sent, for example with no title and empty
        // text.
        setResult(RESULT_OK);
        finish();
    }
}
