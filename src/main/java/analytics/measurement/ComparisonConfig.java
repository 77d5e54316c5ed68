/*
 * A message with a comparison type number, a flag and three strings, where bits of bitField record
 * which fields were set. One default instance is built in the static block and registered with
 * BaseMessage, and both static accessors return that same object. dynamicMethod answers numbered
 * requests from the base class with the default, a new builder, a new message or the field layout.
 */
package analytics.measurement;

public final class ComparisonConfig extends BaseMessage<ComparisonConfig, ComparisonBuilder> implements ReadableMessage {
    private static final ComparisonConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 comparison type, 2 flag, 4 value, 8 reference value, 16 label. The string
     * fields read as empty when unset.
     */
    private int bitField;
    private int comparisonTypeValue;
    private boolean flag;
    private String value = "";
    private String referenceValue = "";
    private String label = "";

    @Override
    public final Object dynamicMethod(int i) {
        // The request number is shifted down by one. Request 1 returns the byte 1, 3 the layout, 4
        // a new message, 5 a new builder and 6 the default instance, while 2 or any other number
        // returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ComparisonBuilder();
                }
                return new ComparisonConfig();
            }
            return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", ComparisonType.internalGetVerifier(), "", "", "", ""});
        }
        return (byte) 1;
    }

    public final ComparisonType getComparisonType() {
        // A stored number that forNumber does not recognise yields null, which is mapped to
        // UNKNOWN_COMPARISON_TYPE so this getter does not return null.
        ComparisonType forNumber = ComparisonType.forNumber(this.comparisonTypeValue);
        return forNumber == null ? ComparisonType.UNKNOWN_COMPARISON_TYPE : forNumber;
    }

    public static ComparisonConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ComparisonConfig emptyInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasComparisonType() {
        return (this.bitField & 1) != 0;
    }

    public final boolean hasFlag() {
        return (this.bitField & 2) != 0;
    }

    public final boolean getFlag() {
        return this.flag;
    }

    public final boolean hasValue() {
        return (this.bitField & 4) != 0;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean hasReferenceValue() {
        return (this.bitField & 8) != 0;
    }

    public final String getReferenceValue() {
        return this.referenceValue;
    }

    public final boolean hasLabel() {
        return (this.bitField & 16) != 0;
    }

    static {
        ComparisonConfig comparisonConfig = new ComparisonConfig();
        DEFAULT_INSTANCE = comparisonConfig;
        BaseMessage.registerDefaultInstance(ComparisonConfig.class, comparisonConfig);
    }
}
