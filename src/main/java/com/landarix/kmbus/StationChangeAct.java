/*
 * Shows the transfer plans for a station-to-station search as an expandable list. The XML string
 * from the "lines" extra is parsed by StationChangeDao into StationChange objects. Each object
 * becomes one group row showing its id, plan and time, and its detail text becomes the single
 * child shown when that group expands. The stations list and the parallel details array are filled
 * once in onCreate and only read by the adapter afterwards.
 */
package com.landarix.kmbus;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.landarix.dao.StationChangeDao;
import com.landarix.entity.StationChange;
import com.landarix.tool.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StationChangeAct extends BaseAct {

	int[] logos = null;
	private ImageButton return_btn;
	private String[][] details = null;
	private List<StationChange> stations;
	private ArrayList<Map<String, String>> armTypes = new ArrayList<Map<String, String>>();
	private TextView v_line;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.station);
		return_btn=(ImageButton) super.findViewById(R.id.return_btn);
		return_btn.setVisibility(View.VISIBLE);
		TextView title=(TextView) super.findViewById(R.id.htitle);
		title.setText("站站查询");
		String stationxml=this.getIntent().getStringExtra("lines");
		v_line=(TextView) super.findViewById(R.id.v_line);
		// StringToInputStream turns the reply string into a stream for the parser; the extra is
		// the network reply forwarded by QueryActivity.
		stations=StationChangeDao.readXML(StringUtil.StringToInputStream(stationxml));
		// Nothing returns early after the notice is shown. With zero plans, details is empty and the
		// list simply has no groups.
		if(stations.size()==0){
			v_line.setVisibility(View.VISIBLE);
			v_line.setText("暂无相关换乘方案");
		}
		// details[i] lines up with stations.get(i). Each entry has length 1, so getChildrenCount is
		// always 1.
		details=new String[stations.size()][];
		for(int i=0;i<stations.size();i++){
			details[i]=new String[]{stations.get(i).getDetail()};
		}

		ExpandableListAdapter adapter = new BaseExpandableListAdapter() {
			//获得某个父项的某个子项
			public Object getChild(int groupPosition, int childPosition) {
				return details[groupPosition][childPosition];
			}
			//获得子项的ID
			public long getChildId(int groupPosition, int childPosition) {
				return childPosition;
			}
			//获得某个父项的子项数目
			public int getChildrenCount(int groupPosition) {
				return details[groupPosition].length;
			}
			//创建子项使用的TextView
			private TextView getTextView() {
				// This supplies base styling only. getChildView then sets the size to 15 and the
				// padding to 40/5, so for children the 18 and 55/7 values here are replaced.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				TextView textView = new TextView(StationChangeAct.this);
				textView.setLayoutParams(lp);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				textView.setPadding(55, 7, 0, 7);
				textView.setTextSize(18);
				textView.setTextColor(StationChangeAct.this.getResources().getColor(R.color.black));
				return textView;
			}
			//子项是否可选中，如果需要设置子项的点击事件，需要返回true
			public boolean isChildSelectable(int groupPosition, int childPosition) {
				return true;
			}
			// Ids are plain positions, and returning true holds because stations and details are
			// not changed after the adapter is set.
			public boolean hasStableIds() {
				return true;
			}
			//获得显示某个子项的View
			public View getChildView(int groupPosition, int childPosition,
					boolean isLastChild, View convertView, ViewGroup parent) {
				// A new view is built on each call and convertView is not used, so every expanded
				// child is styled from scratch.
				TextView textView = getTextView();
				textView.setTextSize(15);
				textView.setPadding(40, 5, 0, 5);
				textView.setLineSpacing(1.2f, 1.2f);
				textView.setText(getChild(groupPosition, childPosition).toString());
				return textView;
			}
			//获得父项
			public Object getGroup(int groupPosition) {
				return stations.get(groupPosition);
			}
			//获得父项的数量
			public int getGroupCount() {
				return stations.size();
			}
			//获得父项的ID
			public long getGroupId(int groupPosition) {
				return groupPosition;
			}
			//获取显示指定组的视图对象
			public View getGroupView(int groupPosition, boolean isExpanded,
					View convertView, ViewGroup parent) {
				StationChange sc=stations.get(groupPosition);
				// With a null parent, hc_item's root layout parameters are not resolved against
				// the list, and a fresh row is inflated on every call.
				View v=getLayoutInflater().inflate(R.layout.hc_item, null);	
				TextView vid=(TextView) v.findViewById(R.id.hcid);
				TextView vtitle=(TextView)v.findViewById(R.id.hctitle);
				TextView vtime=(TextView)v.findViewById(R.id.hctime);					

				vid.setText(sc.getId());
				vtitle.setText(sc.getFangan());
				vtime.setText(sc.getTime());
				return v;
			}

		};
		ExpandableListView expandListView = (ExpandableListView)super.findViewById(R.id.list);
		// Passing null removes the default expand/collapse arrow, leaving the hc_item layout as
		// the only group decoration.
		expandListView.setGroupIndicator(null);  
		expandListView.setAdapter(adapter);
	}
}
