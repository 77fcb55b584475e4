/*
 * Makes LoopView available to React Native as a native view named "LoopView". createViewInstance
 * builds a non-looping wheel with text size 18 and an empty item list. Props sent from JavaScript
 * then set the items, the selection, the text size and the colour. When the user picks an item,
 * the listener sends a "loopEvent" device event that carries selectedValue and selectedIndex. The
 * context and the item list are fields of the manager rather than of one view, so each new view
 * replaces them, and events go out through the context stored last.
 */
package com.alririo.agency.agencyapp.rn;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.beefe.picker.view.LoopView;
import com.beefe.picker.view.OnItemSelectedListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * LoopView通信类
 */

public class LoopManager extends SimpleViewManager<LoopView> {
    private ThemedReactContext reactContext;
    private ArrayList<String> timeList;

    @Override
    public String getName() {
        // JavaScript looks the component up by this exact string, so the two must match.
        return "LoopView";
    }

    @Override
    protected LoopView createViewInstance(final ThemedReactContext reactContext) {
        this.reactContext = reactContext;
        // The view starts with an empty list; setItems hands it a new one.
        timeList = new ArrayList<>();
        final LoopView loop = new LoopView(reactContext);
        loop.setNotLoop();
        loop.setTextSize(18);
        loop.setItems(timeList);
        loop.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(String item, int selectedIndex) {
                commonEvent(item, selectedIndex);
            }
        });
        return loop;
    }

    @ReactProp(name = "items")
    public void setItems(LoopView loop, ReadableArray items) {
        // Items are turned into strings first, so mixed JavaScript values such as [1, true, "a"]
        // become "1", "true" and "a".
        String[] selectedValue = getSelectedValue(items);
        if (timeList == null) {
            timeList = new ArrayList<>();
        }
        // A new list each time, so a list another view already holds is left as it is.
        timeList = new ArrayList<>();
        Collections.addAll(timeList, selectedValue);
        loop.setItems(timeList);
    }

    private String[] getSelectedValue(ReadableArray items) {
        String[] selectValue = new String[items.size()];
        String value = "";
        for (int i = 0; i < items.size(); i++) {
            switch (items.getType(i).name()) {
                case "String":
                    value = items.getString(i);
                    break;
                case "Number":
                    try {
                        // getInt is tried first so that a whole number shows as "3" rather than
                        // "3.0"; getDouble is used only when getInt throws.
                        value = String.valueOf(items.getInt(i));
                    } catch (Exception e) {
                        value = String.valueOf(items.getDouble(i));
                    }
                    break;
                case "Boolean":
                    value = String.valueOf(items.getBoolean(i));
                    break;
                default:
                    break;
            }
            selectValue[i] = value;
        }
        return selectValue;
    }

    private void commonEvent(String selectedValue, int selectedIndex) {
        WritableMap params = Arguments.createMap();
        params.putString("selectedValue", selectedValue);
        params.putInt("selectedIndex", selectedIndex);
        sendEvent(reactContext, "loopEvent", params);
    }

    /**
     * Events go through RCTDeviceEventEmitter, so JavaScript gets them with a DeviceEventEmitter
     * listener on the event name, not through a prop callback on the component.
     */
    private void sendEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @ReactProp(name = "selectedItem")
    public void setSelectedItem(LoopView loop, String selectedItem) {
        // The selection is applied only when the string is non-empty and is already one of the
        // current items; any other value is ignored.
        if (!TextUtils.isEmpty(selectedItem) && loop.hasItem(selectedItem)) {
            loop.setSelectedItem(selectedItem);
        }
    }

    @ReactProp(name = "selectedPosition")
    public void setSelectedPosition(LoopView loop, int initPosition) {
        // The position is passed to LoopView as it is, with no range check here.
        loop.setSelectedPosition(initPosition);
    }

    /**
     * If JavaScript removes this prop, the size resets to 16, not to the 18 set in
     * createViewInstance.
     */
    @ReactProp(name = "textSize", defaultFloat = 16f)
    public void setTextSize(LoopView loop, float textSize) {
        loop.setTextSize(textSize);
    }

    @ReactProp(name = "textColor", defaultInt = Color.BLACK)
    public void setTextColor(TextView loop, int textColor) {
        loop.setTextColor(textColor);
    }

}
