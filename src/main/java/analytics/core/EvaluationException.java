/*
 * A checked exception that carries only a message string.
 */
package analytics.core;

public final class EvaluationException extends Exception {
    public EvaluationException(String message) {
        super(message);
    }
}
