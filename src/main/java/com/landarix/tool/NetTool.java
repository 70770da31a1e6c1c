package com.landarix.tool;

import android.net.Uri;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Asks the query server. Each call blocks, so callers run it off the UI thread. A failed request
 * gives "".
 */
public class NetTool {
	/** The query server. Its stand-in, stubs/query_server.py, listens here on this machine. */
	public static String BASE_URL = "http://localhost:8090/kmbus";

	/** GETs BASE_URL?mode=…&action=…&params; non-ASCII text such as stop names goes as UTF-8. */
	public static String doGet(String mode, String action, String params) {
		// params is appended after & even when empty, which leaves a trailing & as in
		// checkUpdate's call.
		return request(url("mode=" + mode + "&action=" + action + "&" + params), null);
	}

	/** POSTs the pairs form-encoded in UTF-8 to BASE_URL?query. */
	public static String doPost(String query, List<NameValuePair> params) {
		StringBuilder body = new StringBuilder();
		for (NameValuePair p : params) {
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), StandardCharsets.UTF_8))
					.append('=').append(URLEncoder.encode(p.getValue(), StandardCharsets.UTF_8));
		}
		// The query part goes in the URL, and only the pairs go in the body.
		return request(url(query), body.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A URL that keeps the query's separators and escapes the rest. */
	private static String url(String query) {
		// Everything except : / ? & = is escaped, so values must not hold & or = themselves. A
		// stop name, for example, becomes %-escaped UTF-8 bytes.
		return Uri.encode(BASE_URL + "?" + query, ":/?&=");
	}

	private static String request(String url, byte[] post) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 10 s to connect and 20 s to read. A timeout is an IOException and so gives "".
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (post != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(post);
				}
			}
			try (InputStream in = conn.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			// Any failure, including an HTTP error status, gives "" rather than an exception.
			return "";
		}
	}
}
