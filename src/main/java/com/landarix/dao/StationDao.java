/*
 * Parses XML from a stream into Station objects, one per "row" element, taking id, busname and
 * shijian from that row's child elements. All tag names are matched case-insensitively. The result
 * list is created at START_DOCUMENT, and each row is appended when its closing tag arrives. On any
 * exception the stream is still closed and null is returned, so callers get null for failure and
 * an empty list for a document with no rows.
 */
package com.landarix.dao;

import android.util.Xml;

import com.landarix.entity.Station;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class StationDao {
	public static List<Station> readXML(InputStream inStream) {
		XmlPullParser xmlParser = Xml.newPullParser();//得到pull解析器    
        Station station = null;  
        List<Station> list = null;  
    
        try (inStream) {  
            xmlParser.setInput(inStream, "UTF-8");//为Pull解析器设置要解析的XML数据  
            int event = xmlParser.getEventType(); //得到触发的事件   
            while(event != XmlPullParser.END_DOCUMENT){  
                  
             switch (event) {  
             case XmlPullParser.START_DOCUMENT://文档开始事件  
                 list = new ArrayList<Station>();      
                 break;  
                  
             case XmlPullParser.START_TAG:// 读到标签元素时触发  
                  String tagName = xmlParser.getName();  
                  if(tagName.equalsIgnoreCase("row")){  
                	  station = new Station();             
                   }  
                  else if(station != null){  
                        if(tagName.equalsIgnoreCase("id")){  
                        	station.setId(xmlParser.nextText());
                      } 
                        else if(tagName.equalsIgnoreCase("busname")){  
                        	station.setBusname(xmlParser.nextText());
                      }  
                        else if(tagName.equalsIgnoreCase("shijian")){  
                        	station.setShijian(xmlParser.nextText()); 
                      }  
                 }  
                 break;  
            
             case XmlPullParser.END_TAG://标签元素读完时触发   
                  // Resetting station to null after adding it keeps later child tags from writing
                  // into a record that is already in the list.
                  if(xmlParser.getName().equalsIgnoreCase("row")&&station!=null){  
                     list.add(station);  
                      station = null;  
                 }  
                 break;  
             }  
             event = xmlParser.next();          
          }                            
       return list;  
         } 
 		  catch (Exception e) {
		          e.printStackTrace();
		          return null;
	        }
         }
}
