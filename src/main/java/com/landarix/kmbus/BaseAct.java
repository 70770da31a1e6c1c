package com.landarix.kmbus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;

/**
 * Base of the app's screens: network checks, the query-string fragment for the server, and head's
 * return button, which closes the screen once the screen shows it.
 */
public class BaseAct extends Activity {

	/**
	 * Every setContentView(int) in a subclass wires up the return button. Layouts without
	 * R.id.return_btn simply skip it.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		View back = findViewById(R.id.return_btn);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	public boolean isConnect(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network there is no info, which counts as not connected. A network that
		// is still connecting also counts as not connected.
		return info != null && info.isConnected();
	}

	public void netErrorDialog(Context context) {
		new AlertDialog.Builder(context).setTitle("网络错误")
				.setMessage("当前网络不可用，请检查网络设置").setPositiveButton("确定", null).show();
	}

	/** Appended to server queries: the device model and the app's version. */
	public String getDeviceInfo() {
		// Starts with & so that it can follow other parameters directly.
		return "&model=" + Build.MODEL + "&version=" + packageInfo(this).versionName;
	}

	/** The installed app's manifest: its versionName and versionCode. */
	public static PackageInfo packageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// Looking up the app's own package is not expected to fail. If it does, the error goes
			// up unchecked.
			throw new IllegalStateException(e);
		}
	}
}
