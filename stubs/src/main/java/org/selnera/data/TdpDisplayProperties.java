/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.data;

import java.nio.ByteBuffer;

import org.selnera.enums.ETdpDisplayType;

/** What a display reports about itself in its DISPLAY_PROPERTIES response. */
public class TdpDisplayProperties {
    private int protocolVersion;
    private ETdpDisplayType displayType = ETdpDisplayType.MATRIX;
    private String supplierAndProductType = "";
    private String serialNumber = "";
    private String softwareVersion = "";
    private boolean externalLighting;
    private int displayHeightInPixels;
    private int displayWidthInPixels;
    private int nrFixedImages;
    private int nrWritableImages;
    private boolean slideShow;
    private ByteBuffer rgbColors;
    private boolean pngSupported;
    private int textDisplayRows;
    private int textDisplayColumns;

    /** Empty properties. */
    public TdpDisplayProperties() {
    }

    /**
     * Copy constructor.
     *
     * @param other properties to copy
     */
    public TdpDisplayProperties(TdpDisplayProperties other) {
        protocolVersion = other.protocolVersion;
        displayType = other.displayType;
        supplierAndProductType = other.supplierAndProductType;
        serialNumber = other.serialNumber;
        softwareVersion = other.softwareVersion;
        externalLighting = other.externalLighting;
        displayHeightInPixels = other.displayHeightInPixels;
        displayWidthInPixels = other.displayWidthInPixels;
        nrFixedImages = other.nrFixedImages;
        nrWritableImages = other.nrWritableImages;
        slideShow = other.slideShow;
        rgbColors = other.rgbColors == null ? null : other.rgbColors.duplicate();
        pngSupported = other.pngSupported;
        textDisplayRows = other.textDisplayRows;
        textDisplayColumns = other.textDisplayColumns;
    }

    /**
     * @param slot image slot
     * @return true for one of the fixed slots, 0 up to the number of fixed images
     */
    public boolean isFixedImage(int slot) {
        return slot >= 0 && slot < nrFixedImages;
    }

    /**
     * @param slot image slot
     * @return true for one of the writable slots, which follow the fixed ones
     */
    public boolean isWritableImage(int slot) {
        return slot >= nrFixedImages && slot < nrFixedImages + nrWritableImages;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public ETdpDisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(ETdpDisplayType displayType) {
        this.displayType = displayType;
    }

    public String getSupplierAndProductType() {
        return supplierAndProductType;
    }

    public void setSupplierAndProductType(String supplierAndProductType) {
        this.supplierAndProductType = supplierAndProductType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public boolean hasExternalLighting() {
        return externalLighting;
    }

    public void setExternalLighting(boolean externalLighting) {
        this.externalLighting = externalLighting;
    }

    public int getDisplayHeightInPixels() {
        return displayHeightInPixels;
    }

    public void setDisplayHeightInPixels(int displayHeightInPixels) {
        this.displayHeightInPixels = displayHeightInPixels;
    }

    public int getDisplayWidthInPixels() {
        return displayWidthInPixels;
    }

    public void setDisplayWidthInPixels(int displayWidthInPixels) {
        this.displayWidthInPixels = displayWidthInPixels;
    }

    public int getNrFixedImages() {
        return nrFixedImages;
    }

    public void setNrFixedImages(int nrFixedImages) {
        this.nrFixedImages = nrFixedImages;
    }

    public int getNrWritableImages() {
        return nrWritableImages;
    }

    public void setNrWritableImages(int nrWritableImages) {
        this.nrWritableImages = nrWritableImages;
    }

    public boolean hasSlideShow() {
        return slideShow;
    }

    public void setSlideShow(boolean slideShow) {
        this.slideShow = slideShow;
    }

    /** @return the RGB colour bytes (from index 0 up to the limit), or null for a fixed colour palette */
    public ByteBuffer getRgbColors() {
        return rgbColors;
    }

    public void setRgbColors(ByteBuffer rgbColors) {
        this.rgbColors = rgbColors;
    }

    public boolean isPngSupported() {
        return pngSupported;
    }

    public void setPngSupported(boolean pngSupported) {
        this.pngSupported = pngSupported;
    }

    public int getTextDisplayRows() {
        return textDisplayRows;
    }

    public void setTextDisplayRows(int textDisplayRows) {
        this.textDisplayRows = textDisplayRows;
    }

    public int getTextDisplayColumns() {
        return textDisplayColumns;
    }

    public void setTextDisplayColumns(int textDisplayColumns) {
        this.textDisplayColumns = textDisplayColumns;
    }
}
