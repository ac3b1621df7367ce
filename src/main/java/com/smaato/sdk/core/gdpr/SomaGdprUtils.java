/*
 * Turns CmpData into SomaGdprData by deciding, for every PiiParam, whether that parameter may be
 * used. The result is an EnumMap with one Boolean per PiiParam. The decision depends first on
 * subjectToGdpr and then on the consent string. Only the GDPR-enabled case with a consent string
 * other than "", "0" or "1" looks at the vendor and purpose bit strings, where vendor consent is
 * read by 1-based position in the vendors string.
 */
package com.smaato.sdk.core.gdpr;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.EnumMap;

final public class SomaGdprUtils {

    @NonNull
    public final SomaGdprData createGdprData(@NonNull CmpData cmpData) {
        Objects.requireNonNull(cmpData, "cmpData must not be null for SomaGdprData::from");
        SubjectToGdpr subjectToGdpr = cmpData.getSubjectToGdpr();
        String consentString = cmpData.getConsentString();
        // EnumMap keeps the entries in PiiParam declaration order, and the loop below puts exactly
        // one value per constant.
        EnumMap<PiiParam, Boolean> piiParams = new EnumMap<>(PiiParam.class);
        for (PiiParam piiParam : PiiParam.values()) {
            boolean piiValue = false;
            // Java matches switch labels by value, not position, so CMP_GDPR_DISABLED reaches its
            // own case even though default is written before it. Default covers every other value.
            switch (cmpData.getSubjectToGdpr()) {
                case CMP_GDPR_ENABLED:
                    // "" or "0" denies every parameter. "1" allows every parameter except GPS.
                    switch (cmpData.getConsentString()) {
                        case "":
                        case "0":
                            piiValue = false;
                            break;
                        case "1":
                            piiValue = piiParam != PiiParam.GPS;
                            break;
                        default:
                            // malformed bit strings do not grant consent for the parameter
                            if (!cmpData.getVendorsString().isEmpty() && !cmpData.getVendorsString().matches("[01]+")) {
                                piiValue = false;
                                break;
                            }
                            // An empty vendors or purposes string passes these format checks. An
                            // empty vendors string then fails the vendor lookup below, because no
                            // bit position exists in it.
                            if (!cmpData.getPurposesString().isEmpty() && !cmpData.getPurposesString().matches("[01]+")) {
                                piiValue = false;
                                break;
                            }
                            // A parameter needs the SOMA vendor bit and also the bit of every vendor
                            // it lists.
                            if (!hasVendorConsent(cmpData, Vendor.SOMA)) {
                                piiValue = false;
                                break;
                            }
                            // Only reached once the SOMA bit is set. The parameter is allowed only
                            // when each vendor it lists also has its bit set.
                            piiValue = Lists.all(piiParam.vendors, vendor -> hasVendorConsent(cmpData, vendor));
                    }
                    break;
                default:
                    // Unlike the enabled branch, an empty or unrecognised consent string here
                    // falls to default and allows the parameter.
                    switch (cmpData.getConsentString()) {
                        case "0":
                            piiValue = false;
                            break;
                        case "1":
                            piiValue = piiParam != PiiParam.GPS;
                            break;
                        default:
                            piiValue = true;
                            break;
                    }
                    break;
                case CMP_GDPR_DISABLED:
                    // GDPR does not apply, so every parameter is allowed regardless of the
                    // consent, purposes or vendors strings.
                    piiValue = true;
                    break;
            }
            piiParams.put(piiParam, piiValue);
        }
        return new SomaGdprData(subjectToGdpr, consentString, piiParams);
    }

    private boolean hasVendorConsent(CmpData cmpData, Vendor vendor) {
        return isConsentBitSet(cmpData.getVendorsString(), vendor.id);
    }

    @VisibleForTesting
    private static boolean isConsentBitSet(@NonNull String bits, int vendorId) {
        // Vendor ids are 1-based, and the bounds tests run before charAt, so it cannot go out of
        // range. With bits "1101", id 3 reads index 2 ('0', false), id 4 reads '1' (true), and ids
        // 0 or 5 return false.
        return vendorId <= bits.length() && vendorId > 0 && '1' == bits.charAt(vendorId - 1);
    }
}
