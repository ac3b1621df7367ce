package com.smaato.sdk.core.gdpr;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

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
        this.subjectToGdpr = Objects.requireNonNull(subjectToGdpr, "subjectToGdpr can not be null for SomaGdprData::new");
        this.consentString = Objects.requireNonNull(consentString, "consentString can not be null for SomaGdprData::new");
        this.piiParams = new EnumMap<>(Objects.requireNonNull(piiParams, "piiParams can not be null for SomaGdprData::new"));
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
        return Boolean.TRUE.equals(piiParams.get(piiParam));
    }
}
