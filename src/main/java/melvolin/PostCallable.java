/*
 * Callable that lets an executor run HttpClientManager.doConnect for one request and hand its
 * HttpResponse back through the returned Future.
 */
package melvolin;

import java.util.concurrent.Callable;

public final class PostCallable implements Callable<HttpResponse> {
	public final HttpClientManager manager;
	public final HttpRequest request;

	public PostCallable(HttpClientManager manager, HttpRequest request) {
		this.manager = manager;
		this.request = request;
	}

	@Override
	public final HttpResponse call() throws Exception {
		return manager.doConnect(request);
	}
}
