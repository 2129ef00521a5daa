package com.dortefen.smarthousekeeping.flutter;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

/**
 * Flutter container activity for merchant pages; all behaviour comes from BoostFlutterActivity.
 */
public class MerchantFlutterActivity extends BoostFlutterActivity {

    /** Intents for this container (the inherited one opens BoostFlutterActivity itself). */
    public static NewEngineIntentBuilder withNewEngine() {
        return new NewEngineIntentBuilder(MerchantFlutterActivity.class);
    }
}
