/*
 * Holds a configuration payload of two sampling rates, two count limits and six on/off flags, all
 * reached through getData(). Nothing here validates or clamps a value. A negative rate or a zero
 * limit is stored as given and returned unchanged by its getter.
 */
package com.dortefen.smarthousekeeping.bean.global;

import java.io.Serializable;

public class SentryConfigResult implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable when fields are added or
     * removed. Changing it makes streams written under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4223458869968632221L;

    /**
     * Stays null until set, so getData() can return null.
     */
    private SentryConfigData data;

    public SentryConfigData getData() {
        return data;
    }

    public void setData(SentryConfigData data) {
        this.data = data;
    }

    /**
     * Has its own serialVersionUID because Java serialization versions each Serializable class
     * separately.
     */
    public static class SentryConfigData implements Serializable {
        private static final long serialVersionUID = -3030014648579939397L;

        /**
         * Both rates are kept as given, and nothing here limits them to any range.
         */
        private double sampleRate;
        private double tracesSampleRate;
        /**
         * The two limits are ints and stay 0 when never set.
         */
        private int maxCacheItems;
        private int maxBreadcrumbs;
        /**
         * Each flag defaults to false, so any flag never set, including enabled, reads as off.
         */
        private boolean enableNetworkBreadcrumbs;
        private boolean enableNetworkTracking;
        private boolean enableCoreDataTracking;
        private boolean attachScreenshot;
        private boolean enableFileIOTracking;
        private boolean enabled;

        public double getSampleRate() {
            return sampleRate;
        }

        public void setSampleRate(double sampleRate) {
            this.sampleRate = sampleRate;
        }

        public double getTracesSampleRate() {
            return tracesSampleRate;
        }

        public void setTracesSampleRate(double tracesSampleRate) {
            this.tracesSampleRate = tracesSampleRate;
        }

        public int getMaxCacheItems() {
            return maxCacheItems;
        }

        public void setMaxCacheItems(int maxCacheItems) {
            this.maxCacheItems = maxCacheItems;
        }

        public int getMaxBreadcrumbs() {
            return maxBreadcrumbs;
        }

        public void setMaxBreadcrumbs(int maxBreadcrumbs) {
            this.maxBreadcrumbs = maxBreadcrumbs;
        }

        public boolean isEnableNetworkBreadcrumbs() {
            return enableNetworkBreadcrumbs;
        }

        public void setEnableNetworkBreadcrumbs(boolean enableNetworkBreadcrumbs) {
            this.enableNetworkBreadcrumbs = enableNetworkBreadcrumbs;
        }

        public boolean isEnableNetworkTracking() {
            return enableNetworkTracking;
        }

        public void setEnableNetworkTracking(boolean enableNetworkTracking) {
            this.enableNetworkTracking = enableNetworkTracking;
        }

        public boolean isEnableCoreDataTracking() {
            return enableCoreDataTracking;
        }

        public void setEnableCoreDataTracking(boolean enableCoreDataTracking) {
            this.enableCoreDataTracking = enableCoreDataTracking;
        }

        public boolean isAttachScreenshot() {
            return attachScreenshot;
        }

        public void setAttachScreenshot(boolean attachScreenshot) {
            this.attachScreenshot = attachScreenshot;
        }

        public boolean isEnableFileIOTracking() {
            return enableFileIOTracking;
        }

        public void setEnableFileIOTracking(boolean enableFileIOTracking) {
            this.enableFileIOTracking = enableFileIOTracking;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
