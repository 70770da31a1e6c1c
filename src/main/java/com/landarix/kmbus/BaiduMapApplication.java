/*
 * Application subclass that starts the Baidu map engine once per process and exposes itself
 * through a static getter. onCreate stores the instance before initialising the engine, because
 * the failure toast and the listener callbacks reach the application context through
 * getInstance(). The listener turns network and key-permission error codes into toasts, and it
 * clears m_bKeyRight when the key is rejected.
 */
package com.landarix.kmbus;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

public class BaiduMapApplication extends Application {
	public static final String strKey = "YOUR_BAIDU_MAP_KEY";
	private static BaiduMapApplication mInstance = null;
	/**
	 * Starts true and is set false only by onGetPermissionState on code 300. It is public, so
	 * callers can check whether the key was refused.
	 */
	public boolean m_bKeyRight = true;
	BMapManager mBMapManager = null;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		initEngineManager(this);
	}

	public void initEngineManager(Context context) {
		// The null check stops repeated calls from building a second BMapManager.
		if (mBMapManager == null) {
			try {
				mBMapManager = new BMapManager(context);

				if (!mBMapManager.init(strKey, new MyGeneralListener())) {
					Toast.makeText(BaiduMapApplication.getInstance()
							.getApplicationContext(), "BMapManager  初始化错误!",
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				return;
			}

		}
	}

	public static BaiduMapApplication getInstance() {
		return mInstance;
	}

	static class MyGeneralListener implements MKGeneralListener {
		@Override
		public void onGetNetworkState(int iError) {
			// 2: network connection error, 3: network data error
			if (iError == 2) {
				Toast.makeText(BaiduMapApplication.getInstance()
						.getApplicationContext(), "您的网络出错啦！",
						Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(BaiduMapApplication.getInstance()
						.getApplicationContext(), "输入正确的检索条件！",
						Toast.LENGTH_LONG).show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			// 300: key permission denied
			if (iError == 300) {
				Toast.makeText(
						BaiduMapApplication.getInstance()
								.getApplicationContext(), "请更新key！",
						Toast.LENGTH_LONG).show();
				BaiduMapApplication.getInstance().m_bKeyRight = false;
			}
		}
	}
}
