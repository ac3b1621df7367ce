/*
 * Holds one GDPR outcome: the subject status, the consent string and a per-PiiParam allow flag
 * that isUsageAllowedFor looks up.
 */
package com.smaato.sdk.core.gdpr;

import androidx.annotation.NonNull;

import java.util.EnumMap;
import java.util.Map;

/**
 * Immutable result of {@link SomaGdprUtils#createGdprData}: the subject, the consent string and
 * whether each {@link PiiParam} may be used.
 */
public final class SomaGdprData {

    @NonNull
    private final SubjectToGdpr subjectToGdpr;

    @NonNull
    private final String consentString;

    @NonNull
    private final Map<PiiParam, Boolean> piiParams;

    SomaGdprData(@NonNull final SubjectToGdpr subjectToGdpr,
                 @NonNull final String consentString,
                 @NonNull final EnumMap<PiiParam, Boolean> piiParams) {
        this.subjectToGdpr = subjectToGdpr;
        this.consentString = consentString;
        // The map is kept as passed and is not copied here.
        this.piiParams = piiParams;
    }

    @NonNull
    public final SubjectToGdpr getSubjectToGdpr() {
        return subjectToGdpr;
    }

    @NonNull
    public final String getConsentString() {
        return consentString;
    }

    public final boolean isUsageAllowedFor(@NonNull final PiiParam piiParam) {
        // A missing key or a null value reads as not allowed, so any PiiParam absent from the map
        // is withheld.
        return Boolean.TRUE.equals(piiParams.get(piiParam));
    }
}
