package com.app.pinealgland.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.app.pinealgland.R;
import com.app.pinealgland.TestApp;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.logic.ActivityIntentHelper;
import com.app.pinealgland.mine.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/** Every screen of mine/activity opens with its layout when started as its caller starts it. */
@RunWith(TestApp.Runner.class)
public class ScreensTest {

    @Test
    public void everyScreenOpensWithItsLayout() {
        TestApp.signIn();
        Context app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Map<Intent, Integer> screens = new LinkedHashMap<>();
        // the mine tab (fragment/MineFragment)
        screens.put(new Intent(app, AboutUsActivity.class), R.id.backBtn);
        screens.put(new Intent(app, Coupon1Activity.class), R.id.my_coupon_back);
        screens.put(new Intent(app, GainMyGiftActivity.class), R.id.btn_back);
        screens.put(new Intent(app, HuDongActivity.class), R.id.backBtn);
        screens.put(new Intent(app, MineCenterActivity.class), R.id.mine_center_thumb);
        screens.put(new Intent(app, MyPostActivity.class).putExtra("uid", UserSession.getInstance().getUid()), R.id.backBtn);
        screens.put(new Intent(app, MyPropertyActivity.class).putExtra("type", 1), R.id.backBtn);
        screens.put(new Intent(app, RoleActivity.class).putExtra("uid", UserSession.getInstance().getUid()), R.id.app_header);
        screens.put(new Intent(app, SettingActivity.class), R.id.trouble_label);
        screens.put(new Intent(app, ShareAppActivity.class), R.id.app_header);
        screens.put(new Intent(app, Voice_SignActivity.class), R.id.loadingBar);
        ActivityIntentHelper.toZoneActivity(host, "200001");
        screens.put(shadowOf(host).getNextStartedActivity(), R.id.back_btn);
        // screens of this package that start others
        screens.put(new Intent(app, CommonProblemActivity.class), R.id.my_plobleminfo_back1);
        screens.put(new Intent(app, LikeActivity.class), R.id.empty_like_area);
        screens.put(new Intent(app, CommentActivity.class), R.id.empty_post);
        screens.put(new Intent(app, FocusDynamicActivity.class), R.id.empty_post);
        screens.put(new Intent(app, NameEditActivity.class), R.id.name_edit_confirm);
        screens.put(new Intent(app, SexEditActivity.class).putExtra("sex", "女"), R.id.sex_edit_back);
        screens.put(new Intent(app, IntroductionActivity.class).putExtra("content", "想找人聊聊天"), R.id.textView1);
        screens.put(new Intent(app, ThumbActivity.class).putExtra("url", "http://127.0.0.1:1/p.png"), R.id.thumb_img);
        screens.put(new Intent(app, RechargeActivity.class), R.id.confirmBtn);
        screens.put(new Intent(app, RechargeSucActivity.class).putExtra("amount", "30"), R.id.recharge_num);
        screens.put(new Intent(app, WithdrawActicity.class), R.id.backBtn);
        screens.put(new Intent(app, WithDrawWaysActivity.class), R.id.linearlayout4);
        screens.put(new Intent(app, WithdrawRecordActivity.class), R.id.btn_cencel);
        ActivityIntentHelper.toRecordingActivity(host, 1, "1");
        screens.put(shadowOf(host).getNextStartedActivity(), R.id.roundProgressBar4);
        // other packages' screens
        screens.put(ApplyListenerWebActivity.createIntent(app), R.id.trouble_webview);
        screens.put(new Intent(app, ConsultantLawActivity.class).putExtra("head", "推荐特权条款")
                .putExtra("title", "推荐特权服务条款").putExtra("fileName", "baozheng_law.txt"), R.id.backBtn);
        screens.put(new Intent(app, ConsultantReplyActivity.class).putExtra("serve_uid", "200001")
                .putExtra("reply_id", "1").putExtra("position", 0), R.id.consultant_reply);
        screens.put(new Intent(app, CouponActivity.class), R.id.my_coupon_back);
        screens.put(new Intent(app, GuranteenSucActivity.class), R.id.btn_confirm);
        screens.put(new Intent(app, ListenTopicActivity.class).putStringArrayListExtra("list1",
                new ArrayList<>(Arrays.asList("失眠"))), R.id.container_fl);
        screens.put(new Intent(app, MakeTagActivity.class), R.id.tag_edit_back);
        screens.put(new Intent(app, PayBackActivity.class).putExtra("type", "1").putExtra("orderId", "9")
                .putExtra("title", "申请退款").putExtra("isTaste", "0"), R.id.app_header);
        screens.put(new Intent(app, PriceActivity.class).putExtra("price", "60"), R.id.textView1);
        screens.put(new Intent(app, ReleaseShowOrder.class).putExtra("username", "林听").putExtra("money", "30.00")
                .putExtra("serviceTime", "30").putExtra("time", "1797235200"), R.id.consultant_introduction_back);
        screens.put(new Intent(app, UpgradeVIPListenerActivity.class).putExtra("ACT_STATE", 1), R.id.linearlayout4);
        StringBuilder faults = new StringBuilder();
        for (Map.Entry<Intent, Integer> screen : screens.entrySet()) {
            String name = screen.getKey().getComponent().getShortClassName();
            try {
                Activity opened = TestApp.open(activityClass(screen.getKey()), screen.getKey());
                assertFalse(name + " stays open", opened.isFinishing());
                assertNotNull(name + " shows its layout", opened.findViewById(screen.getValue()));
            } catch (Throwable e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                faults.append(name).append(": ").append(trace).append('\n');
            }
        }
        assertEquals("", faults.toString());
    }

    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
