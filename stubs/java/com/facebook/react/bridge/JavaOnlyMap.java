// Stand-in for React Native's JavaOnlyMap: a map backed by plain Java, as the real bridge needs a device.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    /** 与原生桥一致：取不存在的键时抛异常。 */
    private Object get(String name) {
        // In this stub every getter throws on a missing key, unlike React Native's JavaOnlyMap,
        // whose getters just read the map, so getString gives null.
        if (!mBackingMap.containsKey(name)) {
            throw new IllegalArgumentException("No such key: " + name);
        }
        return mBackingMap.get(name);
    }

    @Override public boolean hasKey(String name) { return mBackingMap.containsKey(name); }
    @Override public boolean isNull(String name) { return mBackingMap.get(name) == null; }
    @Override public String getString(String name) { return (String) get(name); }
    @Override public int getInt(String name) { return ReadableType.toInt(get(name)); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) get(name); }

    @Override public void putNull(String key) { mBackingMap.put(key, null); }
    @Override public void putString(String key, String value) { mBackingMap.put(key, value); }
    @Override public void putInt(String key, int value) { mBackingMap.put(key, value); }
    @Override public void putMap(String key, ReadableMap value) { mBackingMap.put(key, value); }
    @Override public void putArray(String key, ReadableArray value) { mBackingMap.put(key, value); }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
