package com.dalrotia.muc.scan.internal.utils;

import com.dalrotia.muc.scan.api.Size;

import java.util.HashMap;
import java.util.Map;

/**
 * A widely-used data storage object.
 * Basically, it is based on {@link java.util.HashMap}, but with some shortcuts
 * for the usually-used primitive data structures.
 */
public class Dictionary {

    /**
     * Entries are keyed by name and type together, so one name can hold a separate value for each
     * type.
     */
    private final Map<TypedKey<?>, Object> map;

    public Dictionary() {
        this.map = new HashMap<>();
    }

    public Dictionary(Dictionary other) {
        // Copies the entries only; the stored value objects are shared with other.
        this.map = new HashMap<>(other.map);
    }

    /**
     * Puts a value
     */
    public <T> void put(String key, Class<T> valueType, T value) {
        TypedKey<T> typedKey = new TypedKey<>(key, valueType);
        // Storing null removes the entry, so a stored value is never null and containsKey means a
        // real value.
        if (value != null) {
            map.put(typedKey, value);
        } else {
            map.remove(typedKey);
        }
    }

    /**
     * Retrieves a value
     */
    public <T> T get(String key, Class<T> valueType) {
        TypedKey<T> typedKey = new TypedKey<>(key, valueType);
        final Object o = map.get(typedKey);
        //noinspection UnnecessaryLocalVariable
        final T t = valueType.cast(o);
        return t;
    }

    /*
    Support for the basic data structures
     */

    /**
     * Stores a String value
     */
    public void putString(String key, String value) {
        put(key, String.class, value);
    }

    /**
     * Reads a String value
     *
     * @return A String or null, if the key isn't found
     */
    public String getString(String key) {
        return get(key, String.class);
    }

    /**
     * Stores a {@link Size} value
     */
    public void putSize(String key, Size value) {
        put(key, Size.class, value);
    }

    /**
     * Reads a {@link Size} value
     *
     * @return A Size or null, if the key isn't found
     */
    public Size getSize(String key) {
        return get(key, Size.class);
    }

    /**
     * Stores a Boolean value
     */
    public void putBoolean(String key, boolean value) {
        // Stored as Boolean, so putInt with the same name is a separate entry.
        put(key, Boolean.class, value);
    }

    /**
     * Reads a Boolean value
     *
     * @return A Boolean value or false, if the key isn't found
     */
    public boolean getBoolean(String key) {
        final Boolean result = get(key, Boolean.class);
        // Missing and false both read as false; use containsKey to tell them apart.
        return result != null && result;
    }

    /**
     * Stores an integer value
     */
    public void putInt(String key, int value) {
        put(key, Integer.class, value);
    }

    /**
     * Reads an integer value or 0, if the key isn't found in the
     * dictionary
     */
    public int getInt(String key) {
        final Integer result = get(key, Integer.class);
        return result != null ? result : 0;
    }

    /**
     * Stores a float value
     */
    public void putFloat(String key, float value) {
        put(key, Float.class, value);
    }

    /**
     * Reads a float value or 0, if the key isn't found in the
     * dictionary
     */
    public float getFloat(String key) {
        final Float result = get(key, Float.class);
        return result != null ? result : 0;
    }


    /**
     * Copy all values from the {@code other} object to this one
     */
    public void putAll(Dictionary other) {
        if (other != null) {
            // Entries from other replace this dictionary's entries with the same name and type.
            map.putAll(other.map);
        }
    }

    /**
     * @return true if no values is found
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Removes a value which id associated with this key and data type
     */
    public <T> void remove(String key, Class<T> valueType) {
        TypedKey<T> typedKey = new TypedKey<>(key, valueType);
        map.remove(typedKey);
    }

    /**
     * Checks if this dictionary contains a key with a given data type
     */
    public <T> boolean containsKey(String key, Class<T> valueType) {
        return map.containsKey(new TypedKey<>(key, valueType));
    }

    @Override
    public String toString() {
        return "Dictionary{" +
                "internalMap=" + map +
                '}';
    }

    /**
     * A key, which helps avoiding unchecked casts for all the values
     *
     * @param <V> Value type
     */
    private static class TypedKey<V> {

        private final String key;
        private final Class<V> type;

        private TypedKey(String key, Class<V> type) {
            this.key = key;
            this.type = type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TypedKey<?> typedKey = (TypedKey<?>) o;

            // A null key name would throw here and in hashCode.
            return key.equals(typedKey.key) && type.equals(typedKey.type);
        }

        @Override
        public int hashCode() {
            int result = key.hashCode();
            result = 31 * result + type.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "TypedKey{" +
                    "key='" + key + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
