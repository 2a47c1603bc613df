/*
 * Builds Display objects filled with fixed sample values. Each call creates its own properties and
 * status objects, so displays never share them.
 */
package org.selnera.displaysimulator.data;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.data.TdpStatus;
import org.selnera.enums.ETdpDisplayType;

/** Create displays for the simulator. */
public class DisplayCreator {
    /**
     * Create new display.
     *
     * @param address
     *            Display address
     * @return new Display (with default values)
     */
    public Display createDisplay(int address) {
        // Only the address differs between displays made here, e.g. 6, 21 and 22 from the main
        // dialog.
        return new Display(address, initDisplayProperties(), initStatus());
    }

    private TdpDisplayProperties initDisplayProperties() {
        // Three bytes are written with relative puts and the buffer is not flipped, so its
        // position is 3 when it is handed to the properties.
        ByteBuffer rgbColor = ByteBuffer.allocate(3);
        rgbColor.put((byte) 0xff);
        rgbColor.put((byte) 0xff);
        rgbColor.put((byte) 0xff);

        TdpDisplayProperties properties = new TdpDisplayProperties();
        properties.setProtocolVersion(1);
        properties.setDisplayType(ETdpDisplayType.MATRIX);
        properties.setSupplierAndProductType("S&P info");
        properties.setSerialNumber("serialnumber1.0");
        properties.setSoftwareVersion("software v2.3");
        properties.setExternalLighting(true);
        // A matrix 192 pixels wide by 180 high, with 9 writable image slots and no fixed ones, and
        // a text area of 3 rows by 30 columns.
        properties.setDisplayHeightInPixels(180);
        properties.setDisplayWidthInPixels(192);
        properties.setNrFixedImages(0);
        properties.setNrWritableImages(9);
        properties.setSlideShow(true);
        properties.setRgbColors(rgbColor);
        properties.setPngSupported(true);
        properties.setTextDisplayRows(3);
        properties.setTextDisplayColumns(30);

        return properties;
    }

    private TdpStatus initStatus() {
        TdpStatus status = new TdpStatus();
        // Starts with empty shown images and light measurements, and a null external lighting
        // intensity.
        status.setShownImages(new HashMap<>());
        status.setBrightnessInPercentage(75);
        status.setIntensityExternalLighting(null);
        status.setMeasuredLightIntensity(new ArrayList<>());
        status.setGpsPosition("5.659,51.480");
        status.setTemperature(23);
        status.setHeating(1);
        status.setCooling(0);
        return status;
    }
}
