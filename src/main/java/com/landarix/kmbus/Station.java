/*
 * Shows the buses serving one station, built from a response string passed in the "stations"
 * extra, and lets the user open a bus line's details. onCreate splits that string into parallel
 * busname, shijian and id lists, with one map per row for a SimpleAdapter. A row click stores that
 * row in map, sends a getLineBase request for its bus on a worker thread, and a main-looper
 * Handler takes the reply and starts LineAct with it as "lines". Without a network connection a
 * BaseAct error dialog is shown instead.
 */
package com.landarix.kmbus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landarix.tool.NetTool;
import com.landarix.tool.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Station extends BaseAct {
    /**
     * Rows for the adapter, each a map whose busname, shijian and id keys match the adapter's from
     * array.
     */
    private ArrayList<Map<String, String>> itemlist = new ArrayList<Map<String, String>>();
    /**
     * Row last clicked; the worker thread reads it to build the request and the handler reads it
     * for the linename extra.
     */
    private Map<String, String> map;
    private ImageButton return_btn;
    private ProgressDialog dialog;
    private Handler h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station);
        Intent in = getIntent();
        String re = in.getStringExtra("stations");
        String stationname = in.getStringExtra("stationname");
        return_btn = (ImageButton) findViewById(R.id.return_btn);
        return_btn.setVisibility(View.VISIBLE);
        TextView htitle = (TextView) findViewById(R.id.htitle);
        htitle.setText("站点查询(" + stationname + ")");

        // A count of "0" only reveals the empty-state text; the list is still built below from
        // whatever busname entries exist.
        String count = Tools.getMarkString(re, "count");
        if ("0".equals(count)) {
            TextView t = (TextView) findViewById(R.id.tv_station);
            t.setVisibility(View.VISIBLE);
            t.setText("暂无相关站点信息");
        }

        ArrayList<String> buslist = Tools.getMarkStringList(re, "busname");
        ArrayList<String> shijianlist = Tools.getMarkStringList(re, "shijian");
        ArrayList<String> idlist = Tools.getMarkStringList(re, "id");

        // Row count comes from busname; the shijian and id lists are read at the same index, so
        // each must have at least as many entries.
        int size = buslist.size();
        for (int i = 0; i < size; i++) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("busname", buslist.get(i));
            m.put("shijian", shijianlist.get(i));
            m.put("id", idlist.get(i));
            itemlist.add(m);
        }

        ListView list = (ListView) findViewById(R.id.MyListView);
        SimpleAdapter adapter = new SimpleAdapter(
                this,
                itemlist,//数据源
                R.layout.station_item,//ListItem的XML实现
                //动态数组与ListItem对应的子项
                new String[]{"busname", "shijian", "id"},
                //ListItem的XML文件里面的三个TextView ID
                new int[]{R.id.ItemTitle, R.id.ItemText, R.id.ItemId});
        //添加并且显示
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                map = itemlist.get(position);
                Log.i("id", map.get("busname"));
                // Bound to the main looper so handleMessage, and the startActivity in it, run on
                // the UI thread even though the message is sent from the worker thread.
                h = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        String s = msg.getData().getString("res");

                        Intent in = new Intent(Station.this, LineAct.class);
                        in.putExtra("lines", s);
                        in.putExtra("linename", map.get("busname") + "");
                        startActivity(in);
                    }
                };


                //判断当前网络
                if (isConnect(Station.this)) {
                    // Indeterminate and not cancelable, so the user waits until the worker
                    // dismisses it after posting the result.
                    dialog = ProgressDialog.show(Station.this, null,
                            "正在查询，请稍候...", true, false);
                    new Thread() {
                        @Override
                        public void run() {
                            // The network call runs off the UI thread; the response string is
                            // passed on unparsed in the message bundle under "res".
                            String res = NetTool.doGet("query", "getLineBase", "busname=" + map.get("busname") + getDeviceInfo());
                            Message m = new Message();
                            Bundle b = new Bundle();
                            b.putString("res", res);
                            m.setData(b);
                            h.sendMessage(m);
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }.start();
                } else {
                    netErrorDialog(Station.this);
                }
            }
        });

    }

}
