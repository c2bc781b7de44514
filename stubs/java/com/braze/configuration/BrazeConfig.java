// Stand-in for the Braze SDK's configuration (com.braze.configuration.BrazeConfig), an
// engagement/analytics SDK: the builder keeps the values set on it.
package com.braze.configuration;

public class BrazeConfig {
    public final String apiKey;
    public final String customEndpoint;
    public final boolean isFirebaseCloudMessagingRegistrationEnabled;
    public final boolean isFirebaseMessagingServiceOnNewTokenRegistrationEnabled;
    public final boolean willHandlePushDeepLinksAutomatically;
    public final int sessionTimeout;

    private BrazeConfig(Builder builder) {
        apiKey = builder.apiKey;
        customEndpoint = builder.customEndpoint;
        isFirebaseCloudMessagingRegistrationEnabled = builder.fcmRegistration;
        isFirebaseMessagingServiceOnNewTokenRegistrationEnabled = builder.onNewTokenRegistration;
        willHandlePushDeepLinksAutomatically = builder.handlePushDeepLinks;
        sessionTimeout = builder.sessionTimeout;
    }

    public static class Builder {
        private String apiKey;
        private String customEndpoint;
        private boolean fcmRegistration;
        private boolean onNewTokenRegistration;
        private boolean handlePushDeepLinks;
        private int sessionTimeout;

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setCustomEndpoint(String customEndpoint) {
            this.customEndpoint = customEndpoint;
            return this;
        }

        public Builder setIsFirebaseCloudMessagingRegistrationEnabled(boolean enabled) {
            this.fcmRegistration = enabled;
            return this;
        }

        public Builder setIsFirebaseMessagingServiceOnNewTokenRegistrationEnabled(boolean enabled) {
            this.onNewTokenRegistration = enabled;
            return this;
        }

        public Builder setHandlePushDeepLinksAutomatically(boolean handle) {
            this.handlePushDeepLinks = handle;
            return this;
        }

        public Builder setSessionTimeout(int seconds) {
            this.sessionTimeout = seconds;
            return this;
        }

        public BrazeConfig build() {
            return new BrazeConfig(this);
        }
    }
}
