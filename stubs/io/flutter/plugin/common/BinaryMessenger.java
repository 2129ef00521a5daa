// Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common), which is not on Maven
// Central. No Dart VM runs here: the messenger keeps the channels' handlers by name, so the app's
// handlers can be reached as the Dart side would reach them (see DartExecutor).
package io.flutter.plugin.common;

/**
 * Flutter's BinaryMessenger has none of these methods; it passes ByteBuffer messages.
 */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call from native code to Dart. */
    void invokeDart(String channel, MethodCall call, MethodChannel.Result result);
}
