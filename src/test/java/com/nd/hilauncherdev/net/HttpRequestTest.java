/*
 * Checks HttpRequest's address rewriting through the SERVER_PROPERTY system property. Each test
 * sets or clears the property, and the fixture clears it after every test.
 */
package com.nd.hilauncherdev.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Server addresses: a request goes to the configured server with its own path and query, or nowhere. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

	@After
	public void clear() {
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
	}

	@Test
	public void withoutASettingNothingIsRequested() throws Exception {
		// Cleared inside the test as well, so the check holds whatever was set before this class
		// ran. With no server configured, both calls give null.
		System.clearProperty(HttpRequest.SERVER_PROPERTY);
		assertNull(HttpRequest.buildUrl("http://example.com/a"));
		assertNull(HttpRequest.openConnection("http://example.com/a"));
	}

	@Test
	public void pathAndQueryGoToTheConfiguredServer() {
		System.setProperty(HttpRequest.SERVER_PROPERTY, "http://127.0.0.1:8080/");
		// Scheme, host and port are replaced by the configured server's. Path and query are kept
		// whole, even a query that itself holds an address.
		assertEquals("http://127.0.0.1:8080/a/b?c=1&d=http://x", HttpRequest.buildUrl("http://example.com/a/b?c=1&d=http://x"));
		// A request with no path maps to the server's root, and https is rewritten the same way.
		assertEquals("http://127.0.0.1:8080/", HttpRequest.buildUrl("https://example.com"));
		// A bare path is joined to the server without a doubled slash.
		assertEquals("http://127.0.0.1:8080/list", HttpRequest.buildUrl("/list"));
	}
}
