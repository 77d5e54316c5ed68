/*
 * Coded exception whose two constructors both leave the code at 1002, with or without a message.
 */
package app.transport;

public final class RequestException extends CodedException {

    private static final long serialVersionUID = -1426533877490484964L;

    public RequestException() {
    }

    public RequestException(String s) {
        super(s, 1002);
    }
}
