/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import org.selnera.enums.ETdpImageOperation;

/** Draws a PNG image into the working image. */
public class TdpLoadImage implements IImageOperation {
    private final int left;
    private final int top;
    private final byte[] image;

    /**
     * @param left left edge
     * @param top top edge
     * @param image the PNG bytes
     */
    public TdpLoadImage(int left, int top, byte[] image) {
        this.left = left;
        this.top = top;
        this.image = image;
    }

    @Override
    public ETdpImageOperation getType() {
        return ETdpImageOperation.LOAD_IMAGE;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    /** @return the PNG bytes */
    public byte[] getImage() {
        return image;
    }
}
