/*
 * Coded exception for invalid input; every constructor ends with code 1002, the no-argument one
 * through CodedException's default.
 */
package app.transport;

public final class InvalidInputException extends CodedException {

    private static final long serialVersionUID = -9016496369828887591L;

    public InvalidInputException() {
    }

    public InvalidInputException(String s) {
        super(s, 1002);
    }

    public InvalidInputException(IllegalArgumentException illegalargumentexception) {
        super(1002, illegalargumentexception);
    }
}
