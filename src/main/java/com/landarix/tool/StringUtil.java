/*
 * Turns a string into an in-memory stream over its UTF-8 bytes.
 */
package com.landarix.tool;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class StringUtil {
	public static InputStream StringToInputStream(String s) {
		return new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8));
	}
}
