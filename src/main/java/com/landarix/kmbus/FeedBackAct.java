/*
 * Collects feedback text and posts it to the server as the "contents" parameter on a background
 * thread. A non-cancellable progress dialog is shown while the request runs. Empty input raises a
 * toast, and a missing connection raises the network error dialog instead of sending.
 */
package com.landarix.kmbus;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.landarix.tool.MyTools;
import com.landarix.tool.NetTool;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class FeedBackAct extends BaseAct{
	private EditText feedcontent;
	private Button btn_feed;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.htitle)).setText("意见反馈");
		feedcontent = (EditText) findViewById(R.id.feedcontent);
		btn_feed = (Button) findViewById(R.id.btn_feed);
		btn_feed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String c=feedcontent.getText().toString();
				// Only exactly empty text is rejected; a string of spaces passes.
				if("".equals(c)) {
					MyTools.showToast(FeedBackAct.this, "内容不能为空");
				}else if(isConnect(FeedBackAct.this)){
					// The last two arguments make the dialog indeterminate and not cancellable, so
					// the user waits for the thread to dismiss it.
					dialog = ProgressDialog.show(FeedBackAct.this,null, "正在提交，请稍候...", true, false);
                    new Thread(){
						public void run() {
							List<NameValuePair> params=new ArrayList<>();
							params.add(new BasicNameValuePair("contents", feedcontent.getText().toString()));
							NetTool.doPost("mode=User&action=addFeedBack"+getDeviceInfo(), params);
							// doPost's result is not examined. The dialog is dismissed once the
							// call returns, and the success toast follows.
							if(dialog.isShowing()){
								dialog.dismiss();
							}
							// The toast is shown on the main thread, so this thread ends here.
							runOnUiThread(new Runnable() {
								public void run() {
									MyTools.showToast(getApplicationContext(), "提交成功，感谢反馈");
								}
							});
						}
					}.start();
				}else {
					netErrorDialog(FeedBackAct.this);
				}
				
			}
		});
	}
	
}
