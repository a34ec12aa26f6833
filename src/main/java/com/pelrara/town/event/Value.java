package com.pelrara.town.event;

/**
 * Base type for event values; it has no state of its own.
 */
public class Value {
}
