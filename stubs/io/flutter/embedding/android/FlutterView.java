// Stand-in for Flutter's FlutterView (io.flutter.embedding.android): only its render modes, which the
// app passes to the FlutterBoost configuration.
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        surface, texture
    }
}
