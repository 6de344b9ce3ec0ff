package com.lanvanor.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in of the mall server (not part of the app): one HTTP request as the stand-in received it,
 * with the query string, form fields and multipart parts parsed into params and files.
 */
public class Request {

	/** One uploaded file of a multipart/form-data body. */
	public static class Part {
		public final String field, fileName;
		public final byte[] data;

		Part(String field, String fileName, byte[] data) {
			this.field = field;
			this.fileName = fileName;
			this.data = data;
		}
	}

	public final String host, path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	public final List<Part> files = new ArrayList<Part>();

	Request(String host, String path, String query) {
		this.host = host;
		this.path = path;
		parseForm(query);
	}

	/** A parameter, "" when the request did not send it. */
	public String param(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	/** The last path segment, e.g. "sphonepwdlogin" for /android/sphonepwdlogin. */
	public String name() {
		return path.substring(path.lastIndexOf('/') + 1);
	}

	void parseBody(String type, byte[] body) {
		if (type == null || body.length == 0) {
			return;
		}
		String lower = type.toLowerCase(Locale.ROOT);
		if (lower.startsWith("application/x-www-form-urlencoded")) {
			parseForm(new String(body, StandardCharsets.UTF_8));
		} else if (lower.startsWith("multipart/form-data")) {
			String boundary = type.substring(lower.indexOf("boundary=") + 9).trim();
			parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
		}
	}

	private void parseForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}

	private void parseMultipart(byte[] body, byte[] delimiter) {
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				return; // 结束分隔符
			}
			start += 2; // CRLF
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				return;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headEnd < 0 || headEnd > next) {
				return;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			int dataEnd = next - 2; // 数据后的 CRLF
			byte[] data = new byte[Math.max(0, dataEnd - (headEnd + 4))];
			System.arraycopy(body, headEnd + 4, data, 0, data.length);
			String field = attribute(head, "name");
			String fileName = attribute(head, "filename");
			if (field != null) {
				if (fileName != null) {
					files.add(new Part(field, fileName, data));
				} else {
					params.put(field, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String head, String name) {
		String key = " " + name + "=\"";
		int i = head.indexOf(key);
		if (i < 0) {
			return null;
		}
		int s = i + key.length();
		return head.substring(s, head.indexOf('"', s));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
