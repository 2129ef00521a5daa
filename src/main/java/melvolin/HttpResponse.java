/*
 * Result of doConnect: status 0 means success with a body; any other value means failure,
 * described by message.
 */
package melvolin;

public final class HttpResponse {
	public int status = 0;
	public String message = "";
	public byte[] body;
}
