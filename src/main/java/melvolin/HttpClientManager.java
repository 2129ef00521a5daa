/*
 * Sends JSON bodies as POST requests to a push server, encrypting them with AES under a key kept
 * in PushSettings and decrypting the replies. postAsyncWithHeader wraps its arguments in an
 * HttpRequest and submits a PostCallable holding this manager and that request to the TaskExecutor
 * pool. When a callback is given, it hands the HttpResponse or the failure to dispatchers posted
 * through the same executor. doConnect picks the key, sends with retries, then parses the
 * decrypted body as JSON. A msgcode of -100 that carries key data makes it store that key and
 * repeat the whole request.
 */
package melvolin;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.wbpush.utils.PushUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.Future;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import prinelin.LogUtil2;
import prinelin.StringBuilders;
import velrerex.LegacyAesCrypto;
import ralrazo.PushSettings;
import wp_surliness.TaskExecutor;

public final class HttpClientManager {

	/**
	 * Holds the application context rather than the caller's, so the long-lived singleton keeps no
	 * Activity or Service alive.
	 */
	public final Context appContext;
	/**
	 * Built on the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	public static HttpClientManager instance;

	public HttpClientManager(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public static HttpClientManager getInstance(Context context) {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both saw null from each
			// building an instance.
			synchronized (HttpClientManager.class) {
				if (instance == null) {
					instance = new HttpClientManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 异步post请求
	 *
	 * @param url      请求的url地址
	 * @param callback 回调接口
	 * @param data     post的body
	 * @param appId    appid请求头的值
	 */
	public final void postAsyncWithHeader(String url, ResponseCallback callback, String data, String appId) {
		PushUtils.LogD("HttpClientManager", "postAsyncWithHeader url :" + url + " data:" + data);
		if (appContext == null) {
			PushUtils.LogE("HttpClientManager", "postAsyncWithHeader canceled for the reason that context is null");
			return;
		}
		final HttpRequest request = new HttpRequest(url, callback, data, appId);
		// The Future is the only handle on the outcome; with a null callback the request still
		// runs but its result is dropped.
		final Future<HttpResponse> submit = TaskExecutor.getInstance().executor.submit(new PostCallable(this, request));
		if (request.callback != null) {
			// The answer is awaited on the executor, so the caller's thread goes on at once.
			TaskExecutor.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpResponse response = submit.get();
						TaskExecutor.getInstance().post(new ResponseDispatcher(response, request));
					} catch (Exception e) {
						// Anything get throws, such as an ExecutionException wrapping what the
						// callable threw, is sent to ErrorDispatcher instead of a response.
						TaskExecutor.getInstance().post(new ErrorDispatcher(request, e));
					}
				}
			});
		}
	}

	/**
	 * The URL with its scheme, host and port replaced by the JVM system property merchant.server
	 * (like http://127.0.0.1:8080) when it is set; path and query stay.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("merchant.server");
		if (TextUtils.isEmpty(server)) {
			return url;
		}
		URI uri = URI.create(url);
		String query = uri.getRawQuery();
		return server.replaceAll("/+$", "") + uri.getRawPath() + (query == null ? "" : "?" + query);
	}

	/**
	 * 执行http请求
	 */
	public final HttpResponse doConnect(final HttpRequest request) {
		// The key is chosen in this order: empty when there is no context, then the key cached in
		// PushSettings, then one from the stored ENCRYPTED_KEY, or the app key when none is
		// stored; each branch after the first reads the result back from securityKey.
		PushSettings pushInstance = PushSettings.getInstance();
		String secKey;
		if (appContext == null) {
			secKey = "";
		} else if (!TextUtils.isEmpty(pushInstance.securityKey)) {
			secKey = pushInstance.securityKey;
		} else {
			String encryptedKey;
			try {
				encryptedKey = PushUtils.getSharePreference(appContext).getString("ENCRYPTED_KEY", "");
			} catch (Exception e) {
				LogUtil2.logError(e, StringBuilders.newBuilder("get encryptedKey from sharedPreference with the error: "), "a");
				// A failed preference read is treated like an absent stored key, so the app key is
				// used.
				encryptedKey = "";
			}
			if (TextUtils.isEmpty(encryptedKey)) {
				pushInstance.securityKey = PushSettings.getInstance().getAppKey(appContext);
			} else {
				pushInstance.decryptKey(appContext, encryptedKey);
			}
			secKey = pushInstance.securityKey;
		}
		// The first 16 characters of the key serve as both AES key and IV
		byte[] data;
		// With no key, the body goes out as plain text bytes.
		if (TextUtils.isEmpty(secKey)) {
			data = request.data.getBytes();
		} else {
			try {
				// A longer key is cut to 16 characters, which gives a 16-byte AES-128 key for
				// ASCII text; a shorter key gives a length AES rejects, so init throws and the
				// catch below runs.
				byte[] rawKey = (secKey.length() > 16 ? secKey.substring(0, 16) : secKey).getBytes();
				byte[] clear = request.data.getBytes();
				SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(rawKey));
				data = cipher.doFinal(clear);
			} catch (Exception e) {
				LogUtil2.logError(e, StringBuilders.newBuilder("Security.encrypt with the error of "), "b");
				data = null;
			}
		}

		PushUtils.LogD("HttpService", "do connect");
		HttpResponse result = null;
		int retries = 0;
		boolean done = false;
		// Only an EOFException is retried; every other outcome ends the loop
		while (retries < 3 && !done) {
			// Each attempt starts from a fresh response, so only the last attempt's fields survive
			// the loop.
			result = new HttpResponse();
			HttpURLConnection connection = null;
			DataOutputStream out = null;
			try {
				connection = (HttpURLConnection) new URL(serverUrl(request.url)).openConnection();
				connection.setRequestMethod("POST");
				connection.setRequestProperty("kv", "" + PushSettings.keyVersion);
				connection.setRequestProperty("av", "4");
				connection.setRequestProperty(request.headerName, request.headerValue);
				connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				connection.setUseCaches(false);
				connection.setConnectTimeout(10000);
				connection.setDoOutput(true);
				out = new DataOutputStream(connection.getOutputStream());
				out.write(data);
				out.flush();
				// Any code but 200, including other 2xx codes, counts as a failure with status 1
				// and no retry; the break still runs the finally block.
				if (connection.getResponseCode() != 200) {
					String responseMessage = connection.getResponseMessage();
					result.status = 1;
					if (TextUtils.isEmpty(responseMessage)) {
						responseMessage = "Response code is not 200.";
					}
					result.message = responseMessage;
					result.body = null;
					break;
				}
				InputStream inputStream = connection.getInputStream();
				ByteArrayOutputStream buffer = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int read;
				// Reads the whole body in 4096-byte chunks until read returns -1 at the end of the
				// stream.
				while ((read = inputStream.read(chunk, 0, 4096)) != -1) {
					buffer.write(chunk, 0, read);
				}
				result.status = 0;
				result.message = "success";
				result.body = buffer.toByteArray();
				done = true;
			} catch (EOFException e) {
				PushUtils.LogD("HttpService", "Failure to connect server, likely caused by a known issue with Android lib. Retrying.");
				// The counter rises only here, so three EOFExceptions in a row exhaust the loop.
				retries++;
			} catch (Exception e) {
				PushUtils.LogE("HttpService", "doConnect with exception 1 of " + e.toString());
				result.status = 1;
				result.message = e.toString();
				result.body = null;
				break;
			} finally {
				// Runs after success, error and break alike, disconnecting before the stream is
				// closed.
				if (connection != null) {
					connection.disconnect();
				}
				if (out != null) {
					try {
						out.close();
					} catch (Exception e) {
						LogUtil2.logError(e, StringBuilders.newBuilder("doConnect with exception 2 of "), "HttpService");
					}
				}
			}
		}
		// retries reaches 3 only when every attempt ended in EOFException, so this overwrites the
		// last attempt's response.
		if (retries >= 3) {
			PushUtils.LogE("HttpService", "could not connect server after three retries");
			result.status = 1;
			result.message = "could not connect server after three retries";
			result.body = null;
		}

		// Status 0 means success, 1 a transport or HTTP failure, and -1 a reply that could not be
		// used. Only successful bodies are decrypted, and with getAppKey's key rather than secKey.
		if (result.status == 0) {
			result.body = LegacyAesCrypto.decrypt(PushSettings.getInstance().getAppKey(appContext), new String(result.body));
			String responseData = new String(result.body);
			JSONObject dataJO;
			try {
				dataJO = new JSONObject(responseData);
				PushUtils.LogD("HttpClientManager", "Parsed response data of postAsync is " + dataJO.toString());
			} catch (JSONException e) {
				PushUtils.LogE("HttpClientManager", "PostAsync response data cannot be converted to jsonObject with the exception: " + e.toString());
				PushUtils.LogE("HttpClientManager", "Error response data of postAsync is " + responseData);
				result.status = -1;
				result.message = "Response data cannot be parsed json object.";
				return result;
			}
			//处理msgcode等于-100的情况
			if (dataJO.has("msgcode")) {
				String msgCode = dataJO.optString("msgcode");
				// msgcode is read as a string and then parsed, so a numeric -100 and a string
				// "-100" are both accepted.
				int status = Integer.parseInt(msgCode);
				if (status == -100) {
					PushUtils.LogD("HttpClientManager", "PostAsync handles the situation of msgcode = -100");
					String encryptedKey = dataJO.optString("data");
					if (!TextUtils.isEmpty(encryptedKey)) {
						PushUtils.LogD("HttpClientManager", "To be handled data received on the situation of msgCode = -100.");
						PushSettings.getInstance().saveEncryptedKey(appContext, encryptedKey);
						PushSettings.getInstance().decryptKey(appContext, encryptedKey);
						// The new key is saved and decrypted into PushSettings before the repeat,
						// so the recursive call picks it up; that call's response replaces this
						// one entirely.
						HttpResponse secondResult = doConnect(request);
						return secondResult;
					} else {
						// A -100 reply without key data cannot be recovered and is reported with
						// status -1.
						result.status = -1;
						result.message = "encryptedKey was empty on the situation of msgCode = -100.";
						return result;
					}
				}
			}
		}
		// Reached for failures, for success without msgcode, and for any msgcode other than -100;
		// on success the body holds the decrypted bytes.
		return result;
	}

}
