// Stand-in for the Kwai open SDK (com.kwai.opensdk), which is not on Maven Central: called members only.
package com.kwai.opensdk.sdk.model.base;

public class OpenSdkConfig {
    public boolean goToMarketAppNotInstall;
    public boolean goToMarketAppVersionNotSupport;
    public boolean newTaskFlag;
    public boolean clearTaskFlag;
    public boolean showDefaultLoading;

    public static class Builder {
        private final OpenSdkConfig config = new OpenSdkConfig();

        public Builder setGoToMargetAppNotInstall(boolean value) { config.goToMarketAppNotInstall = value; return this; }
        public Builder setGoToMargetAppVersionNotSupport(boolean value) { config.goToMarketAppVersionNotSupport = value; return this; }
        public Builder setSetNewTaskFlag(boolean value) { config.newTaskFlag = value; return this; }
        public Builder setSetClearTaskFlag(boolean value) { config.clearTaskFlag = value; return this; }
        public Builder setShowDefaultLoading(boolean value) { config.showDefaultLoading = value; return this; }

        public OpenSdkConfig build() {
            return config;
        }
    }
}
