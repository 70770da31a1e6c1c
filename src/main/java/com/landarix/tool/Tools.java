package com.landarix.tool;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the query server's answers, in which each value stands between &lt;mark&gt; and &lt;/mark&gt;.
 */
public class Tools {

	/** The first value marked so, or "" when there is none. */
	public static String getMarkString(String s, String mark) {
		ArrayList<String> list = getMarkStringList(s, mark);
		return list.isEmpty() ? "" : list.get(0);
	}

	/** Every value marked so, in order. */
	public static ArrayList<String> getMarkStringList(String s, String mark) {
		ArrayList<String> list = new ArrayList<String>();
		// The mark goes into the regex as it is, so it should hold no regex characters. (.*?)
		// takes the shortest value, and DOTALL lets it span lines. For example,
		// <url>a</url><url>b</url> gives a, then b.
		Matcher m = Pattern.compile("<" + mark + ">(.*?)</" + mark + ">", Pattern.DOTALL).matcher(s);
		while (m.find()) {
			list.add(m.group(1));
		}
		return list;
	}
}
