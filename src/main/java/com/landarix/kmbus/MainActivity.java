/*
 * Main screen of five tabs, each hosting a separate activity: bus query, live traffic, vehicle
 * position, subway and settings. Each tab's tag doubles as its label. A radio group in the layout
 * switches tabs by tag when one of its buttons is checked. The first tab is selected at start.
 */
package com.landarix.kmbus;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TabHost;

/**
 * 此Activity里面有五个Tab页面，点击选项卡可切换至相应的tab页面。
 * 下面使用了Intent意图来切换tab。
 *
 */
// 继承TabActivity
public class MainActivity extends TabActivity {

    //声明TabHost
    private TabHost tabHost;

    // Activity创建
    public void onCreate(Bundle savedInstanceState) {
        // 调用父类的onCreate()
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView or Android throws, so this call
        // has to stay ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        // 加载布局视图
        setContentView(R.layout.main);
        //获取tabHost
        tabHost = getTabHost();
        // 得到Intent意图
        Intent intent = new Intent().setClass(this, QueryActivity.class);
        // 创建TabSpec
        TabHost.TabSpec spec = tabHost.newTabSpec("公交查询").setIndicator("公交查询")
                .setContent(intent);
        // 将新选项卡添加到TabHost
        tabHost.addTab(spec);

        // 得到Intent意图
        intent = new Intent().setClass(this, TrafficMap.class);
        // 创建TabSpec
        spec = tabHost.newTabSpec("实时交通").setIndicator("实时交通")
                .setContent(intent);
        // 将新选项卡添加到TabHost
        tabHost.addTab(spec);
        // 得到Intent意图
        intent = new Intent().setClass(this, CarLocActivity.class);
        // 创建TabSpec
        spec = tabHost.newTabSpec("车辆位置").setIndicator("车辆位置")
                .setContent(intent);
        // 将新选项卡添加到TabHost
        tabHost.addTab(spec);
        // 得到Intent意图
        intent = new Intent().setClass(this, SubwayActivity.class);
        // 创建TabSpec
        spec = tabHost.newTabSpec("地铁查询").setIndicator("地铁查询")
                .setContent(intent);
        // 将新选项卡添加到TabHost
        tabHost.addTab(spec);

        // 得到Intent意图
        intent = new Intent().setClass(this, MoreActivity.class);
        // 创建TabSpec
        spec = tabHost.newTabSpec("设置").setIndicator("设置")
                .setContent(intent);
        // 将新选项卡添加到TabHost
        tabHost.addTab(spec);

        // Tabs are indexed in the order addTab was called, so index 0 is the "公交查询" tab.
        tabHost.setCurrentTab(0);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.main_tab_group);

        // Switching goes by tag, so each string below must match a tag given to newTabSpec
        // exactly. Because of this, the radio buttons need not follow the order in which the tabs
        // were added.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checks are independent. A checked id that matches none of the five leaves
                // the current tab unchanged.
                if (checkedId == R.id.main_tab_bus) {
                    tabHost.setCurrentTabByTag("公交查询");
                }

                if (checkedId == R.id.main_tab_weizhi) {
                    tabHost.setCurrentTabByTag("车辆位置");
                }
                if (checkedId == R.id.main_tab_subway) {
                    tabHost.setCurrentTabByTag("地铁查询");
                }
                if (checkedId == R.id.main_tab_jiaotong) {
                    tabHost.setCurrentTabByTag("实时交通");
                }
                if (checkedId == R.id.main_tab_settings) {
                    tabHost.setCurrentTabByTag("设置");

                }
            }

        });
    }
}
