/*
 * Coded exception whose only constructor fixes both the message and code 1009.
 */
package app.transport;

public final class PayloadTooLargeException extends CodedException {

    private static final long serialVersionUID = 6908339749836826785L;

    public PayloadTooLargeException() {
        super("Payloadsize is to big...", 1009);
    }
}
