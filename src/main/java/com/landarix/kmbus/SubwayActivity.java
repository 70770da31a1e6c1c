/*
 * Displays the bundled subway map drawable in a TouchImageView sized from the screen metrics.
 */
package com.landarix.kmbus;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.landarix.widget.TouchImageView;

public class SubwayActivity extends Activity {
	
	private TouchImageView imgView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subway);
		TextView t=(TextView)findViewById(R.id.htitle);
		t.setText("地铁线路");
		imgView = (TouchImageView) findViewById(R.id.imageview);
		imgView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.map));
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The view is given the full display width and the display height reduced by 130 pixels,
		// both read from the default display's metrics just above.
		imgView.initImageView(dm.widthPixels, dm.heightPixels-130);
	}
}
