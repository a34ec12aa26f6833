package com.pelrara.town.event;

/**
 * Value subtype with no payload; only its type carries meaning.
 */
public class EmptyValue extends Value {
}
