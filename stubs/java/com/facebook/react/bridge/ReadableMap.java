// Stand-in for React Native's ReadableMap: the real bridge needs a device.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    boolean isNull(String name);

    String getString(String name);

    int getInt(String name);

    ReadableMap getMap(String name);

    ReadableArray getArray(String name);
}
