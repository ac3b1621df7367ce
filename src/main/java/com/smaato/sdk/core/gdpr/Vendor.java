/*
 * Maps each vendor to the numeric id used to find its consent bit.
 */
package com.smaato.sdk.core.gdpr;

/**
 * IAB vendors, by their id, whose consent bit is read from the vendors string.
 */
enum Vendor {
    SOMA(82);

    final int id;

    Vendor(final int id) {
        this.id = id;
    }
}
