/*
 * Personal data kinds gated on consent, each tied to the vendors whose consent covers it.
 */
package com.smaato.sdk.core.gdpr;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Personal data that the library sends, each with the vendors it is shared with.
 */
public enum PiiParam {
    GPS(Vendor.SOMA),
    GOOGLE_AD_ID(Vendor.SOMA);

    @NonNull
    final List<Vendor> vendors;

    PiiParam(@NonNull final Vendor... vendors) {
        // Read-only list, so callers cannot add vendors.
        this.vendors = Collections.unmodifiableList(Arrays.asList(vendors));
    }
}
