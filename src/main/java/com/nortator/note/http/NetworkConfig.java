package com.nortator.note.http;

public class NetworkConfig {
	/**
	 * All three timeouts are in seconds; the client builder applies TimeUnit.SECONDS.
	 */
	public static final int NETWORK_CONNECT_TIMEOUT = 30;
	public static final int NETWORK_WRITE_TIMEOUT = 30;
	public static final int NETWORK_READ_TIMEOUT = 30;
	/**
	 * post() prepends this to paths, which start with a slash. The system property portal.url
	 * points the app at another server.
	 */
	public static final String BASE_ACTION_URL = System.getProperty("portal.url", "https://api.example/portal");
}
