package com.lanvanor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in of the mall server (not part of the app; the real servers can't be had). It runs on
 * 127.0.0.1 as an HTTP proxy that the standard Java proxy properties (http.proxyHost/Port,
 * https.proxyHost/Port) point the app at: it answers absolute-form plain-HTTP requests for any host
 * and CONNECT tunnels, where it ends TLS itself with the certificate in server.jks (truststore.jks
 * trusts it). It never forwards anywhere: every answer is computed from the request and
 * {@link MallState}.
 *
 * Routes: /android/NAME on the mall hosts goes to the call registered under NAME in {@link #calls}
 * (one method per call, see {@link AccountCalls} and {@link HomeCalls}); /sns/... to WeChat's sign-in
 * stand-in; any image path answers the picture uploaded there or a small plain PNG, a .mp4 path the video
 * uploaded there or an empty MP4 (its ftyp box alone), as for the seeded posts' videos.
 *
 * The key store was made once with:
 * keytool -genkeypair -alias mall -keyalg RSA -keysize 2048 -validity 36500 -dname "CN=api.mall.example, O=mall server stand-in"
 *   -ext "SAN=dns:api.mall.example,dns:api.mall-shop.example,dns:api.shop.example,dns:*.shop.example,dns:api.lanvanor.com,dns:*.lanvanor.com,dns:api.weixin.qq.com,dns:*.example,dns:localhost,ip:127.0.0.1"
 *   -keystore server.jks -storetype JKS -storepass changeit -keypass changeit
 * keytool -exportcert -alias mall -keystore server.jks -storepass changeit -rfc -file mall.cer
 * keytool -importcert -noprompt -alias mall -file mall.cer -keystore truststore.jks -storetype JKS -storepass changeit
 */
public class MallServer {

	/** A call of the mall's API: computes the JSON answer from the request and the state. */
	public interface Call {
		JsonObject answer(Request request);
	}

	/** The folder holding the data files (seed.json, server.jks, truststore.jks). */
	private static final File DIR = new File("stubs/server");
	private static final String STORE_PASS = "changeit";
	/** A video nobody uploaded: an MP4 file of its ftyp box alone (size 16, brand isom). */
	private static final byte[] MP4 = { 0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0 };

	public volatile MallState state;
	private volatile Map<String, Call> calls;
	private final ServerSocket serverSocket;
	private final SSLContext sslContext;

	public MallServer(int port) throws Exception {
		reset();
		sslContext = sslContext();
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "mall-server");
		accept.setDaemon(true);
		accept.start();
	}

	/** Starts again from seed.json: a new state, and every call bound to it. */
	public void reset() throws IOException {
		MallState fresh = new MallState(new File(DIR, "seed.json"));
		Map<String, Call> registered = new HashMap<String, Call>();
		new AccountCalls(fresh).register(registered);
		new HomeCalls(fresh).register(registered);
		new AddressCalls(fresh).register(registered);
		new ProductCalls(fresh).register(registered);
		new CartCalls(fresh).register(registered);
		new OrderCalls(fresh).register(registered);
		new BrandCalls(fresh).register(registered);
		new MoneyCalls(fresh).register(registered);
		new CircleCalls(fresh).register(registered);
		new HelpCalls(fresh).register(registered);
		calls = registered;
		state = fresh;
	}

	public int port() {
		return serverSocket.getLocalPort();
	}

	/** Points this JVM's HTTP clients at the stand-in and makes them trust its certificate. */
	public void useAsProxy() {
		String port = String.valueOf(port());
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", port);
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", port);
		System.setProperty("javax.net.ssl.trustStore", new File(DIR, "truststore.jks").getAbsolutePath());
		System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
		System.setProperty("javax.net.ssl.trustStoreType", "JKS");
	}

	public static void main(String[] args) throws Exception {
		MallServer server = new MallServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
		Thread.currentThread().join();
	}

	// Robolectric installs other security providers: take the JDK's by name.
	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("JKS", "SUN");
		InputStream in = new FileInputStream(new File(DIR, "server.jks"));
		try {
			keyStore.load(in, STORE_PASS.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
		kmf.init(keyStore, STORE_PASS.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	private void acceptLoop() {
		while (true) {
			try {
				final Socket socket = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(socket);
					}
				}, "mall-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One connection: HTTP/1.1 requests with keep-alive, switching to TLS after a CONNECT. */
	private void serve(Socket socket) {
		try {
			String scheme = "http";
			String tunnelHost = null;
			InputStream in = socket.getInputStream();
			OutputStream out = socket.getOutputStream();
			while (true) {
				String line = readLine(in);
				if (line == null || line.isEmpty()) {
					break;
				}
				String[] parts = line.split(" ");
				Map<String, String> headers = readHeaders(in);
				if (parts[0].equals("CONNECT")) {
					tunnelHost = parts[1].substring(0, parts[1].lastIndexOf(':'));
					out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
					SSLSocket tls = (SSLSocket) sslContext.getSocketFactory()
							.createSocket(socket, tunnelHost, socket.getPort(), true);
					tls.setUseClientMode(false);
					tls.startHandshake();
					socket = tls;
					in = tls.getInputStream();
					out = tls.getOutputStream();
					scheme = "https";
					continue;
				}
				URI uri = new URI(parts[1].startsWith("/") ? scheme + "://"
						+ (tunnelHost != null ? tunnelHost : headers.get("host")) + parts[1] : parts[1]);
				Request request = new Request(uri.getHost(), uri.getPath(), uri.getRawQuery());
				request.parseBody(headers.get("content-type"), readBody(in, headers));
				respond(out, request);
				if ("close".equalsIgnoreCase(headers.get("connection"))) {
					break;
				}
			}
		} catch (Exception e) {
			// 连接断开或请求无法解析: 关闭连接
		} finally {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
		}
	}

	private void respond(OutputStream out, Request request) throws IOException {
		String path = request.path.toLowerCase(Locale.ROOT);
		if (path.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)")) {
			byte[] picture;
			synchronized (state) {
				picture = state.uploads.get(request.host + request.path);
			}
			write(out, 200, "image/png", picture != null ? picture : png(request.path));
			return;
		}
		if (path.endsWith(".mp4")) {
			byte[] video;
			synchronized (state) {
				video = state.uploads.get(request.host + request.path);
			}
			write(out, 200, "video/mp4", video != null ? video : MP4);
			return;
		}
		if (path.endsWith(".apk")) {
			byte[] apk = apk("http://" + request.host + request.path);
			if (apk != null) {
				write(out, 200, "application/vnd.android.package-archive", apk);
				return;
			}
		}
		JsonObject answer;
		int status = 200;
		Call call = "api.weixin.qq.com".equals(request.host) ? calls.get(request.path)
				: request.path.startsWith("/android/") ? calls.get(request.name()) : null;
		if (call == null) {
			status = 404;
			answer = AccountCalls.result("N", "接口不存在: " + request.path);
		} else {
			try {
				synchronized (state) {
					answer = call.answer(request);
				}
			} catch (RuntimeException e) {
				status = 500;
				answer = AccountCalls.result("N", "服务器错误: " + e);
			}
		}
		write(out, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void write(OutputStream out, int status, String type, byte[] body) throws IOException {
		String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + body.length + "\r\n\r\n";
		out.write(head.getBytes(StandardCharsets.ISO_8859_1));
		out.write(body);
		out.flush();
	}

	private static Map<String, String> readHeaders(InputStream in) throws IOException {
		Map<String, String> headers = new HashMap<String, String>();
		String line;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
			}
		}
		return headers;
	}

	/** The body of Content-Length bytes (the app's OkHttp sends every body with its length). */
	private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
		String length = headers.get("content-length");
		byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
		new DataInputStream(in).readFully(body);
		return body;
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n') {
			if (c != '\r') {
				line.write(c);
			}
		}
		if (c == -1 && line.size() == 0) {
			return null;
		}
		return new String(line.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The install package of the version newver gave out at this address: a zip naming that version. */
	private byte[] apk(String url) throws IOException {
		synchronized (state) {
			for (JsonElement e : state.versions) {
				JsonObject v = e.getAsJsonObject();
				if (v.has("surl") && url.equals(v.get("surl").getAsString())) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
						zip.putNextEntry(new ZipEntry("version.txt"));
						zip.write(v.get("nver_no").getAsString().getBytes(StandardCharsets.UTF_8));
					}
					return bytes.toByteArray();
				}
			}
		}
		return null;
	}

	/** A 48x48 PNG of one colour taken from the path, so that different pictures look different. */
	private static byte[] png(String path) throws IOException {
		int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
		BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 48; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}
}
