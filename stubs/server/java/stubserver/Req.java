// Stand-in for the shop's backend: one API request of the stand-in server, its query string and
// its form-urlencoded or multipart body read as one set of params (the body wins), plus uploads.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Req {
	private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
	private static final Pattern FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

	final String path, host;
	final Map<String, String> p = new HashMap<>();
	/** Uploaded files by part name (image0, image1, ...). */
	final Map<String, byte[]> files = new TreeMap<>();

	Req(HttpExchange ex, String path) throws IOException {
		this.path = path;
		String h = ex.getRequestHeaders().getFirst("Host");
		host = h == null || h.isEmpty() ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
		form(ex.getRequestURI().getRawQuery(), p);
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
			if (m.find())
				multipart(body, m.group(1));
		} else
			form(new String(body, StandardCharsets.UTF_8), p);
	}

	String s(String key) {
		return p.getOrDefault(key, "");
	}

	int i(String key, int dflt) {
		try {
			return (int) Double.parseDouble(s(key).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** "k=v&k=v" params the query carries, as the start of a next_page_url's query. */
	String keep(String... keys) {
		StringBuilder b = new StringBuilder();
		for (String k : keys)
			b.append(k).append('=').append(URLEncoder.encode(s(k), StandardCharsets.UTF_8)).append('&');
		return b.toString();
	}

	/** The params of a post_param token ("product_id=3&flash=1"). */
	static Map<String, String> token(String s) {
		Map<String, String> out = new HashMap<>();
		form(s, out);
		return out;
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int eq = kv.indexOf('=');
			String k = decode(eq < 0 ? kv : kv.substring(0, eq));
			if (!k.isEmpty())
				into.put(k, eq < 0 ? "" : decode(kv.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private void multipart(byte[] b, String boundary) {
		byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] first = Arrays.copyOfRange(delim, 2, delim.length);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, first, 0);
		while (pos >= 0) {
			int start = pos + first.length;
			if (start + 1 >= b.length || (b[start] == '-' && b[start + 1] == '-'))
				break;
			start += 2;
			int next = indexOf(b, delim, start);
			int headEnd = indexOf(b, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next)
				break;
			String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, headEnd + 4, next);
			Matcher name = NAME.matcher(head), file = FILE.matcher(head);
			if (name.find()) {
				if (file.find())
					files.put(name.group(1), data);
				else
					p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
			}
			pos = next + 2;
		}
	}

	private static int indexOf(byte[] b, byte[] what, int from) {
		outer:
		for (int k = from; k <= b.length - what.length; k++) {
			for (int m = 0; m < what.length; m++)
				if (b[k + m] != what[m])
					continue outer;
			return k;
		}
		return -1;
	}
}
