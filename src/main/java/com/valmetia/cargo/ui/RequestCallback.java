/*
 * Reads the entry for the given key from the shared CacheGroup.cacheList response cache; the value
 * is neither returned nor stored.
 */
package com.valmetia.cargo.ui;

import com.valmetia.cargo.util.cache.CacheGroup;

/**
 * @FileName: com.valmetia.cargo.ui.RequestCallback.java
 */
public class RequestCallback {
    public void resCallback(String key){
        CacheGroup.cacheList.get(key);
    }
}
