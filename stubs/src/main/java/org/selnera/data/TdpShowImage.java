/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

/** Image slot of a SHOW_IMAGE command. */
public class TdpShowImage {
    private final int imageSlot;

    /**
     * @param imageSlot slot to show
     */
    public TdpShowImage(int imageSlot) {
        this.imageSlot = imageSlot;
    }

    public int getImageSlot() {
        return imageSlot;
    }
}
