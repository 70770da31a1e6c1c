/*
 * Runs the update across worker threads and the main thread. checkUpdate fetches the version code
 * and apk URL, and its handler message shows a notice dialog. Accepting opens a progress dialog
 * and downloads to kmbus.apk in the app's external files directory, posting progress until a
 * finish message installs it. mUrl, apkFile, progress and cancelUpdate are written on one thread
 * and read on another, so a download relies on the mUrl that checkUpdate stored.
 */
package com.landarix.kmbus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.landarix.tool.NetTool;
import com.landarix.tool.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asks the query server for the newest published version, offers it when it is newer than the
 * installed one, downloads it with its progress shown and hands it to the system installer.
 */
public class UpdateManager {
	/**
	 * Message codes for mHandler, each sent from a worker thread.
	 */
	private static final int NEWER = 1, NO_NEWER = 2, DOWNLOAD = 3, DOWNLOAD_FINISH = 4;
	private final Context mContext;
	private String mUrl;
	private File apkFile;
	private int progress;
	private volatile boolean cancelUpdate;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Bound to the main looper, so dialogs, toasts and the progress bar are touched only on the UI
	 * thread, whichever thread sends.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NEWER:
				showNoticeDialog();
				break;
			case NO_NEWER:
				Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
				break;
			case DOWNLOAD:
				mProgress.setProgress(progress);
				break;
			case DOWNLOAD_FINISH:
				mDownloadDialog.dismiss();
				installApk();
				break;
			}
		}
	};

	public UpdateManager(Context context) {
		mContext = context;
	}

	/** Off the UI thread; with no newer version only a check the user asked for (manual) says so. */
	public void checkUpdate(final boolean manual) {
		new Thread() {
			@Override
			public void run() {
				String re = NetTool.doGet("query", "getVersion", "");
				String code = Tools.getMarkString(re, "versioncode");
				mUrl = Tools.getMarkString(re, "url");
				// A missing or non-numeric code fails the regex and counts as no newer version;
				// server code 12 against installed 11 offers the update.
				if (code.matches("\\d+") && Integer.parseInt(code) > BaseAct.packageInfo(mContext).versionCode) {
					mHandler.sendEmptyMessage(NEWER);
				} else if (manual) {
					mHandler.sendEmptyMessage(NO_NEWER);
				}
			}
		}.start();
	}

	private void showNoticeDialog() {
		new AlertDialog.Builder(mContext).setTitle(R.string.soft_update_title)
				.setMessage(R.string.soft_update_info)
				.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						showDownloadDialog();
					}
				}).setNegativeButton(R.string.soft_update_later, null).show();
	}

	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mDownloadDialog = new AlertDialog.Builder(mContext).setTitle(R.string.soft_updating).setView(v)
				.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The download loop reads this before each read and stops; volatile makes
						// this UI-thread write visible to the worker.
						cancelUpdate = true;
					}
				}).show();
		apkFile = new File(mContext.getExternalFilesDir(null), "kmbus.apk");
		new Thread() {
			@Override
			public void run() {
				try {
					URLConnection conn = new URL(mUrl).openConnection();
					int length = conn.getContentLength();
					try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(apkFile)) {
						byte[] buf = new byte[4096];
						int count = 0, n;
						// read returns -1 at the end of the stream, which ends the loop; a cancel
						// ends it too and skips the finish message.
						while (!cancelUpdate && (n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
							count += n;
							// Percent done, computed in long so count times 100 cannot overflow:
							// 1,048,576 of 4,194,304 bytes gives 25.
							progress = (int) (count * 100L / length);
							mHandler.sendEmptyMessage(DOWNLOAD);
						}
					}
					if (!cancelUpdate) {
						mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					}
				} catch (IOException e) {
					mDownloadDialog.dismiss();
				}
			}
		}.start();
	}

	private void installApk() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Lets the installer start even when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
