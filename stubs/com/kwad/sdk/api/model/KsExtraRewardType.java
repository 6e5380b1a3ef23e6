package com.kwad.sdk.api.model;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public @interface KsExtraRewardType {
}
