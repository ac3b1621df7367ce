/*
 * Holds the consent-management data for a request: whether GDPR applies, the consent string, the
 * purposes and vendors bit strings, and whether a consent tool is present. Instances can only be
 * made through the nested Builder. Its setters record each field in an EnumSet as they are called,
 * and build() refuses to create the object unless all five fields were set explicitly and the four
 * object fields are non-null. The result is read through getters and has no setters.
 */
package com.smaato.sdk.core.gdpr;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;

import java.util.EnumSet;

public final class CmpData {

    @NonNull
    private final SubjectToGdpr subjectToGdpr;

    @NonNull
    private final String consentString;

    @NonNull
    private final String purposesString;

    @NonNull
    private final String vendorsString;

    /**
     * A primitive boolean has no "unset" state, so the builder tracks whether it was provided
     * separately instead of checking its value.
     */
    private final boolean cmpPresent;


    @NonNull
    public final String getVendorsString() {
        return vendorsString;
    }

    @NonNull
    public final String getConsentString() {
        return consentString;
    }

    @NonNull
    public final SubjectToGdpr getSubjectToGdpr() {
        return subjectToGdpr;
    }

    @NonNull
    public final String getPurposesString() {
        return purposesString;
    }

    /**
     * Private so the only way in is Builder.build(), which has already checked that every argument
     * was supplied.
     */
    private CmpData(final boolean cmpPresent,
                    @NonNull final SubjectToGdpr subjectToGdpr,
                    @NonNull final String consentString,
                    @NonNull final String purposesString,
                    @NonNull final String vendorsString) {
        this.subjectToGdpr = subjectToGdpr;
        this.consentString = consentString;
        this.purposesString = purposesString;
        this.vendorsString = vendorsString;
        this.cmpPresent = cmpPresent;
    }


    /**
     * A {@link CmpData.Builder} class is an object that can "build" a {@link CmpData}
     * but that object can know all the necessary fields for building.
     **/
    public static class Builder {

        /**
         * Defaults to false, but build() still fails unless setCmpPresent was called, because it
         * checks setFields rather than this value.
         */
        private boolean cmpPresent;

        @Nullable
        private String purposesString;
        @Nullable
        private String vendorsString;
        @Nullable
        private SubjectToGdpr subjectToGdpr;
        @Nullable
        private String consentString;

        /**
         * Each setter adds its field here. Calling a setter twice leaves one entry, since an
         * EnumSet holds no duplicates, and the last value wins.
         */
        @NonNull
        private final EnumSet<Field> setFields = EnumSet.noneOf(Field.class);

        @NonNull
        public final Builder setCmpPresent(final boolean cmpPresent) {
            this.cmpPresent = cmpPresent;
            setFields.add(Field.CMP_PRESENT);
            return this;
        }

        @NonNull
        public final Builder setPurposesString(@NonNull final String purposesString) {
            this.purposesString = purposesString;
            setFields.add(Field.PURPOSES_STRING);
            return this;
        }

        @NonNull
        public final Builder setVendorsString(@NonNull final String vendorsString) {
            this.vendorsString = vendorsString;
            setFields.add(Field.VENDORS_STRING);
            return this;
        }

        @NonNull
        public final Builder setSubjectToGdpr(@NonNull final SubjectToGdpr subjectToGdpr) {
            this.subjectToGdpr = subjectToGdpr;
            setFields.add(Field.SUBJECT_TO_GDPR);
            return this;
        }

        @NonNull
        public final Builder setConsentString(@NonNull final String consentString) {
            this.consentString = consentString;
            setFields.add(Field.CONSENT_STRING);
            return this;
        }

        @NonNull
        public final CmpData build() {
            // Starts from all five fields and removes the ones set. For example, if only
            // setCmpPresent and setConsentString were called, subjectToGdpr, purposesString and
            // vendorsString remain, so the exception names those three in declaration order,
            // because EnumSet iterates by ordinal.
            final EnumSet<Field> missingFields = EnumSet.allOf(Field.class);
            missingFields.removeAll(setFields);
            if (missingFields.size() > 0) {
                throw new IllegalStateException(Joiner.join(", ", missingFields) + " field(s) must be set explicitly for CmpData.Builder::build");
            }
            // A setter can still be passed null despite its annotation, so a field recorded in
            // setFields is not proof of a value. These checks reject that case before
            // construction.
            Objects.requireNonNull(subjectToGdpr, "subjectToGdpr can not be null for CmpData.Builder::build");
            Objects.requireNonNull(consentString, "consentString can not be null for CmpData.Builder::build");
            Objects.requireNonNull(vendorsString, "vendorsString can not be null for CmpData.Builder::build");
            Objects.requireNonNull(purposesString, "purposesString can not be null for CmpData.Builder::build");

            return new CmpData(cmpPresent, subjectToGdpr, consentString, purposesString, vendorsString);
        }

        /**
         * Each label matches the builder field it stands for, so the missing-fields message uses
         * the names a caller sees in the setters.
         */
        @VisibleForTesting
        enum Field {
            CMP_PRESENT("cmpPresent"),
            SUBJECT_TO_GDPR("subjectToGdpr"),
            CONSENT_STRING("consentString"),
            PURPOSES_STRING("purposesString"),
            VENDORS_STRING("vendorsString");

            private String label;

            Field(String label) {
                this.label = label;
            }

            /**
             * Returns the camelCase label rather than the constant name, which is what the error
             * message in build() joins together.
             */
            @Override
            public final String toString() {
                return label;
            }
        }
    }
}
