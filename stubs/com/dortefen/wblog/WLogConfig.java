// Stand-in for the in-house WLog logging SDK's settings (not served): holds the debug flag.
package com.dortefen.wblog;

public class WLogConfig {
    private final boolean debugLogEnable;

    private WLogConfig(boolean debugLogEnable) {
        this.debugLogEnable = debugLogEnable;
    }

    public boolean isDebugLogEnable() {
        return debugLogEnable;
    }

    public static class Builder {
        private boolean debugLogEnable;

        public Builder setDebugLogEnable(boolean enable) {
            this.debugLogEnable = enable;
            return this;
        }

        public WLogConfig build() {
            return new WLogConfig(debugLogEnable);
        }
    }
}
