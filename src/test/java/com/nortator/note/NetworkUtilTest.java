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

/** How NetworkUtil maps a reply, or its absence, to the callback. */
public class NetworkUtilTest extends AppTestBase {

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

    @Test
    public void unknownCodeIsAServiceErrorCarryingTheServersCode() throws Exception {
        NetworkStatus status = failureOf(System.getProperty("portal.url") + "/no-such-path");
        assertSame(NetworkStatus.STATUS_FAIL_SERVICE_ERROR, status);
        assertEquals("404", status.getCode());
        assertEquals("无此接口", status.getMsg());
    }

    @Test
    public void bodyThatIsNotJsonIsAParsingError() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/portal/login";
            assertSame(NetworkStatus.STATUS_FAIL_PARSING_ERROR, failureOf(url));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void noServerIsAnIoFailure() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        assertSame(NetworkStatus.STATUS_FAIL_IO_EXCEPTION, failureOf("http://127.0.0.1:" + port + "/portal/login"));
    }
}
