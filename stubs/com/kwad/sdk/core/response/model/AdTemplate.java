package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Kuaishou ad SDK, which is not served: init succeeds, every load reports no fill. */
public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
