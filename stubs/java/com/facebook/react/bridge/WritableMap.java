// Stand-in for React Native's WritableMap: the real bridge needs a device.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putString(String key, String value);

    void putInt(String key, int value);

    void putMap(String key, ReadableMap value);

    void putArray(String key, ReadableArray value);
}
