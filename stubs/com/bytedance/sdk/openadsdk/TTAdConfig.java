// Stand-in for the Pangle ad SDK config, which is not served here: init does nothing with it, so
// the builder keeps no values.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
