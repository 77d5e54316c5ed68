/*
 * Exposes a boolean flag, defined once in the static block with a default of false, whose current
 * value is fetched and unboxed on every call.
 */
package analytics.measurement;

public final class SyntheticDataMitigationFlag implements SyntheticDataFlag {
    public static final FlagValue syntheticDataMitigationFlag;

    @Override
    public final boolean isSyntheticDataMitigationEnabled() {
        return ((Boolean) syntheticDataMitigationFlag.get()).booleanValue();
    }

    static {
        syntheticDataMitigationFlag = new FlagBuilder(FlagSource.getInstance()).defineBooleanFlag("measurement.collection.synthetic_data_mitigation", false);
    }
}
