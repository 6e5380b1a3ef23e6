package com.talratra.guang.pack.view;

/**
 * The SDK's native ad view type (missing from the first commit): a layout that shows one native (feed) ad. Its
 * parts are declared by the layouts that implement it (unnamed.NativeAdLayout).
 */
public interface INativeAdView {
}
