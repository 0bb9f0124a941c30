/*
 * Calls three top-level Kotlin functions through their ApiModelOutlineKt class from Java: a
 * ClassValue lookup, a joiner built from separator, prefix and suffix, and a future that starts
 * unfinished.
 */
package org.jetbrains.skia.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.StringJoiner;
import java.util.concurrent.CompletableFuture;

import org.junit.Test;

/**
 * The Kotlin helpers are compiled and callable from Java.
 */
public class ApiModelOutlineTest {

    @Test
    public void helpersWork() {
        ClassValue<String> names = new ClassValue<>() {
            @Override
            protected String computeValue(Class<?> type) {
                return type.getSimpleName();
            }
        };
        // The ClassValue computes a type's simple name, so String.class gives "String".
        assertEquals("String", ApiModelOutlineKt.getCachedValue(names, String.class));

        StringJoiner joiner = ApiModelOutlineKt.createJoiner(", ", "[", "]");
        assertEquals("[a, b]", joiner.add("a").add("b").toString());

        CompletableFuture<Object> future = ApiModelOutlineKt.createFuture();
        assertFalse(future.isDone());
    }
}
