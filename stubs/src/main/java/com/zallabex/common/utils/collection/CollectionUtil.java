package com.zallabex.common.utils.collection;

import java.util.Collection;

/**
 * Stand-in for outside code (the maker's common library): null-or-empty checks on collections.
 */
public class CollectionUtil {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotNullOrEmpty(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }
}
