/*
 * Pairs a match kind with argument names: the kind-only constructor uses the shared default names,
 * while the array constructor fixes the kind to "regex".
 */
package analytics.core;

/**
 * Describes a match kind and the names of its arguments.
 */
public final class ArgumentMatcher {
    public static final String[] DEFAULT_ARGS = new String[]{FetchFavoritesContinuation.ARG0.toString(), FetchFavoritesContinuation.ARG1.toString()};
    public final String kind;
    public final String[] args;

    public ArgumentMatcher(String kind) {
        this.kind = kind;
        this.args = DEFAULT_ARGS;
    }

    public ArgumentMatcher(String[] args) {
        this.kind = "regex";
        this.args = args;
    }
}
