/*
 * Shows the about screen: it reveals the header's back button, sets the header title and fills the
 * about view with a fixed multi-line description.
 */
package com.landarix.kmbus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutAct extends BaseAct {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		findViewById(R.id.return_btn).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.htitle)).setText("软件介绍");
		TextView about = (TextView) findViewById(R.id.about);
		// Lines are separated by \n, so the TextView breaks them without any markup.
		String text = "感谢使用昆明公交查询\n"
				+ "本应用有如下特点：\n"
				+ "1、离线保存已开通的300余条公交线路、机场线路、地铁线路，1500多个公交换乘站点，以及地铁线路。\n"
				+ "2、为用户提供了线路查询、站站查询、周边站点查询、智能乘车方案等功能。\n"
				+ "3、提供公交线路地图查询，实时交通提醒，方便选择最快捷的路线。\n"
				+ "4、提供实时车辆位置查询。\n" + "目前软件还在不断的升级完善中，欢迎大家为我们提出宝贵意见。\n"
				+ "官方微信号：昆明公交查询";
		about.setText(text);
	}
}
