// Stand-in for the Flutter engine's DartExecutor (io.flutter.embedding.engine.dart). No Dart code runs:
// it keeps the handlers that the app registers on each channel, and plays the Dart side for them:
// callFromDart() calls a native method handler, listen()/cancel() open and close an event stream
// whose events are kept per channel, and native-to-Dart calls are recorded and answered
// notImplemented (there is no Dart handler).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Map<String, List<Object>> events = new HashMap<>();
    private final List<MethodCall> dartCalls = new ArrayList<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    @Override
    public void invokeDart(String channel, MethodCall call, MethodChannel.Result result) {
        dartCalls.add(call);
        if (result != null) result.notImplemented();
    }

    /** The calls native code made to Dart, oldest first. */
    public List<MethodCall> getDartCalls() {
        return dartCalls;
    }

    /** Calls the native handler of a channel as Dart would; notImplemented when none is set. */
    public void callFromDart(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }

    /** Dart starts listening on an event channel; the events sent are kept (see getEvents). */
    public void listen(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return;
        final List<Object> list = new ArrayList<>();
        // A second listen swaps in a fresh list but never cancels the old stream, whose sink keeps
        // filling the old list; Flutter calls onCancel on the old stream first.
        events.put(channel, list);
        handler.onListen(arguments, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                list.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                list.add(errorCode + ": " + errorMessage);
            }

            @Override
            public void endOfStream() {
            }
        });
    }

    public void cancel(String channel, Object arguments) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        // Runs even when no stream is open; Flutter then answers an error instead of calling
        // onCancel.
        if (handler != null) handler.onCancel(arguments);
    }

    public List<Object> getEvents(String channel) {
        List<Object> list = events.get(channel);
        return list == null ? new ArrayList<>() : list;
    }
}
