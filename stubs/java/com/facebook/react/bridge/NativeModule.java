// Stand-in for React Native's NativeModule: the real bridge needs a device.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
