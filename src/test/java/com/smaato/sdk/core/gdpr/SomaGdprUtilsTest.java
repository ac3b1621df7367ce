/*
 * Pins how SomaGdprUtils turns CmpData into per-PiiParam permissions for each SubjectToGdpr value.
 * Disabled grants everything. Enabled and unknown check the consent string first, with "0" and "1"
 * acting as fixed answers, and enabled otherwise defers to the vendors string.
 */
package com.smaato.sdk.core.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SomaGdprUtilsTest {

    /** Vendors string whose digit 82 (the vendor SomaGdprUtils checks) is the given bit. */
    private static String vendors(final char bit82) {
        // Builds 81 ones and then the given char, so the char sits at 1-based position 82 and
        // every earlier digit is 1.
        return "1".repeat(81) + bit82;
    }

    private static SomaGdprData gdprData(final SubjectToGdpr subject, final String consent, final String vendors) {
        CmpData cmpData = new CmpData.Builder()
                .setCmpPresent(true)
                .setSubjectToGdpr(subject)
                .setConsentString(consent)
                .setPurposesString("11111")
                .setVendorsString(vendors)
                .build();
        return new SomaGdprUtils().createGdprData(cmpData);
    }

    private static void assertAllowed(final SomaGdprData data, final boolean gps, final boolean adId) {
        assertEquals(gps, data.isUsageAllowedFor(PiiParam.GPS));
        assertEquals(adId, data.isUsageAllowedFor(PiiParam.GOOGLE_AD_ID));
    }

    @Test
    public void gdprDisabledGrantsAll() {
        // An empty vendors string still grants both.
        SomaGdprData data = gdprData(SubjectToGdpr.CMP_GDPR_DISABLED, "0", "");

        assertEquals(SubjectToGdpr.CMP_GDPR_DISABLED, data.getSubjectToGdpr());
        assertEquals("0", data.getConsentString());
        assertAllowed(data, true, true);
    }

    @Test
    public void gdprEnabledFlagConsents() {
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "", vendors('1')), false, false);
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "0", vendors('1')), false, false);
        // "1" allows the ad id but not GPS, even with an empty vendors string.
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "1", ""), false, true);
    }

    @Test
    public void gdprEnabledConsentStringNeedsVendorBit82() {
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "BOconsent", vendors('1')), true, true);
        // Only the last digit differs between these two, so the result follows that one bit.
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "BOconsent", vendors('0')), false, false);
    }

    @Test
    public void gdprEnabledMalformedVendorsGrantsNothing() {
        // Replaces the first digit with a non-digit; although bit 82 is 1, both are withheld.
        String malformed = "x" + vendors('1').substring(1);

        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_ENABLED, "BOconsent", malformed), false, false);
    }

    @Test
    public void gdprUnknownWithholdsOnlyForZero() {
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_UNKNOWN, "0", ""), false, false);
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_UNKNOWN, "1", ""), false, true);
        // Unlike enabled, an empty consent string under unknown grants both.
        assertAllowed(gdprData(SubjectToGdpr.CMP_GDPR_UNKNOWN, "", ""), true, true);
    }
}
