// Stands in for the platform's hidden com.android.internal.util.Predicate, which Android removed in
// API 28; Fresco 0.9.0 still refers to it, so the host (SDK 35) needs this interface.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
