// Stand-in for React Native's Promise: the real bridge needs a device.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);
}
