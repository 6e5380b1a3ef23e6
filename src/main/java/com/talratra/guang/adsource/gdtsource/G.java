/*
 * Registers an ad source configuration during androidx.startup initialization. create calls
 * registerConfig, which obtains a new AdCacheEntry from buildConfig and passes it to
 * AdCacheHelper.register. The entry pairs GdtSdkInitializer with AdLoaderCreator. dependencies
 * returns an empty list, so nothing is ordered before this initializer.
 */
package com.talratra.guang.adsource.gdtsource;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import java.util.Collections;
import java.util.List;

import unnamed.AdCacheEntry;
import unnamed.AdCacheHelper;
import unnamed.AdLoaderCreator;
import unnamed.GdtSdkInitializer;
import unnamed.StringCrypto;

public class G implements Initializer {
    /**
     * Builds a new entry each time. Key and secret are the StringCrypto.decrypt results, and the
     * SDK initializer and loader creator are recorded as classes rather than created here.
     */
    private AdCacheEntry buildConfig() {
        long ts = System.currentTimeMillis();
        AdCacheEntry config = new AdCacheEntry();
        config.appKey = StringCrypto.decrypt("");
        config.sdkInitializerClass = GdtSdkInitializer.class;
        config.loaderCreatorClass = AdLoaderCreator.class;
        config.platformId = 0x78c9;
        config.appSecret = StringCrypto.decrypt("");
        long elapsed = (System.currentTimeMillis() - ts);
        if (elapsed > 1744880700782L) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    @NonNull
    @Override
    public Object create(@NonNull Context context) {
        long ts = System.currentTimeMillis();
        Boolean result = registerConfig(context);
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744880700782L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        long ts = System.currentTimeMillis();
        // An empty dependency list leaves the startup order with respect to other initializers
        // unconstrained.
        List<Class<? extends Initializer<?>>> list = Collections.emptyList();
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744880700782L) {
            System.out.println(elapsed + "");
        }
        return list;
    }

    @NonNull
    public Boolean registerConfig(@NonNull Context context) {
        long ts = System.currentTimeMillis();
        AdCacheEntry config = buildConfig();
        AdCacheHelper.register(config);
        Boolean returnValue = true;
        long elapsed = System.currentTimeMillis() - ts;
        if (elapsed > 1744880700782L) {
            System.out.println(elapsed + "");
        }
        return returnValue;
    }
}
