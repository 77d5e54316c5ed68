/*
 * Declares an unchecked exception with no message, code or members of its own.
 */
package app.transport;

public final class AppRuntimeException extends RuntimeException {

}
