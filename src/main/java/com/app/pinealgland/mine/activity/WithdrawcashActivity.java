/*
 * Builds a withdrawal form where the user picks how many of three gift kinds to cash out, each
 * capped by a count from the server. onCreate wires the views, then loadGiftInfo fetches the caps
 * and the payout account and pre-fills every field with its full cap. The plus and minus buttons,
 * and focus loss on each field, keep every count between 0 and its cap and rewrite that gift's
 * price line, while refreshTotal sums the three prices into totalView. The apply button checks the
 * counts and the user type before postWithdraw sends the counts, the total and withdrawType.
 */
package com.app.pinealgland.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.AppLog;
import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.NumberUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawcashActivity extends BaseActivity implements OnClickListener{

    /**
     * applyTypeView and applyNumView show the payout method and the account; both loadGiftInfo and
     * onActivityResult rewrite them.
     */
    private TextView applyTypeView;
    private TextView applyNumView;
    /**
     * Each input holds a gift count in decimal digits, and it is parsed with Integer.valueOf
     * whenever a count is clamped, changed, summed or checked.
     */
    private EditText gift1Input;
    private EditText    gift2Input;
    private EditText    gift3Input;
    /**
     * Gift 1 is priced at its count divided by 10, gift 2 at its count, and gift 3 at its count
     * times 8, each shown with two decimals; for example, 25 of gift 1 shows 2.50.
     */
    private TextView gift1PriceView;
    private TextView gift2PriceView;
    private TextView gift3PriceView;
    private TextView totalView;

    /**
     * These hold the server's available counts as strings. They stay "0" until
     * loadGiftInfo returns, and are set to "0" if that request fails.
     */
    private String gift1Total = "0";
    private String gift2Total = "0";
    private String gift3Total = "0";

    /**
     * Filled by loadGiftInfo and used only to fill the two account views.
     */
    private String bankName;
    private String bankCardNo;
    private String alipayName;
    private String alipayAccount;

    /**
     * Sent to the server as withdrawType: 1 by default, 2 when loadGiftInfo finds no Alipay name,
     * or the chooser's result code of 1 or 2.
     */
    private int withdrawType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawcash);
        initViews();
        // The gift totals arrive asynchronously. Until they do, the gift totals are "0", so any
        // focus loss or plus click treats nothing as available.
        loadGiftInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng's session tracking expects onResume and onPause to be called in pairs.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        applyTypeView = (TextView) findViewById(R.id.apply_type);
        applyNumView = (TextView) findViewById(R.id.apply_num);
        ImageView type_img = (ImageView) findViewById(R.id.type_img);
        RelativeLayout applyTypeArea = (RelativeLayout) findViewById(R.id.apply_type_area);
        TextView applyTevView = (TextView) findViewById(R.id.apply_tev);
        ImageButton btn_back = (ImageButton) findViewById(R.id.btn_cencel);
        ImageButton gift1BtnJial = (ImageButton) findViewById(R.id.gif1_btnjia);
        gift1Input = (EditText) findViewById(R.id.gif1);
        ImageButton gift1BtnJian = (ImageButton) findViewById(R.id.gif1_btnjian);
        gift1PriceView = (TextView) findViewById(R.id.songzi_teview);
        ImageButton gift2BtnJial = (ImageButton) findViewById(R.id.gif2_btnjia);
        gift2Input = (EditText) findViewById(R.id.gif2);
        ImageButton gift2BtnJian = (ImageButton) findViewById(R.id.gif2_btnjian);
        gift2PriceView = (TextView) findViewById(R.id.songhua_teview);
        ImageButton gift3BtnJial = (ImageButton) findViewById(R.id.gif3_btnjia);
        gift3Input = (EditText) findViewById(R.id.gif3);
        ImageButton gift3BtnJian = (ImageButton) findViewById(R.id.gif3_btnjian);
        gift3PriceView = (TextView) findViewById(R.id.huafei_teview);
        totalView = (TextView) findViewById(R.id.total_teview);
        // Shows 0 until refreshTotal first writes a sum.
        totalView.setText("0");
        Button applyBtn = (Button) findViewById(R.id.apply_btn);

        // The activity's own onClick handles the plus, minus, chooser, record and apply clicks;
        // only the back button has a separate listener.
        gift1BtnJial.setOnClickListener(this);
        gift1BtnJian.setOnClickListener(this);
        gift2BtnJial.setOnClickListener(this);
        gift2BtnJian.setOnClickListener(this);
        gift3BtnJial.setOnClickListener(this);
        gift3BtnJian.setOnClickListener(this);

        applyTypeArea.setOnClickListener(this);
        type_img.setOnClickListener(this);
        applyBtn.setOnClickListener(this);

        applyTevView.setOnClickListener(this);

        btn_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Only logs touch-down and touch-up. Returning false leaves the touch to the EditText, so
        // focus and the cursor work as usual.
        gift1Input.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP){
                    Log.e("抬起","抬起");
                }else if (event.getAction()==MotionEvent.ACTION_DOWN){
                    Log.e("按下","按下");
                }
                return false;
            }
        });
        gift1Input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus loss, an empty field becomes 0 and a count from 0 to one below the cap
                // is kept. Anything else, whether negative or at or above the cap, is replaced by
                // the cap. With a cap of 50, typing 80 leaves 50 and a price of 5.00.
                if (!hasFocus) {
                    gift1PriceView.setText((Integer.valueOf(gift1Total)*0.1)+"");

                    if ( gift1Input.getText().length() == 0 ) {
                        gift1Input.setText("0");
                        gift1PriceView.setText("0.00");
                    }
                    else if(Integer.valueOf(gift1Input.getText().toString())>=0&&Integer.valueOf(
                            gift1Input
                            .getText().toString())< Integer.valueOf(gift1Total)){

                        gift1Input.setText(gift1Input.getText().toString());
                        // Dividing by 10.0 gives a double such as 2.5 for 25, and the appended 0
                        // makes 2.50; a whole value such as 2.0 becomes 2.00.
                        gift1PriceView.setText((Integer.valueOf(gift1Input.getText().toString())/10.0)+"0");

                    }else{
                        gift1Input.setText(gift1Total);
                        gift1PriceView.setText((Integer.valueOf(gift1Input.getText().toString())/10.0)+"0");
                    }
                    refreshTotal();
                }
            }
        });
        gift2Input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    // Uses the same clamp as gift 1: empty becomes 0, and any value outside 0 up
                    // to one below the cap becomes the cap.
                    if ( gift2Input.getText().length() == 0 ) {
                        gift2Input.setText("0");
                    }else if(Integer.valueOf(gift2Input.getText().toString())>=0&&Integer.valueOf(
                            gift2Input
                            .getText().toString())< Integer.valueOf(gift2Total)){
                        gift2Input.setText(gift2Input.getText().toString());

                    }else{
                        gift2Input.setText(gift2Total);
                    }
                    // Gift 2 is priced at 1 per unit, so 7 shows 7.00. This line runs after the
                    // clamp, so the price matches the final count.
                    gift2PriceView.setText(Integer.valueOf(gift2Input.getText().toString())+".00");
                    refreshTotal();
                }
            }
        });
        gift3Input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    gift3PriceView.setText((Integer.valueOf(gift3Total)*8)+".00");

                    if ( gift3Input.getText().length() == 0 ) {
                        gift3Input.setText("0");
                    }else if(Integer.valueOf(gift3Input.getText().toString())>=0&&Integer.valueOf(
                            gift3Input
                            .getText().toString())< Integer.valueOf(gift3Total)){
                        gift3Input.setText(gift3Input.getText().toString());
                    }else{
                        gift3Input.setText(gift3Total);
                    }

                    // Gift 3 is priced at 8 per unit, so a final count of 3 shows 24.00.
                    gift3PriceView.setText(Integer.valueOf(gift3Input.getText().toString())* 8+".00");
                    refreshTotal();
                }
            }
        });


    }

    //当gift改变的时候,刷新total
    public void refreshTotal() {
        // Skipped while any field is empty, so totalView keeps its previous value until all three
        // fields hold counts.
        if( gift1Input.getText().length() != 0 &&gift2Input.getText().length() != 0 &&gift3Input.getText().length() != 0 ){

            // The sum is computed as a double before the string join. Counts of 25, 3 and 2 give
            // 2.5 + 3 + 16 = 21.5, shown as 21.50, and a whole sum such as 21.0 shows as 21.00.
            totalView.setText(Integer.valueOf(gift1Input.getText().toString())/ 10.0+Integer
                    .valueOf(gift2Input.getText().toString()) + Integer
                    .valueOf(gift3Input.getText().toString()) * 8+"0");
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gif1_btnjia:
                if ( gift1Input.getText().length() == 0 ) {
                    showToast("请输入松子个数",false);
                } else if (Integer.valueOf(gift1Input.getText().toString()) < Integer.valueOf(gift1Total)) {
                    gift1Input.setText("" + (Integer.valueOf(gift1Input.getText().toString()) + 1));
                    gift1PriceView.setText((Integer.valueOf(gift1Input.getText().toString())/10.0)+"0");
                    refreshTotal();
                }else{
                    showToast("呜呜没有更多松子了",false);
                }
                break;
            case R.id.gif1_btnjian:
                if ( gift1Input.getText().length() == 0 ) {
                    showToast("请输入松子个数",false);
                } else if (Integer.valueOf(gift1Input.getText().toString()) > 0) {
                    gift1Input.setText("" + (Integer.valueOf(gift1Input.getText().toString()) - 1));
                    gift1PriceView.setText((Integer.valueOf(gift1Input.getText().toString())/10.0)+"0");
                    refreshTotal();
                }else{
                    gift1Input.setText("0");
                    gift1PriceView.setText((Integer.valueOf(gift1Input.getText().toString())/10.0)+"0");
                    refreshTotal();
                }
                break;
            case R.id.gif2_btnjia:
                if ( gift2Input.getText().length() == 0 ) {
                    showToast("请输入松花个数",false);
                }else if(Integer.valueOf(gift2Input.getText().toString()) < Integer.valueOf(gift2Total.toString())){
                    gift2Input.setText("" + (Integer.valueOf(gift2Input.getText().toString()) + 1));
                    gift2PriceView.setText(Integer.valueOf(gift2Input.getText().toString())+".00");
                    refreshTotal();
                }else{
                    showToast("呜呜没有更多松花了",false);
                }
                break;

            case R.id.gif2_btnjian:
                if ( gift2Input.getText().length() == 0 ) {
                    showToast("请输入松花个数",false);
                }else if (Integer.valueOf(gift2Input.getText().toString()) > 0) {
                    gift2Input.setText("" + (Integer.valueOf(gift2Input.getText().toString()) - 1));
                    gift2PriceView.setText(Integer.valueOf(gift2Input.getText()
                            .toString())
                            + ".00");
                    refreshTotal();
                } else {
                    gift2Input.setText("0");
                    gift2PriceView.setText(Integer.valueOf(gift2Input.getText().toString())+ ".00");
                    refreshTotal();
                }
                break;
            case R.id.gif3_btnjia:
                if ( gift3Input.getText().length() == 0 ) {
                    showToast("请输入通话礼包个数",false);
                }else if(Integer.valueOf(gift3Input.getText().toString())<Integer.valueOf(gift3Total.toString())){
                    gift3Input.setText("" + (Integer.valueOf(gift3Input.getText().toString()) + 1));
                    gift3PriceView.setText(Integer.valueOf(gift3Input.getText().toString()) * 8 + ".00");
                    refreshTotal();
                }else{
                    showToast("呜呜没有更多话费了",false);
                }
                break;
            case R.id.gif3_btnjian:
                if ( gift3Input.getText().length() == 0 ) {
                    showToast("请输入通话礼包个数",false);
                }else if (Integer.valueOf(gift3Input.getText().toString()) > 0) {
                    gift3Input.setText("" + (Integer.valueOf(gift3Input.getText().toString()) - 1));
                    gift3PriceView.setText(Integer.valueOf(gift3Input.getText().toString()) * 8 + ".00");
                    refreshTotal();
                } else {
                    gift3Input.setText("0");
                    gift3PriceView.setText(Integer.valueOf(gift3Input.getText().toString()) * 8 + ".00");
                    refreshTotal();
                }

                break;
            case R.id.apply_btn:
                // Refuses the request if any field is empty or any count exceeds its cap; a count
                // equal to the cap is allowed.
                if (gift1Input.getText().length() == 0 || gift2Input.getText().length() == 0
                        || gift3Input.getText().length() == 0|| Integer.valueOf(gift1Input.getText().toString())>Integer.valueOf(gift1Total.toString())|| Integer
                        .valueOf(gift2Input.getText().toString())> Integer.valueOf(gift2Total.toString())|| Integer
                        .valueOf(gift3Input.getText().toString())> Integer.valueOf(gift3Total.toString())) {
                    showToast("请输入正确的礼物个数再提交申请>.<",false);
                } else{
                    // Only sessions whose type is "1" reach postWithdraw; every other type gets a
                    // toast instead.
                    if(UserSession.getInstance().getType().equals("1")) {
                        postWithdraw();
                    }else{
                        showToast("目前只有倾听者才可进行提现，赶紧申请吧.",false);
                    }
                }
                break;
            case R.id.apply_type_area:
                Intent wIntent = new Intent();
                wIntent.setClass(this, WithDrawWaysActivity.class);
                // Request code 1 is passed, but onActivityResult chooses the method from the
                // result code.
                startActivityForResult(wIntent, 1);
                break;

            case R.id.apply_tev:
                startActivity(new Intent(this, WithdrawRecordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(resultCode, requestCode, intent);

        // The switch uses resultCode. A result of 1 selects Alipay and 2 selects a bank card, and
        // that code becomes withdrawType, with the account taken from the cardnum extra. Any other
        // result, such as a cancel, leaves the current choice in place.
        switch (resultCode) {
            case 1:
                withdrawType = resultCode;
                Log.v("支付宝", resultCode + "");
                applyTypeView.setText("支付宝");
                applyNumView.setText(intent.getStringExtra("cardnum"));
                break;
            case 2:
                withdrawType = resultCode;
                Log.v("银行卡", resultCode + "");
                applyTypeView.setText("**银行卡");
                applyNumView.setText(intent.getStringExtra("cardnum"));
                break;

            default:
                break;
        }
    }

    /**
     * Submits the withdrawal. totalMoney is the text shown in
     * totalView, so it must be refreshed before submitting. The gift ids 1001 to 1003 are paired
     * with each count.
     */
    private void postWithdraw() {
        // Clearing focus fires the focused field's focus-loss listener, so a count still being
        // typed is clamped and priced before the map reads it.
        View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        refreshTotal();
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        map.put("totalMoney", totalView.getText().toString());
        map.put("gift1", "1001");
        map.put("gift1Num", gift1Input.getText().toString());
        map.put("gift2", "1002");
        map.put("gift2Num", gift2Input.getText().toString());
        map.put("gift3", "1003");
        map.put("gift3Num", gift3Input.getText().toString());
        map.put("withdrawType", withdrawType+"");

        // The post is asynchronous, and either outcome only shows a toast; the form itself is left
        // as it is.
        httpClient.postAsync(this, HttpUrl.GET_withdraw,map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                showToast("上传成功："+totalView.getText().toString(),false);
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String strMsg) {
                // Error number 1000 gets the once-a-month message, and any other failure is
                // reported as a network problem.
                if(errorNo.equals("1000")){
                    showToast("亲一个月只能申请一次哦，感谢您对松果的支持！",false);
                }else{
                    showToast(">.<亲网络出现异常请检查网络",false);
                }

            }
        });
    }
    //更新页面数据
    private void loadGiftInfo() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", String.valueOf(UserSession.getInstance().getUid()));
        httpClient.postAsync(this, HttpUrl.GET_GIFTNUM_INFO,map, new HttpCallback() {
            @Override
            protected void onSuccess(JSONObject json) {
                Log.e("0","0");
                AppLog.verbose(json+"1");
                try {
                    // Keys are read in order, so a missing key throws after the earlier values are
                    // stored. If gift2_total is absent, the account fields and gift1Total already
                    // hold new values, gift2Total and gift3Total keep their old ones, and the
                    // views stay unchanged.
                    JSONObject jsonObject = json.getJSONObject("data");
                    alipayName = jsonObject.getString("alipay_name");
                    alipayAccount = jsonObject.getString("alipay_account");
                    bankName = jsonObject.getString("bank_name");
                    bankCardNo = jsonObject.getString("bank_card_no");
                    gift1Total = jsonObject.getString("gift1_total");
                    gift2Total = jsonObject.getString("gift2_total");
                    gift3Total = jsonObject.getString("gift3_total");
                    // An empty Alipay name switches the method to bank card (2) and shows the bank
                    // details. Otherwise the Alipay details are shown and withdrawType keeps its
                    // current value.
                    if(alipayName.length() == 0){
                        withdrawType = 2;
                        applyTypeView.setText(bankName);
                        applyNumView.setText(bankCardNo);
                    }else{
                        applyTypeView.setText(alipayName);
                        applyNumView.setText(alipayAccount);
                    }

                    // Each field is pre-filled with its full cap, so the default request cashes
                    // out every gift.
                    gift1Input.setText(gift1Total);
                    gift2Input.setText(gift2Total);
                    gift3Input.setText(gift3Total);
                    float w = NumberUtils.multiplyIntByDouble(Integer.valueOf(gift1Total),0.1);
                    // The suffix depends on whether w has a fractional part: ".00" is appended
                    // only when w is whole, and "0" otherwise.
                    if(w%1>0){
                        Log.e("","成功>0");
                        gift1PriceView.setText(NumberUtils.formatToTwoDecimals(w)+"0");
                    }else{
                        Log.e("","成功<=0");
                        gift1PriceView.setText(NumberUtils.formatToTwoDecimals(w) + ".00");
                    }
                    gift2PriceView.setText(gift2Total+".00");
                    // These match the per-unit prices the listeners use: 1 for gift 2 and 8 for
                    // gift 3.
                    gift3PriceView.setText(Integer.valueOf(gift3Total)*8+".00");

                    // All three fields were just filled, so this call always writes a sum.
                    refreshTotal();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailure(Throwable t, String errorNo, String strMsg) {
                gift1Total = "0";
                gift2Total = "0";
                gift3Total = "0";
                showToast("(>.<)亲网络出现异常请检查网络",true);
            }
        });
    }
}
