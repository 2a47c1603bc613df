/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpCommunicationError;
import org.selnera.enums.ETdpNotification;

/** The COMMUNICATION_ERROR notification, carrying which error it was. */
public class TdpCommunicationError extends TdpNotification {
    private ETdpCommunicationError communicationError;

    /** A communication error notification with no error set yet. */
    public TdpCommunicationError() {
        super(ETdpNotification.COMMUNICATION_ERROR);
    }

    public ETdpCommunicationError getCommunicationError() {
        return communicationError;
    }

    public void setCommunicationError(ETdpCommunicationError communicationError) {
        this.communicationError = communicationError;
    }

    @Override
    public String toString() {
        return super.toString() + "(" + communicationError + ")";
    }
}
