/*
 * Checks CmpData.Builder: each setter's value comes back from its getter, build lists every unset
 * field in one error, and an explicit null is caught separately.
 */
package com.smaato.sdk.core.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class CmpDataTest {

    @Test
    public void buildKeepsEachValueUnderItsOwnName() {
        CmpData cmpData = new CmpData.Builder()
                .setCmpPresent(true)
                .setSubjectToGdpr(SubjectToGdpr.CMP_GDPR_ENABLED)
                .setConsentString("consent")
                .setPurposesString("10101")
                .setVendorsString("0011")
                .build();

        assertEquals(SubjectToGdpr.CMP_GDPR_ENABLED, cmpData.getSubjectToGdpr());
        assertEquals("consent", cmpData.getConsentString());
        assertEquals("10101", cmpData.getPurposesString());
        assertEquals("0011", cmpData.getVendorsString());
    }

    @Test
    public void buildNamesTheFieldsNotSet() {
        // A false cmpPresent and an empty consent string both count as set, so only the three
        // untouched fields are named.
        CmpData.Builder builder = new CmpData.Builder().setCmpPresent(false).setConsentString("");

        IllegalStateException e = assertThrows(IllegalStateException.class, builder::build);
        // All missing fields go into one exception, comma-separated, and this assertion pins that
        // exact order.
        assertEquals("subjectToGdpr, purposesString, vendorsString field(s) must be set explicitly for CmpData.Builder::build",
                e.getMessage());
    }

    @Test
    public void buildRefusesNull() {
        CmpData.Builder builder = new CmpData.Builder()
                .setCmpPresent(true)
                .setSubjectToGdpr(SubjectToGdpr.CMP_GDPR_ENABLED)
                .setConsentString("1")
                .setPurposesString("")
                .setVendorsString(null);

        // Setting null marks the field as set, so build passes the missing-field check and fails
        // with a NullPointerException instead.
        NullPointerException e = assertThrows(NullPointerException.class, builder::build);
        assertEquals("vendorsString can not be null for CmpData.Builder::build", e.getMessage());
    }
}
