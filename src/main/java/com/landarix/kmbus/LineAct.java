/*
 * Shows one bus line's stops for a chosen direction. The line name comes from the "linename"
 * intent extra, and its rows come from DBHelper.getLineDetail. showList fills the header from the
 * first matching row and lists the stops from one delimited column, numbering them from 1. The two
 * direction buttons rerun it with "去程" or "回程" for the same line. The map button passes the bare
 * line name to BusLineMap, and the database is closed in onDestroy.
 */
package com.landarix.kmbus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.landarix.tool.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击线路出现的信息
 */
public class LineAct extends BaseAct {
    private ListView lineList;
    private TextView v_base;
    private TextView htitle;
    private ImageButton return_btn;
    private Button qucheng;
    private Button huicheng;
    private Button linemap;
    private DBHelper db;
    private ArrayList al;
    private Handler h;
    private String linename;
    private ArrayList<Map<String, String>> slist = new ArrayList<>();
    /**
     * Default used when the incoming name carries no direction.
     */
    private String direction = "去程";
    private String hcxml;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line);
        return_btn = (ImageButton) findViewById(R.id.return_btn);
        return_btn.setVisibility(View.VISIBLE);
        htitle = (TextView) findViewById(R.id.htitle);
        lineList = (ListView) findViewById(R.id.lineList);
        v_base = (TextView) findViewById(R.id.v_base);
        linename = getIntent().getStringExtra("linename");
        // A name that carries its direction has it split off as the last two characters. For
        // example, "12路回程" gives direction "回程" and linename "12路". Any name containing 程 takes this
        // path.
        if (linename.contains("程")) {
            direction = linename.substring(linename.length() - 2);
            linename = linename.replace(direction, "");
        }
        db = new DBHelper(this);
        // showList reads through db, so it can run only after the helper is created on the line
        // above.
        showList(linename, direction);
        qucheng = (Button) findViewById(R.id.qucheng);
        huicheng = (Button) findViewById(R.id.huicheng);
        linemap = (Button) findViewById(R.id.linemap);
        linemap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(LineAct.this, BusLineMap.class);
                // linename has already lost any direction suffix, so the map screen gets the plain
                // line name.
                in.putExtra("line", linename);
                startActivity(in);
            }
        });
        qucheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(linename, "去程");
            }
        });
        huicheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList(linename, "回程");
            }
        });


    }

    private void showList(final String key, final String direction) {
        Cursor c = db.getLineDetail(key, direction);
        // Only the first matching row is used; any further rows in the cursor are ignored.
        if (c.moveToNext()) {
            // Columns 3 and 2 go on two lines of the base text, and column 1 becomes the title.
            v_base.setText(c.getString(3) + "\r\n" + c.getString(2));
            htitle.setText(c.getString(1));
            // Stops are separated by "、". For example, "A、B、C" yields three rows labelled 1, 2 and
            // 3.
            String[] stops = c.getString(4).split("、");
            // slist is reused across calls, so it is cleared before being refilled.
            slist.clear();
            for (int i = 0; i < stops.length; i++) {
                Map<String, String> m = new HashMap<>();
                m.put("first", stops[i]);
                m.put("second", (i + 1) + "");
                slist.add(m);
            }
            SimpleAdapter adapter = new SimpleAdapter(this, slist, R.layout.item_line, new String[]{"first", "second"}, new int[]{R.id.lTitle, R.id.lText});
            lineList.setAdapter(adapter);
        } else {
            // With no row, the previous list, if any, stays on screen beneath this message.
            v_base.setText("暂无相关线路信息");
        }
        c.close();
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

}
