package com.pelrara.town.event;

/**
 * Declares no fields or methods, so it provides nothing here.
 */
public class ValueProvider {
}
