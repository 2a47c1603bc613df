package org.selnera.displaysimulator.ui.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.displaysimulator.listeners.IImageListener;
import org.selnera.displaysimulator.listeners.IPropertiesListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Preview panel which renders a given BufferedImage as soon as
 * it learned of it via listener interfaces. Display address independent.
 */
public class FontPreviewPanel extends JPanel
    implements IPropertiesListener, IImageListener {

    private static final Logger LOG = LoggerFactory.getLogger(FontPreviewPanel.class);

    /** Display width */
    private int displayWidth = 1;

    /** Display height */
    private int displayHeight = 1;

    /** Incoming image is painted here */
    private final InternalPreviewPanel ipp;

    /** Either enabled or disabled */
    private final JLabel displayEnabledLabel;

    /** Current power state of the display */
    private boolean isDisplayEnabled;

    /** Current image rendered in {@link #ipp}*/
    private BufferedImage image;

    /**
     * Constructor.
     */
    public FontPreviewPanel() {
        // Hard-coded display; the DRIP size arrives later through propertiesChanged.
        setLayout(new MigLayout());

        ipp = new InternalPreviewPanel();
        add(ipp, "grow, wrap, span");

        displayEnabledLabel = new JLabel();

        // The DRIP state label text stays empty until the first imageChanged call.
        add(new JLabel("DRIP power state:"), "");
        add(displayEnabledLabel, "wrap");
        repaint();
    }

    private class InternalPreviewPanel extends JPanel {

        /**
         * Constructor
         */
        public InternalPreviewPanel() {
        }

        @Override
        public void paint(final Graphics g) {
            super.paint(g);

            Graphics2D g2d = (Graphics2D) g;

            // black display area
            g2d.setColor(Color.BLACK);
            // Only the DRIP area is painted black; the rest of the panel keeps the red background
            // set in dripChanged.
            g2d.fillRect(0, 0, displayWidth, displayHeight);

            // image is only shown while the display is powered
            if (isDisplayEnabled) {
                // The image is drawn unscaled at the origin, so any part beyond the DRIP size
                // extends past the black area.
                g2d.drawImage(image, 0, 0, null);
            }
        }
    }

    /**
     * The DRIP size of the display is used to determine the preview size.
     */
    public void dripChanged(int width, int height) {
        LOG.debug("dripChanged");
        displayWidth = width;

        displayHeight = height;

        Dimension size = new Dimension(displayWidth, displayHeight);
        ipp.setBackground(Color.RED);

        // Minimum, preferred and current size are all set so MigLayout cannot shrink or stretch
        // the preview away from the DRIP size.
        ipp.setMinimumSize(size);
        ipp.setPreferredSize(size);
        ipp.setSize(size);

        repaint();
    }

    /** {@inheritDoc} */
    @Override
    public void propertiesChanged(final int displayAddress, final TdpDisplayProperties properties) {
        dripChanged(properties.getDisplayWidthInPixels(), properties.getDisplayHeightInPixels());
    }


    /**
     * Handle the incoming image.
     *
     * @see org.selnera.displaysimulator.listeners.IImageListener#imageChanged(int, BufferedImage, boolean)
     */
    @Override
    public void imageChanged(final int displayAddress, final BufferedImage image, final boolean isDisplayEnabled) {
        this.image = image;
        this.isDisplayEnabled = isDisplayEnabled;
        // The fields are updated before repaint so the next paint uses the new image and power
        // state together.
        displayEnabledLabel.setText(this.isDisplayEnabled ? "enabled" : "disabled");
        repaint();
    }
}
