/*
 * Shows the app's about screen: version label, a server check for a newer version, and entry
 * points to updating, the help page and an introduction web page. onCreate builds the views, asks
 * the server for the newest version code and builds the introduction URL from the session. When
 * launched from a finished-download notification, it opens the package installer for the
 * downloaded APK, but only if that APK has this app's package name and signatures. The canUpdate
 * flag starts true in onCreate and is cleared by the version-check callback on the UI thread; it
 * decides whether the update button starts UpdateHelper.
 */
package com.app.pinealgland.mine.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.activity.BaseActivity;
import com.app.pinealgland.activity.HuodongWebActivity;
import com.app.pinealgland.entity.UserSession;
import com.app.pinealgland.http.HttpUrl;
import com.app.pinealgland.http.JsonCallback;
import com.app.pinealgland.utils.AppUtils;
import com.app.pinealgland.utils.UpdateHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Stays true unless the version response shows the installed version code is already at least
	 * the server's; onClick only starts an update check while it is true.
	 */
	private boolean canUpdate;
	/**
	 * Built with this activity when the object is constructed; onDestroy later passes null to its
	 * setActivity.
	 */
	private UpdateHelper updater = new UpdateHelper(this);
	/**
	 * Built once in onCreate from the session and opened when the fl_what row is clicked.
	 */
	private String pageUrl;
	
	/**
	 * Reads versionName for the given context's own package, falling back to "0.0" when the lookup
	 * throws NameNotFoundException; a versionName of 3.2.1 becomes the label "V3.2.1".
	 */
	public static String getVersionName(Context context) {
		String versionName = "0.0";
		try {
			versionName= context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return versionName;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		initViews();
		// Set before the request goes out, so the update button works until a response says
		// otherwise.
		canUpdate = true;
		loadNewestVersion();
		
		Intent intent = getIntent();
		Boolean isNotification = intent.getBooleanExtra("isNotification", false);
		
		// mobile=0 only when a uid exists, that uid equals the subuid or the subuid is "0", and
		// the session mobile is null or empty; every other case, including a null uid, gives
		// mobile=1. Example: uid "12", subuid "0", no mobile gives mobile=0.
		if(UserSession.getInstance().getUid() != null && (UserSession.getInstance().getUid().equals(UserSession.getInstance().getSubuid()) 
				|| "0".equals(UserSession.getInstance().getSubuid()))  
				&& TextUtils.isEmpty(UserSession.getInstance().getMobile())){
			pageUrl="http://www.service.example/html/introduce/introduce.html?uid="+UserSession.getInstance().getUid()+"&mobile=0";
		}else{
			pageUrl="http://www.service.example/html/introduce/introduce.html?uid="+UserSession.getInstance().getUid()+"&mobile=1";
		}
		// process defaults to 0, so the install branch needs both extras: isNotification true and
		// process exactly 100.
		int process = intent.getIntExtra("process", 0);
		
		//从下载完成的通知进入时安装新版本
		if(isNotification && process == 100){
			File file = new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile().toString()+"/PinealGland.apk");
			// The APK is read from the external storage root and handed to the installer only if
			// it exists and passes isSignedLikeThisApp.
			if(file.exists() && isSignedLikeThisApp(file)){
				Intent installIntent = new Intent();
				installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				installIntent.setAction(Intent.ACTION_VIEW);
				installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				startActivity(installIntent);
			}
		}
		
		// Cancels the notification with id 0 every time this screen is created, whatever the
		// launch path.
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.cancel(0);
	}

	/**
	 * Returns true only when the archive parses, carries signatures, declares this app's package
	 * name, and its signature set equals the installed app's; any failed step returns false.
	 */
	private boolean isSignedLikeThisApp(File apk) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Comparing as sets ignores order and duplicates, so the same certificates in another
			// order still match, while one extra or missing certificate fails.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	private void initViews() {
		ImageView backBtn = (ImageView) this.findViewById(R.id.backBtn);
		RelativeLayout updateBtn = (RelativeLayout) this.findViewById(R.id.update_btn);
		TextView versionLabel = (TextView) this.findViewById(R.id.version_label);
		versionLabel.setText("V"+ getVersionName(this));
		findViewById(R.id.Commonproblem_btn).setOnClickListener(this);
		findViewById(R.id.fl_what).setOnClickListener(this);
		updateBtn.setOnClickListener(this);
		backBtn.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    com.umeng.analytics.MobclickAgent.onPause(this);
	}

	public void loadNewestVersion()
	{
		// Posts an empty parameter map; the response's data.version is read as an integer version
		// code.
		this.httpClient.postAsync(this, HttpUrl.UPDATE_VERSION, new HashMap<String, String>(), new JsonCallback()
        {
            @Override
            public void onSuccess(JSONObject object)
            {
                try
                {
                    final JSONObject jobject = object.getJSONObject("data");
                    Context context = AboutUsActivity.this.getApplication().getApplicationContext();
                    // Example: installed code 40 and server "40" shows the up-to-date label and
                    // disables updating; server "41" leaves both the label and canUpdate
                    // unchanged.
                    if (AppUtils.getVersionCode(context)>= Integer.parseInt(jobject.getString("version")))
                    {
                    	// runOnUiThread runs the block at once on the UI thread, or queues it
                    	// there from any other thread, before the view is touched.
                    	AboutUsActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								TextView canUpdateLabel = (TextView) findViewById(R.id.can_update_label);
								canUpdateLabel.setText("已经是最新版");
								canUpdate = false;
							}
                    	});
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing, so canUpdate stays true and the user can still
            // start a check.
            @Override
            protected void onFailure(Throwable throwable, String msg, String errorDesc)
            {

            }
        });
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.backBtn:
				finish();
				break;
			case R.id.update_btn:
				// When the server reported the app as current, this click does nothing.
				if (canUpdate){
					// The listener is set again on each click; every message the helper reports is
					// shown as a toast.
					updater.setListener(new UpdateHelper.UpdateListener() {
						@Override
						public void onMessage(String msg) {
							showToast(msg, false);
						}
					});
					updater.checkUpdate(0);
				}
				break;
			case R.id.Commonproblem_btn:
				Intent inte = new Intent();
				inte.setClass(this, CommonProblemActivity.class);
				startActivity(inte);
				break;
			case R.id.fl_what:
				startActivity(HuodongWebActivity.getStartIntent("", pageUrl, "", this,"0"));
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Runs after super.onDestroy, leaving the helper with no activity reference once the
		// screen is gone.
		updater.setActivity(null);
	}
	
}
