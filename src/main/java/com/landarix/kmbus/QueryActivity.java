/*
 * Serves as the app's query screen, offering three searches: by line name, between two stations,
 * and by single station. On creation it checks for an app update when a network is available,
 * copies the bundled bus database in when the stored dbversion is below 2, and attaches
 * autocomplete adapters to the four inputs. Line and station searches hand the typed text straight
 * to LineAct or StationAct. The station-to-station search fetches a plan from the server on a
 * background thread and passes the raw reply to StationChangeAct through a main-thread Handler.
 * The back key asks for confirmation before ending the process.
 */
package com.landarix.kmbus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.landarix.adapter.LineAdapter;
import com.landarix.adapter.StationAdapter;
import com.landarix.tool.DBHelper;
import com.landarix.tool.MyTools;
import com.landarix.tool.NetTool;
import com.landarix.tool.SharedPreTool;

public class QueryActivity extends BaseAct {
	private AutoCompleteTextView edt_start,edt_end,edt_line,edt_station;
	private Button btn_line,btn_zz,btn_station;
	private Handler h;
	private String lines="";
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		edt_start=(AutoCompleteTextView)super.findViewById(R.id.edt_start);
		edt_end=(AutoCompleteTextView)super.findViewById(R.id.edt_end);
		edt_line=(AutoCompleteTextView)super.findViewById(R.id.edt_line);
		edt_station=(AutoCompleteTextView)super.findViewById(R.id.edt_station);
		if(isConnect(this)){
			UpdateManager manager = new UpdateManager(QueryActivity.this);
	        // 检查软件更新
	        manager.checkUpdate(false);
		}
		//判断是否导入数据
		Integer dbversion=(Integer) SharedPreTool.getValue(this, "userinfo", "dbversion", "int");
		// Writing 2 right after createDataBase means later launches skip the copy; raising the 2
		// in both places makes the import run again on the next start.
		if(dbversion<2){
			DBHelper db=new DBHelper(this,"");
			db.createDataBase();
			SharedPreTool.add(QueryActivity.this, "userinfo", "dbversion", 2);
			db.close();
		}
		LineAdapter la=new LineAdapter(this, R.layout.autodown,
				null, "name", R.id.textDownView);
		edt_line.setAdapter(la);
		edt_line.setThreshold(1);
		// One StationAdapter is shared by the start, end and station fields, and a threshold of 1
		// starts suggestions after the first typed character.
		StationAdapter adapter=new StationAdapter(this, R.layout.autodown,
				null, "name", R.id.textDownView);
		edt_start.setAdapter(adapter);
		edt_start.setThreshold(1);
		edt_end.setAdapter(adapter);
		edt_end.setThreshold(1);
		edt_station.setAdapter(adapter);
		edt_station.setThreshold(1);
		btn_line=(Button)super.findViewById(R.id.btn_line);
		btn_zz=(Button)super.findViewById(R.id.btn_zz);
		btn_station=(Button)super.findViewById(R.id.btn_station);
		btn_line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed only for the emptiness test; the untrimmed text is what goes
				// into the extra.
				if("".equals(edt_line.getText().toString().trim())){
					MyTools.showToast(getApplicationContext(), "线路名不能为空");
				}else{
					Intent in=new Intent(QueryActivity.this, LineAct.class);
					in.putExtra("linename", edt_line.getText()+"");
					startActivity(in);
				}
			}
		});		
		btn_zz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(edt_start.getText().toString().trim()) || "".equals(edt_end.getText().toString().trim())){
					MyTools.showToast(getApplicationContext(), "站点名不能为空");
				}else{
					// The Handler is bound to the main looper, so handleMessage, which starts
					// StationChangeAct, runs on the UI thread even though the message is sent from
					// the worker thread below. It is recreated on each click, and the worker reads
					// the field h at the moment it sends.
					h=new Handler(Looper.getMainLooper()){
						@Override
						public void handleMessage(Message msg) {
							lines = msg.getData().getString("res");
							Intent in=new Intent(QueryActivity.this, StationChangeAct.class);
							in.putExtra("lines", lines);
							startActivity(in);
						}
					};
					if(isConnect(QueryActivity.this)){
						dialog=ProgressDialog.show(QueryActivity.this, null, "联网查询，请稍候...", true, false);
						new Thread(){
							public void run() {
								// The request is built from the raw field text plus
								// getDeviceInfo(). The reply string, whatever it holds, is
								// forwarded unchanged under "res" and later parsed as XML by
								// StationChangeAct.
								String res=NetTool.doGet("query", "getLinePlan", "start="+edt_start.getText()+"&end="+edt_end.getText()+getDeviceInfo());
								Message m=new Message();
								Bundle b=new Bundle();
								b.putString("res", res);
								m.setData(b);
								h.sendMessage(m);
								if (dialog.isShowing())
									dialog.dismiss();
							}
						}.start();
					}else{
						netErrorDialog(QueryActivity.this);
					}
				}
			}
		});
		btn_station.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(edt_station.getText().toString().trim())){
					MyTools.showToast(getApplicationContext(), "站点名不能为空");
				}else{
					Intent in=new Intent(QueryActivity.this, StationAct.class);
					in.putExtra("stationname", edt_station.getText()+"");
					startActivity(in);
				}
			}
		});	
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		// Returning true consumes the back key, so the screen closes only through the confirm
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("你确定退出吗？");
			builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						QueryActivity.this.finish();    									
				        android.os.Process.killProcess(android.os.Process.myPid()); 							                    
				        android.os.Process.killProcess(android.os.Process.myTid());
				        android.os.Process.killProcess(android.os.Process.myUid());
					}
			});
			builder.setNegativeButton("返回",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int whichButton) {
						dialog.cancel();
					}
			});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);	
	}
}
