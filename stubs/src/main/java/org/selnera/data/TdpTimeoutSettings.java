/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpTimeoutMode;

/** Communication timeout settings of a SET_COMMUNICATION_TIMEOUT command. */
public class TdpTimeoutSettings {
    private ETdpTimeoutMode timeoutMode;
    private int timeoutInSec;
    private int imageSlot;

    public ETdpTimeoutMode getTimeoutMode() {
        return timeoutMode;
    }

    public void setTimeoutMode(ETdpTimeoutMode timeoutMode) {
        this.timeoutMode = timeoutMode;
    }

    public int getTimeoutInSec() {
        return timeoutInSec;
    }

    public void setTimeoutInSec(int timeoutInSec) {
        this.timeoutInSec = timeoutInSec;
    }

    public int getImageSlot() {
        return imageSlot;
    }

    public void setImageSlot(int imageSlot) {
        this.imageSlot = imageSlot;
    }

    @Override
    public String toString() {
        return "mode " + timeoutMode + ", timeout " + timeoutInSec + " s, image slot " + imageSlot;
    }
}
