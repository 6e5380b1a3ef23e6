/*
 * Keeps only posId; the real builder also carries adNum, width, bid and reward data.
 */
package com.kwad.sdk.api;

import java.util.Map;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public class KsScene {
    private final long posId;

    private KsScene(Builder builder) {
        posId = builder.posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public Builder setBidResponse(String response) {
            return this;
        }

        public Builder adNum(int count) {
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
