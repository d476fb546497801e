// Stand-in for the React Native argument factory: maps are plain hash maps.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;

public class Arguments {
    /**
     * Values are kept as plain Java objects in a HashMap, with no native library, unlike React
     * Native's createMap, which returns a natively backed map.
     */
    public static WritableMap createMap() {
        return new MapImpl();
    }

    private static class MapImpl extends HashMap<String, Object> implements WritableMap {
        @Override
        public String getString(String name) {
            return (String) get(name);
        }

        @Override
        public int getInt(String name) {
            return ((Number) get(name)).intValue();
        }

        @Override
        public boolean getBoolean(String name) {
            return (Boolean) get(name);
        }

        @Override
        public double getDouble(String name) {
            return ((Number) get(name)).doubleValue();
        }

        @Override
        public ReadableType getType(String name) {
            Object value = get(name);
            if (value instanceof String) {
                return ReadableType.String;
            } else if (value instanceof Boolean) {
                return ReadableType.Boolean;
            } else if (value instanceof Number) {
                return ReadableType.Number;
            }
            return ReadableType.Null;
        }

        @Override
        public ReadableMapKeySetIterator keySetIterator() {
            final Iterator<String> keys = keySet().iterator();
            return new ReadableMapKeySetIterator() {
                @Override
                public boolean hasNextKey() {
                    return keys.hasNext();
                }

                @Override
                public String nextKey() {
                    return keys.next();
                }
            };
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putDouble(String key, double value) {
            put(key, value);
        }
    }
}
