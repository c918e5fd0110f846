/*
 * Drives a service-evaluation screen for one order. The constructor stores the order id, served
 * user and display fields, and fills the view header at once. gotoPayway hands the view a
 * PaywayActivity intent with fixed extras. submitComment posts the rating form asynchronously and
 * shows a loading state that both callbacks cancel; submitWithTag reads the tag and score from the
 * view and forwards them.
 */
package com.app.pinealgland.activity.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.pinealgland.activity.PaywayActivity;
import com.app.pinealgland.activity.ServiceEstimateActivity;
import com.app.pinealgland.activity.view.ServiceEstimateView;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.utils.PicUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommentPresenter
	{
	private ServiceEstimateView view;
	private String              orderId;
	private String              username;
	private String              level;
	private String              serveUid;
	public CommentPresenter(ServiceEstimateView view, String orderId, String serveUid, String username, String level)
		{
		this.view = view;
		this.orderId = orderId;
		this.level = level;
		this.serveUid = serveUid;
		this.username = username;
		// bindView runs inside the constructor, so the view must already accept its setters when
		// the presenter is created.
		bindView();
		}

	private void bindView()
		{
		view.setTitle("评价这次倾诉");
		view.setHead(PicUtils.getHeadUrl(serveUid, 2));
		view.setLevel(level);
		view.setUsername(username);
		}

	public void gotoPayway(Context context)
		{
		Intent intent = new Intent(context, PaywayActivity.class);
		intent.putExtra("time", "15");
		intent.putExtra("type", "1");
		intent.putExtra("name", username);
		intent.putExtra("fuWuId", serveUid);
		intent.putExtra("promoCodeMoney", "0");
		intent.putExtra("promoCodeId", 0);
		intent.putExtra("demandGold", "0");
		view.toPaywayActivity(intent);
		}

	public void submitWithTag(String evaluation, String expectation)
		{
		// Arguments are positional: the view's tag fills the expectation parameter, and the
		// caller's expectation lands in anonymous, which is sent only when non-empty.
		submitComment(evaluation, view.getTag(), view.getServiceScore(), expectation);
		}

	public void submitComment(String evaluation, String expectation, ServiceEstimateActivity.SERVICE_QUALITY quality, String anonymous)
		{
		final Map<String, String> data = new HashMap<>();
		data.put("uid", UserSession.getInstance().getUid());
		data.put("username", UserSession.getInstance().getUsername());
		data.put("serve_uid", this.serveUid);
		data.put("detail", evaluation);
		// quality must be non-null; its numeric value is sent as a decimal string.
		data.put("score", String.valueOf(quality.getValue()));
		data.put("oid", orderId);
		data.put("tag", expectation);
		// anonymityDetail is left out of the form when anonymous is null or empty.
		if (!TextUtils.isEmpty(anonymous))
			{
			data.put("anonymityDetail", anonymous);
			}
		// Loading is shown before the async post starts, and both onSuccess and onFailure cancel
		// it.
		view.showLoading();
		new HttpClient().postAsync(HttpUrl.COMMENT_ADD, data, new HttpCallback()
		{
		@Override
		protected void onSuccess(JSONObject response)
			{
			view.cancelLoading();
			view.showToast("评论成功");
			view.gotoPlayTour();
			}

		@Override
		protected void onFailure(Throwable t, String errorNo, String strMsg)
			{
			view.cancelLoading();
			// On failure the view stays on this screen and shows the message from the HTTP layer.
			view.showToast(strMsg);
			}
		});
		}
	}
