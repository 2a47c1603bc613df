/* Stand-in for the maker's TDP protocol library, written for the simulator; see stubs/README.md. */
package org.selnera.utils;

import java.awt.image.BufferedImage;

/** TDP helpers. */
public final class TdpUtils {
    private TdpUtils() {
    }

    /**
     * CRC-16/CCITT-FALSE (polynomial 0x1021, initial 0xFFFF) over the red, green and blue bytes of
     * each pixel, row by row from the top left.
     *
     * @param image the image, may be null
     * @return the CRC, 0 for null
     */
    public static short calculateCrc(BufferedImage image) {
        if (image == null) {
            return 0;
        }
        int crc = 0xFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                for (int shift = 16; shift >= 0; shift -= 8) {
                    crc ^= ((rgb >> shift) & 0xFF) << 8;
                    for (int bit = 0; bit < 8; bit++) {
                        crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                    }
                    crc &= 0xFFFF;
                }
            }
        }
        return (short) crc;
    }
}
