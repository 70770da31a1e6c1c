/*
 * Steps through rows of the jokes table one at a time, resuming from a position saved in
 * preferences. setText queries for the next higher or lower _id than curId, shows that row and
 * writes the new position back under "userinfo"/"jokeid", so the place survives restarts. The back
 * key asks for confirmation before the app exits.
 */
package com.landarix.kmbus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landarix.tool.DBHelper;
import com.landarix.tool.SharedPreTool;

public class JokeAct extends BaseAct {

	private TextView htitle;
	private TextView jokecontent;
	/**
	 * Holds the value the next query compares against _id. It is replaced only when a query finds
	 * a row.
	 */
	private int curId=0;
	
	private DBHelper db=new DBHelper(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_joke);
		htitle=(TextView) findViewById(R.id.htitle);
		jokecontent=(TextView) findViewById(R.id.jokecontent);
		// Subtracting one lets the first "next" lookup return the saved joke again. For example, a
		// stored 5 gives curId 4, and the query then picks the smallest _id above 4, which is 5
		// when that row exists.
		curId=(Integer) SharedPreTool.getValue(JokeAct.this, "userinfo", "jokeid", "int")-1;
		setText("next");
		Button pre=(Button) findViewById(R.id.preart);
		Button next=(Button) findViewById(R.id.nextart);
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setText("next");
			}
		});
		pre.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setText("pre");
			}
		});
	}
	public void setText(String s){
		// Any argument other than "pre" means moving forward.
		String sql="select * from jokes where _id>"+curId+" order by _id limit 1";
		if(s.equals("pre")){
			sql="select * from jokes where _id<"+curId+" order by _id desc limit 1";
		}
		Cursor c=db.query(sql);
		// At either end of the table no row comes back, so the text and curId stay as they are.
		if(c.getCount()!=0){
			c.moveToFirst();
			jokecontent.setText("\t\t\t"+c.getString(1));	
			htitle.setText(c.getString(0));
			// Column 3, not column 0, becomes the new position, and it is saved at once.
			curId=c.getInt(3);
			 SharedPreTool.add(JokeAct.this,"userinfo", "jokeid",curId);
		}
		c.close();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("你确定退出吗？");
			builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					JokeAct.this.finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					android.os.Process.killProcess(android.os.Process.myTid());
					android.os.Process.killProcess(android.os.Process.myUid());
				}
			});
			builder.setNegativeButton("返回", new AlertDialog.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
}
