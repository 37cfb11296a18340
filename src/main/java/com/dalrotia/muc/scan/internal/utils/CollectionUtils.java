package com.dalrotia.muc.scan.internal.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Common utility methods and interfaces for handling {@link Collection}
 */
public class CollectionUtils {

    public interface Predicate<T> {

        boolean match(T t);
    }

    /**
     * Gets the first element from the {@code collection} or {@code null}, if {@code collection} is {@code null} or
     * empty
     */
    public static <T> T getFirst(Collection<T> collection) {
        // Returns the iteration-order first element; for sets without a defined order this is
        // arbitrary.
        return collection != null && collection.size() > 0 ? collection.iterator().next() : null;
    }

    /**
     * Gets the last element from the {@code collection} or {@code null}, if {@code collection} is {@code null} or
     * empty
     */
    public static <T> T getLast(Collection<T> collection) {
        T result = null;
        if (!isEmpty(collection)) {
            // Lists are read by index; other collections are walked to the end, which costs O(n).
            if (collection instanceof List<?>) {
                List<T> list = (List<T>) collection;
                result = list.get(list.size() - 1);
            } else {
                for (T element : collection) {
                    result = element;
                }
            }
        }

        return result;
    }

    /**
     * Checks if the {@code object} is a first element in the {@code collection}. Note that this method utilizes
     * reference comparison instead of value comparison.
     */
    public static <T> boolean isFirst(Collection<T> collection, T object) {
        // A null object is never first, even if the collection starts with a null element.
        return object != null && object == getFirst(collection);
    }

    /**
     * Checks if the {@code object} is a last element in the {@code collection}. Note that this method utilizes
     * reference comparison instead of value comparison.
     */
    public static <T> boolean isLast(Collection<T> collection, T object) {
        return object != null && object == getLast(collection);
    }

    /**
     * Gets the input parameter if it doesn't reference {@code null} or an empty {@link Collection} if the input
     * reference is {@code null}
     */
    public static <T> Collection<T> emptyIfNull(Collection<T> collection) {
        return collection == null ? Collections.<T>emptyList() : collection;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * Finds an element that matches the {@code predicate} in the {@code collection}
     *
     * @return An element that match {@code predicate} or null, if it's not found
     */
    public static <T> T find(Collection<T> collection, Predicate<T> predicate) {
        for (Iterator<T> iterator = emptyIfNull(collection).iterator(); iterator.hasNext(); ) {
            T object = iterator.next();
            if (predicate.match(object)) {
                return object;
            }
        }

        return null;
    }

    /**
     * Finds all elements of the {@code collection} that match the {@code predicate}.
     *
     * @return List of all found objects or an empty list.
     */
    public static <T> List<T> findAll(Collection<T> collection, Predicate<T> predicate) {

        ArrayList<T> result = new ArrayList<>();
        for (Iterator<T> iterator = emptyIfNull(collection).iterator(); iterator.hasNext(); ) {
            T object = iterator.next();
            if (predicate.match(object)) {
                result.add(object);
            }
        }

        return result;
    }

    /**
     * Deletes all objects from the {@code collection} that match the {@code predicate}.
     */
    public static <T> void deleteAll(Collection<T> collection, Predicate<T> predicate) {
        // Removes by equals, so every element equal to a matching one is removed too, even if it
        // did not match itself.
        if (notEmpty(collection)) {
            List<T> found = CollectionUtils.findAll(collection, predicate);
            collection.removeAll(found);
        }
    }

    /**
     * Checks if a {@code collection} is empty. Note that "empty" here means "not even one element"
     *
     * @return true if the {@code collection} is empty or a reference to {@code null}, false otherwise.
     */
    public static <T> boolean isEmpty(Collection<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Checks if a {@code collection} contains at least one element
     *
     * @return True if {@code collection} contains at least one element and false otherwise.
     */
    public static <T> boolean notEmpty(Collection<T> collection) {
        return !isEmpty(collection);
    }

    /**
     * Gets all keys from the {@code map} that hold a {@code value}. If the map doesn't contain such a key,
     * method will return an empty list.
     *
     * @param map   A map.
     * @param value A value.
     * @param <K>   Type of a key.
     * @param <V>   Type of a value.
     * @return A list with keys that hold a {@code value}.
     */
    public static <K, V> List<K> keysByValue(Map<K, V> map, V value) {
        List<K> result = new ArrayList<>();
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // A null value matches no key, even keys that map to null.
            if (value != null && value.equals(entry.getValue())) {
                result.add(entry.getKey());
            }
        }

        return result;
    }

    public static <T> void swap(T[] a, int i, int j) {
        T t = a[i];
        a[i] = a[j];
        a[j] = t;
    }

    public static void swap(float[] array, int first, int second) {
        float tmp = array[first];
        array[first] = array[second];
        array[second] = tmp;
    }

    /**
     * Returns every subset of subsetSize elements in lexicographic index order; for 4 inputs and
     * size 2 that is 6 lists, starting with [0,1] and ending with [2,3].
     */
    public static <T> List<List<T>> getCombinations(List<T> input, int subsetSize) {
        Combinations<T> combinations = new Combinations<T>(input, subsetSize);
        return combinations.generate();
    }

    /**
     * Results are computed once and cached on the first generate call.
     */
    private static class Combinations<E> {
        private List<List<E>> combinations;
        private List<E> input;
        private int size;

        Combinations(List<E> input, int subsetSize) {
            this.input = input;
            this.size = subsetSize;
        }

        List<List<E>> generate() {
            if (this.combinations == null) {
                int i;
                this.combinations = new ArrayList<List<E>>();
                int[] subsetIndexes = new int[this.size];
                // Asking for more elements than the input holds gives an empty result.
                if (this.size > this.input.size()) {
                    return this.combinations;
                }
                int k = 0;
                // Starts from the lowest subset, indexes 0..size-1; a size of 0 would fail here at
                // index 0.
                do {
                    subsetIndexes[k] = k;
                } while (++k < this.size);
                this.combinations.add(this.buildSubset(subsetIndexes));
                do {
                    // Finds the rightmost index that is not yet at its maximum, input.size() -
                    // size + i; if none remains, every subset is done.
                    for (i = this.size - 1; i >= 0 && subsetIndexes[i] == this.input.size() - this.size + i; --i) {
                    }
                    if (i < 0) break;
                    int n = i;
                    subsetIndexes[n] = subsetIndexes[n] + 1;
                    // Indexes right of the bumped one restart as consecutive values after it,
                    // keeping them strictly increasing.
                    while (++i < this.size) {
                        subsetIndexes[i] = subsetIndexes[i - 1] + 1;
                    }
                    this.combinations.add(this.buildSubset(subsetIndexes));
                } while (true);
            }
            return this.combinations;
        }

        List<E> buildSubset(int[] subsetIndexes) {
            ArrayList<E> result = new ArrayList<E>();
            for (int i = 0; i < subsetIndexes.length; ++i) {
                result.add(this.input.get(subsetIndexes[i]));
            }
            return result;
        }
    }
}
