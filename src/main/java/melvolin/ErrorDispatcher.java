/*
 * Runnable that reports a failed request: it passes the exception's message to the request's
 * callback, then logs the exception under the HttpClientManager tag.
 */
package melvolin;

import prinelin.LogUtil2;

public final class ErrorDispatcher implements Runnable {
	public final HttpRequest request;
	public final Exception exception;

	public ErrorDispatcher(HttpRequest request, Exception exception) {
		this.request = request;
		this.exception = exception;
	}

	@Override
	public final void run() {
		request.callback.onFailure(exception.getMessage());
		StringBuilder sb = new StringBuilder();
		sb.append("Executor failed with the exception of ");
		LogUtil2.logError(exception, sb, "HttpClientManager");
	}
}
