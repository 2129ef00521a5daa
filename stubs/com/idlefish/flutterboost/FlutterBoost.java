// Stand-in for FlutterBoost (com.idlefish.flutterboost), which is not on Maven Central. No Flutter
// engine runs: init() creates the stand-in FlutterEngine (whose DartExecutor holds the app's
// channels), calls the lifecycle listener as an engine start would, and tracks the current activity.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {
    public interface BoostLifecycleListener {
        void beforeCreateEngine();

        void onEngineCreated();

        void onPluginsRegistered();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int IMMEDIATELY = 0;
        public static final int FLUTTER_ACTIVITY_CREATED = 1;
        public static final int ANY_ACTIVITY_CREATED = 2;

        private final Application application;
        private final INativeRouter router;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private BoostLifecycleListener lifecycleListener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        /**
         * Ignored in this stub, unlike FlutterBoost, which records the debug flag.
         */
        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        /**
         * Ignored in this stub, unlike FlutterBoost, which applies the render mode to its Flutter
         * views.
         */
        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, whenEngineStart, lifecycleListener);
        }
    }

    private static FlutterBoost instance;
    private Platform platform;
    private FlutterEngine engine;
    private Activity currentActivity;

    public static synchronized FlutterBoost instance() {
        if (instance == null) instance = new FlutterBoost();
        return instance;
    }

    public void init(Platform platform) {
        this.platform = platform;
        if (platform.application != null) {
            platform.application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    currentActivity = activity;
                    // Any created activity starts the engine whatever whenEngineStart says, so
                    // FLUTTER_ACTIVITY_CREATED acts like ANY_ACTIVITY_CREATED here, unlike
                    // FlutterBoost.
                    if (engine == null) startEngine();
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (currentActivity == activity) currentActivity = null;
                }
            });
        }
        if (platform.whenEngineStart == ConfigBuilder.IMMEDIATELY) startEngine();
    }

    private void startEngine() {
        BoostLifecycleListener listener = platform.lifecycleListener;
        if (listener != null) listener.beforeCreateEngine();
        // No Dart entrypoint runs and no plugins are registered in this stub, though
        // onPluginsRegistered is still called.
        engine = new FlutterEngine();
        if (listener != null) {
            listener.onEngineCreated();
            listener.onPluginsRegistered();
        }
    }

    public Platform platform() {
        return platform;
    }

    /** The engine; created on first use when init() did not start it. */
    public FlutterEngine engineProvider() {
        if (engine == null) engine = new FlutterEngine();
        return engine;
    }

    public Activity currentActivity() {
        return currentActivity;
    }
}
