/*
 * Runnable that delivers a finished HttpResponse to its request's callback. Status 0 sends the
 * body as text to onSuccess; any other status sends the message to onFailure.
 */
package melvolin;

public final class ResponseDispatcher implements Runnable {
	public final HttpResponse response;
	public final HttpRequest request;

	public ResponseDispatcher(HttpResponse response, HttpRequest request) {
		this.response = response;
		this.request = request;
	}

	@Override
	public final void run() {
		if (response.status == 0) {
			request.callback.onSuccess(new String(response.body));
		} else {
			request.callback.onFailure(response.message);
		}
	}
}
