// Stand-in for Flutter's FlutterEngine (io.flutter.embedding.engine): no engine runs; it holds the
// DartExecutor through which the app's channels are reached.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * No Context needed, unlike Flutter's FlutterEngine constructors, which all take one.
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
