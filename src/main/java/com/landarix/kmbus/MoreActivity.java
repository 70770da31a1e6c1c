/*
 * Settings tab screen, built on BaseAct so that head's return button closes it. One row opens
 * feedback, the version label shows the installed versionName and starts an update check when
 * tapped, and about opens the about screen.
 */
package com.landarix.kmbus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * The settings tab: feedback, the version with its update check, and the about screen.
 */
public class MoreActivity extends BaseAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		findViewById(R.id.layoutIdea).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MoreActivity.this, FeedBackAct.class));
			}
		});
		TextView version = (TextView) findViewById(R.id.version);
		version.setText("当前版本：" + packageInfo(this).versionName);
		version.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// true makes the check toast even when no newer version exists.
				new UpdateManager(MoreActivity.this).checkUpdate(true);
			}
		});
	}

	/** The about row's android:onClick. */
	public void about(View view) {
		startActivity(new Intent(this, AboutAct.class));
	}
}
