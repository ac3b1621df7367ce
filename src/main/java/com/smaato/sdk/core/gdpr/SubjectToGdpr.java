/*
 * Three-way GDPR applicability reported by the CMP, including an unknown state.
 */
package com.smaato.sdk.core.gdpr;

/**
 * Whether the user falls under GDPR, as the consent management platform reports it.
 */
public enum SubjectToGdpr {
    CMP_GDPR_ENABLED,
    CMP_GDPR_DISABLED,
    CMP_GDPR_UNKNOWN
}
