/*
 * Holds one POST's target URL, body and callback. The header name is always appid, and its value
 * is the app id given to postAsyncWithHeader.
 */
package melvolin;

public final class HttpRequest {
	public String url;
	public ResponseCallback callback;
	public String data;
	public String headerName;
	public String headerValue;

	public HttpRequest(String url, ResponseCallback callback, String data, String headerValue) {
		this.url = url;
		this.callback = callback;
		this.data = data;
		this.headerName = "appid";
		this.headerValue = headerValue;
	}
}
