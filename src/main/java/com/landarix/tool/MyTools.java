/*
 * Shows a short toast of the given text in ctx.
 */
package com.landarix.tool;

import android.content.Context;
import android.widget.Toast;

public class MyTools {
	public static void showToast(Context ctx, String text) {
		Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
	}
}
