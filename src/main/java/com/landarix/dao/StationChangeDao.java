/*
 * Reads an XML stream into StationChange records by walking pull-parser events. Each "row" element
 * becomes one record, and its id, fangan, detail and time child elements fill the matching fields.
 * The stream is closed when parsing ends, and any exception yields null instead of a list.
 */
package com.landarix.dao;

import android.util.Xml;

import com.landarix.entity.StationChange;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StationChangeDao {

	public static List<StationChange> readXML(InputStream inStream) {
		System.out.println("进来解析");
		XmlPullParser xmlParser = Xml.newPullParser();// 得到pull解析器
		StationChange station = null;
		List<StationChange> list = null;

		// try-with-resources closes inStream on both the return path and the exception path.
		try (inStream) {
			xmlParser.setInput(inStream, "UTF-8");// 为Pull解析器设置要解析的XML数据
			int event = xmlParser.getEventType();// 得到触发的事件
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:// 文档开始事件
					list = new ArrayList<StationChange>();
					break;
				case XmlPullParser.START_TAG:// 读到标签元素时触发
					String tagName = xmlParser.getName();
					if (tagName.equalsIgnoreCase("row")) {
						station = new StationChange();
					} else if (station != null) {
						if (tagName.equalsIgnoreCase("id")) {
							// nextText() reads the element's text and leaves the parser on its end
							// tag, so the loop's next() moves past it.
							station.setId(xmlParser.nextText());
						} else if (tagName.equalsIgnoreCase("fangan")) {
							station.setFangan(xmlParser.nextText());
						} else if (tagName.equalsIgnoreCase("detail")) {
							station.setDetail(xmlParser.nextText());
						} else if (tagName.equalsIgnoreCase("time")) {
							station.setTime(xmlParser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:// 标签元素读完时触发
					if (xmlParser.getName().equalsIgnoreCase("row")
							&& station != null) {
						list.add(station);
						station = null;
					}
					break;
				}
				event = xmlParser.next();
			}
			System.out.println("结果条数："+list.size());
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
