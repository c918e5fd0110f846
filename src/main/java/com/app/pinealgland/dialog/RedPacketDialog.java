/*
 * Shows a red packet that the user taps to open. With status "1", opening posts the packet id to
 * the red-packet URL. The HTTP callback turns the reply into a Message for RedPacketHandler, which
 * on success swaps the closed layout for the opened one showing the amount, and on failure toasts
 * the server message. Any other status shows a network toast and dismisses. Views are created in
 * onCreate, so the layouts exist only once the dialog has been shown.
 */
package com.app.pinealgland.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.pinealgland.R;
import com.app.pinealgland.http.HttpCallback;
import com.app.pinealgland.http.HttpClient;
import com.app.pinealgland.http.HttpUrl;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketDialog extends Dialog implements View.OnClickListener{

	private Context context;
	private String greeting;
	private String packetId;
	private String status;

	private RelativeLayout notOpenLayout;
	private RelativeLayout openedLayout;

	private TextView moneyText;
	
	/**
	 * Created on the thread that builds the dialog and bound to that thread's looper.
	 */
	private Handler handler = new RedPacketHandler(this);
	private static final int MSG_OPEN_SUCCESS = 101;
	private static final int MSG_OPEN_FAILURE = 102;
	
	private static class RedPacketHandler extends Handler{
		/**
		 * The dialog is held weakly, so pending messages don't keep a closed dialog in memory.
		 */
		private WeakReference<RedPacketDialog> ownerRef;
		public RedPacketHandler(RedPacketDialog owner) {
			ownerRef = new WeakReference<RedPacketDialog>(owner);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// If the dialog has already been collected, the message does nothing.
			if(ownerRef.get() != null){
				RedPacketDialog dialog = ownerRef.get();
				switch (msg.what) {
				case MSG_OPEN_SUCCESS:
					dialog.notOpenLayout.setVisibility(View.INVISIBLE);
					dialog.openedLayout.setVisibility(View.VISIBLE);
					// msg.obj is the money string read from data.money in the server reply.
					dialog.moneyText.setText((String)msg.obj);
					break;
				case MSG_OPEN_FAILURE:
					Toast.makeText(dialog.context, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}
	}

	public RedPacketDialog(Context context, String greeting, String packetId, String status) {
		super(context, R.style.RedPacketStyle);
		this.context = context;
		this.greeting = greeting;
		this.packetId = packetId;
		this.status = status;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are built here rather than in the constructor, so the layout fields stay null
		// until show() triggers onCreate.
		initViews();
	}

	private void initViews(){
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_red_packet, null);
		setContentView(view);

		notOpenLayout = (RelativeLayout) view.findViewById(R.id.rl_not_open_red_packet);
		notOpenLayout.setVisibility(View.VISIBLE);
		view.findViewById(R.id.iv_red_packet).setOnClickListener(this);

		openedLayout = (RelativeLayout) view.findViewById(R.id.rl_open_red_packet);
		openedLayout.setVisibility(View.INVISIBLE);
		view.findViewById(R.id.iv_open_red_packet).setOnClickListener(this);

		moneyText = (TextView) view.findViewById(R.id.tv_money);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Tapping the closed packet tries to open it; tapping the opened one closes the dialog.
		case R.id.iv_red_packet:
			openRedPacket(packetId, status);
			break;
		case R.id.iv_open_red_packet:
			dismiss();
			break;
		default:
			break;

		}
	}

	private void openRedPacket(String packetId, String status){
		// Only status "1" contacts the server; any other value, including null, takes the else
		// branch.
		if("1".equals(status)){
			Map<String, String> params = new HashMap<String, String>();
			params.put("", packetId);
			HttpClient httpClient = new HttpClient();
			httpClient.postAsync(context, HttpUrl.REDPACKET, params, new HttpCallback() {
				@Override
				protected void onSuccess(JSONObject result) {
					try {
						JSONObject data = result.getJSONObject("data");
						String money = data.getString("money");
						Message msg = Message.obtain();
						msg.what = MSG_OPEN_SUCCESS;
						msg.obj = money;
						// The result goes through the handler instead of touching views here, so
						// view updates run on the handler's looper whatever thread delivers the
						// callback.
						handler.sendMessage(msg);

						// Once the packet is open, touching outside the dialog dismisses it.
						setCanceledOnTouchOutside(true);
					} catch (JSONException e) {
						// A reply without data.money is only logged, and the packet stays closed.
						e.printStackTrace();
					}
				}

				@Override
				protected void onFailure(Throwable e, String errorNo,
						String strMsg) {
					Message msg = Message.obtain();
					msg.obj = strMsg;
					msg.what = MSG_OPEN_FAILURE;
					// The failure text is shown as a toast by the handler, and the dialog stays
					// open so the packet can be tapped again.
					handler.sendMessage(msg);
				}
			});
		}else{
			Toast.makeText(context, "您的网络异常！", Toast.LENGTH_SHORT).show();
			dismiss();
		}
	}

}
