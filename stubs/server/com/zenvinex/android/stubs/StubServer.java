package com.zenvinex.android.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the feedback service and the two PDF calendar servers, which this machine cannot
 * reach. stubs/hosts points their names at 127.0.0.1: HTTPS with the build's key store on port 443
 * (feedback.example, pdf-service.example) and on port 8080 (fallback-server.example).
 * It keeps every request it receives and answers {@link #status}; each port can be stopped and
 * started again.
 */
public class StubServer {

	public static class Request {
		public final String path;
		public final String contentType;
		public final String body;
		/** The decoded fields of a form post, else empty. */
		public final Map<String, String> form = new HashMap<String, String>();

		Request(String path, String contentType, String body) {
			this.path = path;
			this.contentType = contentType;
			this.body = body;
			if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
				for (String pair : body.split("&")) {
					String[] kv = pair.split("=", 2);
					form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
							kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
			}
		}
	}

	public static final List<Request> requests = new CopyOnWriteArrayList<Request>();

	/** The status of each answer. */
	public static volatile int status = 200;

	private static HttpServer primary;
	private static HttpServer fallback;

	public static synchronized void startPrimary() throws Exception {
		if (primary == null)
			primary = serve(443);
	}

	public static synchronized void startFallback() throws Exception {
		if (fallback == null)
			fallback = serve(8080);
	}

	public static synchronized void stopPrimary() {
		if (primary != null)
			primary.stop(0);
		primary = null;
	}

	public static synchronized void stopFallback() {
		if (fallback != null)
			fallback.stop(0);
		fallback = null;
	}

	private static HttpServer serve(int port) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		// Under Robolectric, Conscrypt is the first provider; a context of the JDK's own provider
		// fails there.
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", StubServer::handle);
		server.start();
		return server;
	}

	private static void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		requests.add(new Request(ex.getRequestURI().getPath(),
				ex.getRequestHeaders().getFirst("Content-Type"), body));
		byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(status, answer.length);
		ex.getResponseBody().write(answer);
		ex.close();
	}
}
