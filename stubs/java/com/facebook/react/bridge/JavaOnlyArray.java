// Stand-in for React Native's JavaOnlyArray: an array backed by plain Java, as the real bridge needs a device.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBackingList = new ArrayList<>();

    @Override public int size() { return mBackingList.size(); }
    @Override public ReadableType getType(int index) { return ReadableType.of(mBackingList.get(index)); }
    @Override public String getString(int index) { return (String) mBackingList.get(index); }
    /**
     * In this stub a fractional number such as 2.5 throws, unlike React Native's JavaOnlyArray,
     * which truncates it with intValue.
     */
    @Override public int getInt(int index) { return ReadableType.toInt(mBackingList.get(index)); }
    @Override public double getDouble(int index) { return ((Number) mBackingList.get(index)).doubleValue(); }
    @Override public boolean getBoolean(int index) { return (Boolean) mBackingList.get(index); }
    @Override public ArrayList<Object> toArrayList() { return new ArrayList<>(mBackingList); }

    @Override public void pushString(String value) { mBackingList.add(value); }
    @Override public void pushInt(int value) { mBackingList.add(value); }
    @Override public void pushDouble(double value) { mBackingList.add(value); }
    @Override public void pushBoolean(boolean value) { mBackingList.add(value); }

    @Override
    public String toString() {
        return mBackingList.toString();
    }
}
