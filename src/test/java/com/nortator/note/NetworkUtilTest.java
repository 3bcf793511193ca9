/*
 * Posts through NetworkUtil.postFullUrl and reads the NetworkStatus handed to onFail in four
 * cases: an unknown portal path, a body that is not JSON, a port with nothing listening, and a
 * server that sends a new session cookie each time. A local HttpServer serves a fixed body
 * wherever a given reply is needed. The same server records the Cookie header of every request in
 * cookiesSent.
 */
package com.nortator.note;

import static org.junit.Assert.*;

import com.nortator.note.http.NetworkCallBack;
import com.nortator.note.http.NetworkStatus;
import com.nortator.note.http.NetworkUtil;
import com.nortator.note.http.Parameter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** How NetworkUtil maps a reply, or its absence, to the callback. */
public class NetworkUtilTest extends AppTestBase {

    /**
     * Returns the status given to onFail; a call to onSuccess fails the test. The one-element
     * array lets the anonymous callback set a value this method can read after waitFor sees it
     * set.
     */
    private NetworkStatus failureOf(String fullUrl) throws Exception {
        NetworkStatus[] failed = new NetworkStatus[1];
        NetworkUtil.getInstance().postFullUrl(fullUrl, new Parameter(app), new NetworkCallBack() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String str) {
                fail("no success expected: " + str);
            }

            @Override
            public void onFail(NetworkStatus networkStatus) {
                failed[0] = networkStatus;
            }
        });
        waitFor(() -> failed[0] != null);
        return failed[0];
    }

    /**
     * Filled in request order: index n holds the Cookie header of request n+1, or null when none
     * was sent. JUnit builds a new instance for each test, so the list starts empty in each.
     */
    private final List<String> cookiesSent = new ArrayList<>();

    /**
     * The failure that a server answering with the body gives. As a server whose sessions run out,
     * it gives each request a new session cookie; it notes the cookie each request sent.
     */
    private NetworkStatus failureOfReply(String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            cookiesSent.add(exchange.getRequestHeaders().getFirst("Cookie"));
            // Request n is given cookie s<n>, counted after the add, so the first reply sets s1.
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s" + cookiesSent.size());
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            return failureOf("http://127.0.0.1:" + server.getAddress().getPort() + "/portal/login");
        } finally {
            // stop(0) closes at once; the next call gets its own server on a new port.
            server.stop(0);
        }
    }

    @Test
    public void unknownCodeIsAServiceErrorCarryingTheServersCode() throws Exception {
        // A service error after it, a reply or an empty body, carries its own code, not the unknown one.
        for (String body : new String[]{"{\"serverResult\":{\"code\":\"500\",\"msg\":\"忙\"}}", ""}) {
            // The portal answers this unknown path with code 404 and the message 无此接口, and the
            // status must carry both.
            NetworkStatus status = failureOf(System.getProperty("portal.url") + "/no-such-path");
            assertSame(NetworkStatus.STATUS_FAIL_SERVICE_ERROR, status);
            assertEquals("404", status.getCode());
            assertEquals("无此接口", status.getMsg());
            // assertSame shows the status is one shared constant whose code is set for each
            // failure. Right after the 404, both the 500 reply and the empty body must yield 500,
            // so the earlier code has to be replaced.
            assertEquals("500", failureOfReply(body).getCode());
        }
    }

    @Test
    public void bodyThatIsNotJsonIsAParsingError() throws Exception {
        assertSame(NetworkStatus.STATUS_FAIL_PARSING_ERROR, failureOfReply("<html>busy</html>"));
    }

    @Test
    public void aNewSessionCookieReplacesTheOldOne() throws Exception {
        String sessionOut = "{\"serverResult\":{\"code\":\"401\",\"msg\":\"请先登录\"}}";
        // Three requests: the replies set s1, s2 and s3 in turn. The third request must send s2,
        // the cookie from the second reply, not s1, so each new Set-Cookie replaces the stored
        // one.
        for (int i = 0; i < 3; i++) {
            failureOfReply(sessionOut);
        }
        assertEquals("JSESSIONID=s2", cookiesSent.get(2));
    }

    @Test
    public void noServerIsAnIoFailure() throws Exception {
        int port;
        // Binds a free port, then closes the socket, leaving a port with nothing listening.
        // Connecting to it fails as an IO error.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertSame(NetworkStatus.STATUS_FAIL_IO_EXCEPTION, failureOf("http://127.0.0.1:" + port + "/portal/login"));
    }
}
