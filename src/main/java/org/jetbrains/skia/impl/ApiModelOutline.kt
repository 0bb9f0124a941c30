/*
 * Exposes three standard-library operations as top-level functions: a per-class cached lookup, a
 * delimited string builder, and a new uncompleted future.
 */
package org.jetbrains.skia.impl

import java.util.StringJoiner
import java.util.concurrent.CompletableFuture

/**
 * ClassValue computes a class's value on first request and returns that cached value on later
 * calls.
 */
public fun getCachedValue(cache: ClassValue<*>, type: Class<*>): Any? =
        cache.get(type)

public fun createJoiner(
        delimiter: CharSequence,
        prefix: CharSequence,
        suffix: CharSequence
): StringJoiner = StringJoiner(delimiter, prefix, suffix)

public fun createFuture(): CompletableFuture<Any?> = CompletableFuture()
