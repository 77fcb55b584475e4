// Stand-in for React Native's DeviceEventManagerModule: no JS side here, emitted events are kept in a list.
package com.facebook.react.modules.core;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceEventManagerModule {

    public static class RCTDeviceEventEmitter {
        private final List<Map.Entry<String, Object>> mEvents = new ArrayList<>();

        public synchronized void emit(String eventName, Object data) {
            mEvents.add(new AbstractMap.SimpleImmutableEntry<>(eventName, data));
        }

        /** 已发出的事件：key 为事件名，value 为数据。 */
        public synchronized List<Map.Entry<String, Object>> getEmittedEvents() {
            return new ArrayList<>(mEvents);
        }
    }
}
