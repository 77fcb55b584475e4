// Stand-in for React Native's ReadableType: the real bridge needs a device.
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array;

    static ReadableType of(Object value) {
        if (value == null) return Null;
        if (value instanceof java.lang.Boolean) return Boolean;
        if (value instanceof java.lang.Number) return Number;
        if (value instanceof java.lang.String) return String;
        if (value instanceof ReadableMap) return Map;
        return Array;
    }

    /** 与原生桥一致：不是整数的数字读成 int 时抛异常。 */
    static int toInt(Object value) {
        double d = ((java.lang.Number) value).doubleValue();
        int i = (int) d;
        if (i != d) {
            throw new IllegalArgumentException("Value " + d + " doesn't fit into a 32 bit integer");
        }
        return i;
    }
}
