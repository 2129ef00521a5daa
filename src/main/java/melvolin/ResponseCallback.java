/*
 * Receives a request's outcome: the reply text on success, or an error message on failure.
 */
package melvolin;

public interface ResponseCallback {
	void onSuccess(String result);
	void onFailure(String exception);
}
