/*
 * Single-value enum passed where a change signal needs no payload.
 */
package com.smaato.sdk.core.util;

/**
 * A marker value for changes that carry no data.
 */
public enum Whatever {
    INSTANCE
}
