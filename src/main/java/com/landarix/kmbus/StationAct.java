/*
 * Lists the bus lines serving one station, read from the local database using the station name
 * passed in the "stationname" extra. Tapping a line opens LineAct for it. Each cursor row becomes
 * a map of id, busname and shijian, and that map feeds both the SimpleAdapter and the click
 * handler.
 */
package com.landarix.kmbus;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landarix.tool.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
public class StationAct extends BaseAct {

	private Map<String,String> map;
	private ArrayList<Map<String, String>> itemlist=new ArrayList<Map<String,String>>();
	private ImageButton return_btn;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_station);

		ListView list=(ListView) findViewById(R.id.MyListView);
		return_btn=(ImageButton) super.findViewById(R.id.return_btn);
		return_btn.setVisibility(View.VISIBLE);
		Intent in=this.getIntent();
		String key=in.getStringExtra("stationname");

		Map<String, String> m;
		DBHelper db=new DBHelper(this);
		Cursor c=db.getLineList(key);
		// The first moveToNext moves onto row 0, so the do-while reads that row before advancing.
		// An empty cursor instead shows the no-station notice and leaves itemlist empty.
		if(c.moveToNext()){
			do {
				m=new HashMap<String, String>();
				m.put("id", c.getString(0));
				m.put("busname", c.getString(1));
				m.put("shijian", c.getString(2));
				itemlist.add(m);
			} while (c.moveToNext());
		}else{
			TextView t=(TextView) super.findViewById(R.id.tv_station);
			t.setVisibility(View.VISIBLE);
			t.setText("暂无相关站点信息");
		}
		// The cursor is closed before the helper, once every row has been copied into itemlist.
		c.close();
		db.close();

		// The two arrays pair by index: busname goes to ItemTitle, shijian to ItemText, and id to
		// ItemId.
		SimpleAdapter adapter = new SimpleAdapter(this, itemlist, R.layout.station_item,
				new String[] {"busname","shijian","id"}, new int[] {R.id.ItemTitle,R.id.ItemText,R.id.ItemId});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row's position matches its itemlist index, because the adapter
				// is built from this same list.
				map = itemlist.get(position);

				Intent in=new Intent(StationAct.this, LineAct.class);
				in.putExtra("linename", map.get("busname")+"");
				startActivity(in);
			}
		});		
	}
}
