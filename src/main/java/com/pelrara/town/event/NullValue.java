package com.pelrara.town.event;

/**
 * Value subtype with no payload, told from EmptyValue only by type.
 */
public class NullValue extends Value {
}
