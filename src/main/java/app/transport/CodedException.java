/*
 * Checked exception carrying a public, mutable integer code next to a message or cause; the
 * no-argument form defaults to 1002.
 */
package app.transport;

public class CodedException extends Exception {

    private static final long serialVersionUID = 3731842424390998726L;

    public int code;

    public CodedException() {
        code = 1002;
    }

    public CodedException(String s, int i) {
        super(s);
        code = i;
    }

    public CodedException(int i, Exception exception) {
        super(exception);
        code = i;
    }

}
