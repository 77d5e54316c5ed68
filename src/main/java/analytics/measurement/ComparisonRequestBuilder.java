/*
 * Builds ComparisonRequest messages starting from the default instance. getComparison reads from
 * the builder's current instance, and the int constructor ignores its argument.
 */
package analytics.measurement;

public final class ComparisonRequestBuilder extends MessageBuilder<ComparisonRequest, ComparisonRequestBuilder> {
    public ComparisonRequestBuilder() {
        super(ComparisonRequest.getDefaultInstance());
    }

    public final ComparisonResult getComparison() {
        return instance.getComparison();
    }

    public ComparisonRequestBuilder(int i) {
        super(ComparisonRequest.getDefaultInstance());
    }
}
