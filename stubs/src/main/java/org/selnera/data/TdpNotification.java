/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpNotification;

/** One notification that a display reports. */
public class TdpNotification {
    private final ETdpNotification tag;

    /**
     * @param tag what the notification tells
     */
    public TdpNotification(ETdpNotification tag) {
        this.tag = tag;
    }

    public ETdpNotification getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return tag.toString();
    }
}
