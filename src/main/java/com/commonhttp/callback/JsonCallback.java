/*
 * Converts a successful answer for AbsCallback and sends conversion failures down one error path.
 * convertSuccess rejects a body whose status is "700", then returns the body itself for String or
 * parses it with Gson into the type that beanType reads from the subclass's generic declaration.
 * onConvertError stores the call, the response and an exception that carries the body's msg, then
 * calls onBusinessError. Its default passes them to onError, which here only logs.
 */
package com.commonhttp.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.okhttputils.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns the body of a successful answer into T (the type argument a subclass gives; String takes
 * the body as it is) and hands it to onResponse on the main thread. Two 2xx answers are the
 * server's business errors: status 700 (account type not allowed; FlutterUtil and
 * UpdateShopInfoModel look for its msg in onError's exception), and a body that does not have
 * T's shape. onBusinessError gets the body's msg and by default reports it to onError, with the
 * msg as the exception's message.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private static final String TAG = "JsonCallback";
    private static final Gson GSON = new Gson();
    private static final String STATUS_ACCOUNT_TYPE_INVALID = "700";

    private Call errorCall;
    private Response errorResponse;
    private Exception errorException;

    @Override
    @SuppressWarnings("unchecked")
    public T convertSuccess(String body, Response response) throws Exception {
        // Checked before parsing, so status 700 wins even when the body would parse as T. The
        // thrown message is the body's msg, or null if there is none.
        if (STATUS_ACCOUNT_TYPE_INVALID.equals(field(body, "status"))) {
            throw new IllegalStateException(field(body, "msg"));
        }
        Type type = beanType();
        if (type == String.class) {
            return (T) body;
        }
        T bean = GSON.fromJson(body, type);
        // Gson gives null for an empty body, and that becomes an error instead of a null result.
        if (bean == null) {
            throw new IllegalStateException("empty body");
        }
        return bean;
    }

    @Override
    public void onError(boolean isFromCache, Call call, Response response, Exception e) {
        Log.e(TAG, "request failed: " + (call == null ? "" : call.request().url()), e);
    }

    @Override
    public void onConvertError(boolean isFromCache, Call call, Response response, String body, Exception e) {
        errorCall = call;
        errorResponse = response;
        String msg = field(body, "msg");
        // With a msg, e becomes the cause of a new exception whose message is msg; without one, e
        // is passed on unchanged.
        errorException = msg == null ? e : new IllegalStateException(msg, e);
        onBusinessError(errorException.getMessage());
    }

    /** A business error (see above); msg is the server's message where it sent one. */
    public void onBusinessError(String msg) {
        // Reads the fields that onConvertError has just stored. An override that skips super keeps
        // onError from being called.
        onError(false, errorCall, errorResponse, errorException);
    }

    /** A top-level value of a JSON object body, or null. */
    private static String field(String body, String name) {
        // Non-JSON bodies, non-object bodies and non-primitive values all give null. For example,
        // {"status":700} gives "700", because getAsString renders a number as text.
        try {
            JsonElement element = JsonParser.parseString(body);
            if (element.isJsonObject()) {
                JsonElement value = element.getAsJsonObject().get(name);
                if (value != null && value.isJsonPrimitive()) {
                    return value.getAsString();
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON
        }
        return null;
    }

    /** The type argument that the subclass chain binds to T. */
    private Type beanType() {
        // For example, class A extends JsonCallback<Bean> gives Bean at once. For class B extends
        // A, the supertype is the plain class A, so the loop moves to A's supertype and finds Bean
        // there. With no class argument found, it returns Object.class.
        Type type = getClass().getGenericSuperclass();
        while (type != null) {
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (argument instanceof Class || argument instanceof ParameterizedType) {
                    return argument;
                }
                type = ((Class<?>) ((ParameterizedType) type).getRawType()).getGenericSuperclass();
            } else if (type instanceof Class && type != JsonCallback.class) {
                type = ((Class<?>) type).getGenericSuperclass();
            } else {
                break;
            }
        }
        return Object.class;
    }
}
