/*
 * Calls RequestManager.request directly and records in got whatever reaches the listeners, to pin
 * down where each kind of answer goes. send wires an ok listener that adds the parsed BaseInfo
 * and, if asked, an error listener that adds the error and the info as a pair. When there is no
 * error listener, the tests expect a toast and an empty got instead. Answers come from the test
 * server, from a loopback port with nothing listening, or from a local HttpServer that returns an
 * empty or HTML body.
 */
package com.brarania.dzzsjs;

import com.android.volley.VolleyError;
import com.brarania.dzzsjs.api.Constants;
import com.brarania.dzzsjs.bean.BaseInfo;
import com.brarania.dzzsjs.utils.RequestManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** RequestManager's routing of answers: status 0, non-zero status, network error, a body that is no answer; and the global params. */
public class RequestManagerTest extends AppTestBase {
	/**
	 * Port 1 on loopback is expected to refuse the connection, which gives a network error without
	 * needing a server.
	 */
	private static final String CLOSED = "http://127.0.0.1:1/ForAndroid/massagistlogin";

	/**
	 * Filled by the listener callbacks and polled with waitUntil, because answers arrive
	 * asynchronously.
	 */
	private final List<Object> got = new ArrayList<>();

	private void send(String url, boolean withErrorListener) {
		// Cleared on each send, so a check only sees the callbacks of the latest request.
		got.clear();
		RequestManager.OnResponseListener<BaseInfo> ok = info -> got.add(info);
		// The error listener adds two entries, error then info: a non-zero status gives a null
		// error, and a network or body failure gives a null info.
		RequestManager.OnErrorListener<BaseInfo> err = (error, info) -> {
			got.add(error);
			got.add(info);
		};
		// Passing null as the error listener selects the toast path.
		RequestManager.request(url, BaseInfo.class, null, ok, withErrorListener ? err : null);
	}

	@Test
	public void statusZeroGoesToTheListenerWithTheGlobalKey() {
		// MyApplication.map holds global params added to requests; a valid key there lets
		// MY_CENTER answer status 0 with no caller params.
		MyApplication.map.put("key", server.state().account(TECHNICIAN).key);
		send(Constants.MY_CENTER, true);
		waitUntil(() -> !got.isEmpty());
		// Exactly one entry means only the ok listener ran.
		assertEquals(1, got.size());
		assertEquals(0, ((BaseInfo) got.get(0)).getStatus());

		// caller params go over the global ones
		got.clear();
		// The global map now holds "nokey" and the caller map holds the valid key, so status 0
		// shows the caller's value won.
		MyApplication.map.put("key", "nokey");
		RequestManager.request(Constants.MY_CENTER, BaseInfo.class,
				Collections.singletonMap("key", server.state().account(TECHNICIAN).key), got::add, null);
		waitUntil(() -> !got.isEmpty());
		assertEquals(0, ((BaseInfo) got.get(0)).getStatus());
	}

	@Test
	public void nonZeroStatusGoesToTheErrorListenerOrAToast() {
		// An empty key makes the server answer status 1 with the login-first message.
		MyApplication.map.put("key", "");
		send(Constants.MY_CENTER, true);
		waitUntil(() -> !got.isEmpty());
		// For a status error, the error entry is null and the BaseInfo comes second.
		assertNull(got.get(0));
		assertEquals(1, ((BaseInfo) got.get(1)).getStatus());
		assertEquals("请先登录", ((BaseInfo) got.get(1)).getMsg());

		send(Constants.MY_CENTER, false);
		waitForToast("请先登录");
		// With no error listener, only a toast appears; the ok listener is not called for a
		// non-zero status.
		assertTrue(got.isEmpty());
	}

	@Test
	public void networkErrorGoesToTheErrorListenerOrAToast() {
		send(CLOSED, true);
		waitUntil(() -> !got.isEmpty());
		assertTrue(got.get(0) instanceof VolleyError);
		// For a network error, the info entry is null.
		assertNull(got.get(1));

		send(CLOSED, false);
		waitForToast("服务器连接失败");
		assertTrue(got.isEmpty());
	}

	@Test
	public void emptyOrNonJsonBodyGoesWhereANetworkErrorGoes() throws IOException {
		// Port 0 lets the system choose a free port, which is read back below.
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		page.createContext("/", ex -> {
			// The /empty path returns no bytes; any other path returns an HTML page, which is not
			// JSON.
			byte[] body = ex.getRequestURI().getPath().equals("/empty") ? new byte[0] : "<html>出错了</html>".getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer that the response has no body.
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		page.start();
		try {
			String base = "http://127.0.0.1:" + page.getAddress().getPort();
			send(base + "/empty", true);
			waitUntil(() -> !got.isEmpty());
			// An empty body is routed like a network error: a VolleyError with null info.
			assertTrue(got.get(0) instanceof VolleyError);
			assertNull(got.get(1));

			send(base + "/html", false);
			waitForToast("服务器连接失败");
			assertTrue(got.isEmpty());
		} finally {
			// Stopped in finally so the port is freed even when an assertion fails.
			page.stop(0);
		}
	}
}
