package com.valmetia.cargo.util.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Raw response bodies keyed by request tag. Written from OkHttp threads, read and removed on the
 * main thread.
 */
public class CacheGroup {
    public static Map<String, String> cacheList = new ConcurrentHashMap<>();
}
