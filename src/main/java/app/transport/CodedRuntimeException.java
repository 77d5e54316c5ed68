/*
 * Unchecked exception carrying a public integer code that defaults to 0; neither constructor sets
 * a message or cause.
 */
package app.transport;

public final class CodedRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 7906596804233893092L;

    public CodedRuntimeException(int i) {
        code = i;
    }

    public CodedRuntimeException() {
        code = 0;
    }

    public int code;
}
