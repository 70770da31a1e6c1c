// Stand-in for the map SDK's engine manager: the real SDK cannot be had here. Its key check stands
// for the SDK's key server and always refuses.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	/** The error that the key server reports for a key it does not accept. */
	public static final int PERMISSION_DENIED = 300;

	public BMapManager(Context context) {
	}

	/** Starts the engine and checks strKey, which is always refused. */
	public boolean init(String strKey, MKGeneralListener listener) {
		listener.onGetPermissionState(PERMISSION_DENIED);
		return true;
	}
}
