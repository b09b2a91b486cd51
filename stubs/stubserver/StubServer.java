// Stands in for every web host the app calls (stubs/hosts maps them to 127.0.0.1): one JDK HTTP server on port 80, and HTTPS on 443 for apiv1.service.example (certificate in stub.p12, which the tests trust), that hands apiv1.service.example to Backend and the Google, Yelp and Yahoo hosts to Outside.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	static boolean started;

	/**
	 * Starts the server once per JVM. A copy of this class in another class loader (a second
	 * Robolectric sandbox) finds port 80 taken by the first one and leaves it running.
	 */
	public static synchronized void start() {
		if (started)
			return;
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getByName("apiv1.service.example"), 80), 0);
			server.createContext("/", StubServer::handle);
			server.start();
			HttpsServer https = HttpsServer.create(new InetSocketAddress(server.getAddress().getAddress(), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			https.createContext("/", StubServer::handle);
			https.start();
		} catch (BindException e) {
		} catch (IOException | GeneralSecurityException e) {
			throw new RuntimeException(e);
		}
		started = true;
	}

	/** TLS (the sandbox's own provider) with the key in the trust store that surefire names (stubs/stubserver/stub.p12). */
	static SSLContext tls() throws IOException, GeneralSecurityException {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	static void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":.*", "");
		String path = ex.getRequestURI().getPath();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params = form(ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
		Object out;
		try {
			if (host.equals("apiv1.service.example") && path.endsWith(".php") && !(ex instanceof HttpsExchange))
				out = null; // the API (passwords, codes, keys) is served over HTTPS only
			else if (host.equals("apiv1.service.example")) {
				if (type == null || type.startsWith("application/x-www-form-urlencoded"))
					params.putAll(form(new String(body, StandardCharsets.ISO_8859_1), StandardCharsets.ISO_8859_1));
				out = Backend.handle(path, params, type, body);
			} else {
				out = Outside.handle(host.replace("maps.googleapis.com", "maps.google.com") + path, params);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			out = null;
		}
		byte[] bytes = out instanceof byte[] ? (byte[]) out
				: (out instanceof String ? (String) out : json(out)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg"
				: bytes.length > 0 && bytes[0] == '<' ? "text/xml; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** Decodes "a=1&b=2"; a key without "=" (how the app's client sends a null value) gets "". */
	static Map<String, String> form(String s, Charset cs) {
		Map<String, String> m = new HashMap<>();
		if (s != null && !s.isEmpty())
			for (String kv : s.split("&")) {
				int i = kv.indexOf('=');
				m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), cs), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), cs));
			}
		return m;
	}

	/** A JSON object from key, value pairs, in that order. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static List<Object> list(Object... items) {
		return Arrays.asList(items);
	}

	static String json(Object o) {
		if (o == null || o instanceof Number || o instanceof Boolean)
			return String.valueOf(o);
		StringBuilder b = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				b.append(b.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			return b.length() == 0 ? "{}" : b.append('}').toString();
		}
		if (o instanceof Collection) {
			for (Object e : (Collection<?>) o)
				b.append(b.length() == 0 ? "[" : ",").append(json(e));
			return b.length() == 0 ? "[]" : b.append(']').toString();
		}
		b.append('"');
		for (char c : o.toString().toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return b.append('"').toString();
	}
}
