// Stand-in for React Native's ReactApplication: the real bridge needs a device.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
