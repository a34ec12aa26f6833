package com.pelrara.town.event;

/**
 * Declares no fields or methods, so it holds nothing here.
 */
public class ValueHolder {
}
