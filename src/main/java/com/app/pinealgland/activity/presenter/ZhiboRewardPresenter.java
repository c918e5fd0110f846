/*
 * Pays a live-stream reward from the cached account balance. clickItem or setSelectedEntity sets
 * the amount. paidReward compares the balance with it and calls postReward to create the order;
 * finishOrder then completes the order and deducts the amount locally. Progress goes to the static
 * rewardCallBack as PAYING, PAY_FINISH or PAY_ERROR, so it must be set before paying and is shared
 * by all instances.
 */
package com.app.pinealgland.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.app.pinealgland.activity.detail.GiftSender;
import com.app.pinealgland.activity.view.NavigationView;
import com.app.pinealgland.adapter.GiftListAdapter;
import com.app.pinealgland.entity.OrderEntity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.entity.ValueFlag;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.NumberUtils;
import com.app.pinealgland.utils.ToastUtils;
import com.app.pinealgland.widget.RewardPopup;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhiboRewardPresenter
	{

	private float balance;
	/**
	 * Static but assigned through an instance setter, so the most recent setRewardCallBack call
	 * wins for every presenter.
	 */
	public static        RewardCallBack rewardCallBack;
	public static final  int            PAYING      = 1;
	public static final  int            PAY_FINISH  = 2;
	public static final  int            PAY_ERROR   = 3;//余额支付失败
	private GiftSender  model;
	private String                      amount;
	private NavigationView              view;
	private ValueFlag                   selectedItem;//当前选中的liItem

	public ZhiboRewardPresenter(NavigationView payView)
		{
		this.view = payView;
		model = new GiftSender();
		}

	public void clickItem(AdapterView<?> parent, int position)
		{
		// Single selection: every item's flag is cleared and only the one at position is set.
		// Items must be ValueFlag, and an out-of-range position leaves amount unchanged.
		for (int i = 0; i < parent.getAdapter().getCount(); i++)
			{
			ValueFlag item = (ValueFlag) parent.getAdapter().getItem(i);
			item.setFlag(false);
			if (i == position)
				{
				item.setFlag(true);
				amount = item.getValue();
				selectedItem = item;
				}
			}
		}


	public void setSelectedEntity(ValueFlag entity)
		{
		this.amount = entity.getValue();
		selectedItem = entity;
		}

	public void initAdapter(GiftListAdapter adapter)
		{
		}

	public void paidReward(Activity activity, String uid, String toUid, String liveId)
		{
		final JSONObject param = new JSONObject();
		try {
			param.put("liveId", liveId);
			} catch (JSONException e) {
				e.printStackTrace();
				}
		// Commas are stripped and an empty balance counts as "0.00". Example: "1,200.50" becomes
		// 1200.50, enough for an amount of "100".
		String money = UserSession.getInstance().getMoney();
		if (TextUtils.isEmpty(money)) money = "0.00";
		money = money.replace(",", "");
		// amount must already be chosen; a null amount makes parseDouble throw
		// NullPointerException.
		if (Double.parseDouble(money) >= Double.parseDouble(amount))
			{
			postReward(toUid, param.toString(), activity);
			// PAYING is reported right after the async post starts, so it comes before any later
			// PAY_FINISH.
			rewardCallBack.onReward(PAYING, amount);
			}
		else
			{
			ToastUtils.showTextWithContext(activity, "余额不足！");
			}
		}
	public void showRewardPopupWindow(Activity activity, View view)
		{
		RewardPopup rewardPopup = new RewardPopup(activity);
		rewardPopup.show(view);
		}

	GiftSender.GiftListener payListener = new GiftSender.GiftListener()
		{
			@Override
			public void onGiftSent(OrderEntity order, String payType, String amount, String backUrl)
				{
				// The returned back URL opens before onPayFinished runs.
				view.gotoUrl(backUrl);
				onPayFinished(order, payType, amount);
				}

		@Override
		public void onGiftError(String error)
			{
			view.gotoUrl(error);
			}
		};

	private void onPayFinished(OrderEntity order, String payType, String amount)
		{
		}
			private void postReward(final String toUid, final String param, final Activity activity)
				{
				Map<String, String> data = new HashMap<String, String>();
				data.put("uid", UserSession.getInstance().getUid());
				data.put("toUid", toUid);
				data.put("type", "13");
				data.put("cost", amount);
				// The whole cost is taken from the balance, with zero paid by a third party.
				data.put("balancePayMoney", amount);
				data.put("thirdPayMoney", String.valueOf(0));
				data.put("payType", "0");//定死：余额支付
				data.put("param", param);
				new HttpClient().postAsync(HttpUrl.REWARD_, data, new HttpCallback()
					{
					@Override
					protected void onSuccess(JSONObject response)
						{
						Log.v("response", response + "");
						OrderEntity orderEntity = new OrderEntity();
						try
							{
							// The response must hold a "data" object. If parsing fails, PAY_FINISH
							// is reported and onFailure runs too, so the callback receives
							// PAY_FINISH twice and a fixed message is shown.
							orderEntity.parse(response.getJSONObject("data"));
							finishOrder(orderEntity,activity);
							} catch (JSONException e)
							{
							e.printStackTrace();
							rewardCallBack.onReward(PAY_FINISH,amount);
							onFailure(null,"","服务器数据格式错误！");
							}
						}

					@Override
					protected void onFailure(Throwable t, String errorNo, String strMsg)
						{
						rewardCallBack.onReward(PAY_FINISH,amount);
						ToastUtils.showTextWithContext(activity, strMsg + "");
						}
					});
				}

		private void finishOrder(OrderEntity order,final Activity activity)
			{

			String s = UserSession.getInstance().getMoney();
			if (TextUtils.isEmpty(s)) s = "0.00";
			s = s.replace(",", "");
			// The balance is read once, before the finish request; a non-numeric string makes
			// Float.valueOf throw.
			balance = Float.valueOf(s);

				Map<String, String> data = new HashMap<String, String>();
				data.put("id", order.getId());
				new HttpClient().postAsync(HttpUrl.ORDER_FINISH_QINGSU, data, new HttpCallback()
					{
					@Override
					protected void onSuccess(JSONObject response)
						{
						// 本地扣减余额
						balance = NumberUtils.subtractFloat(balance, Float.parseFloat(amount));
						// The local balance becomes the snapshot minus amount only after the
						// server confirms the order finished.
						UserSession.getInstance().setMoney("" + balance);
						rewardCallBack.onReward(PAY_FINISH,amount);

						Intent intent = new Intent("refreshBalance");
						// Despite its name, the balance extra carries the paid amount, not the new
						// balance.
						intent.putExtra("balance",""+amount);
						activity.sendBroadcast(intent);
						}
					@Override
					protected void onFailure(Throwable t, String errorNo, String strMsg)
						{
						// On failure the local balance is left unchanged and PAY_ERROR is
						// reported.
						rewardCallBack.onReward(PAY_ERROR,amount);
						ToastUtils.showTextWithContext(activity, "余额支付失败，请重试！"+strMsg);
						}
					});
				}

	public void setRewardCallBack(RewardCallBack rewardCallBack)
		{
		this.rewardCallBack = rewardCallBack;
		}

	public interface RewardCallBack{
		void onReward(int payState, String balance);
		}
	}
