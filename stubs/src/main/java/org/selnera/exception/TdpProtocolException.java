/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.exception;

/** A TDP message that does not follow the protocol. */
public class TdpProtocolException extends Exception {
    /**
     * @param message what is wrong
     */
    public TdpProtocolException(String message) {
        super(message);
    }

    /**
     * @param message what is wrong
     * @param cause the underlying error
     */
    public TdpProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
