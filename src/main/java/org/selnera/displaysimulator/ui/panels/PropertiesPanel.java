/*
 * A Swing panel that displays one display's property record in editable controls, with an Apply
 * button. propertiesChanged copies each value of a TdpDisplayProperties into its widget, including
 * a hex rendering of the RGB color bytes. Listeners added through addListener are called on Apply
 * and read the edited values back through the getters. The controls are created in initUI, which
 * the constructor runs, before anything else can touch them.
 */
package org.selnera.displaysimulator.ui.panels;

import java.awt.event.ActionListener;
import java.util.HexFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.displaysimulator.listeners.IPropertiesListener;
import org.selnera.displaysimulator.ui.components.NumericTextField;
import org.selnera.enums.ETdpDisplayType;

public class PropertiesPanel extends JPanel implements IPropertiesListener {

    /**
     * The address is a label rather than an input, so it can change only through
     * propertiesChanged.
     */
    private JLabel addressField;
    private NumericTextField protocolField;

    private JComboBox<ETdpDisplayType> displayTypeField;
    private JTextField supplierAndProductField;
    private JTextField serialField;
    private JTextField softwareVersionField;
    private JCheckBox externalLightingCheck;
    private NumericTextField displayHeightField;
    private NumericTextField displayWidthField;
    private NumericTextField numberFixedImagesField;
    private NumericTextField numberWritableImagesField;
    private JCheckBox slideShowCheck;

    /**
     * Only propertiesChanged keeps these two modes opposite. No listener links the checkboxes, so
     * the user can tick both or neither.
     */
    private JCheckBox rgbColorsCheck;
    private JTextField rgbColorsField;
    private JCheckBox fixedColorPaletteCheck;
    private JTextField fixedColorPaletteField;

    private JCheckBox pngSupportedCheck;
    private NumericTextField textDisplayRowsField;
    private NumericTextField textDisplayColumnsField;

    private JButton saveButton;


    public PropertiesPanel() {
        initUI();
    }


    public final void addListener(ActionListener listener) {
        saveButton.addActionListener(listener);
    }


    private void initUI() {
        setLayout(new MigLayout());
        setBorder(BorderFactory.createTitledBorder("Properties"));

        addressField = new JLabel();
        // Each NumericTextField is created with a pair of values that is passed to that component;
        // for the protocol version the pair is 1 and 255.
        protocolField = new NumericTextField(1, 255);

        displayTypeField = new JComboBox<>(ETdpDisplayType.values());
        supplierAndProductField = new JTextField(10);

        serialField = new JTextField(10);
        softwareVersionField = new JTextField(10);
        externalLightingCheck = new JCheckBox();

        // Height is created before width, but the layout below shows width first. The field order
        // on screen therefore follows the add calls, not the order of creation.
        displayHeightField = new NumericTextField(1, 500);
        displayWidthField = new NumericTextField(1, 1000);

        // Both image counts take the pair 0 and 16383, given as long literals, so zero images is
        // an accepted value here, unlike the pixel sizes that start at 1.
        numberFixedImagesField = new NumericTextField(0L, 16383L);
        numberWritableImagesField = new NumericTextField(0L, 16383L);
        slideShowCheck = new JCheckBox();

        rgbColorsCheck = new JCheckBox();
        rgbColorsField = new JTextField(10);
        fixedColorPaletteCheck = new JCheckBox();
        fixedColorPaletteField = new JTextField(10);

        pngSupportedCheck = new JCheckBox();
        textDisplayRowsField = new NumericTextField(1, 255);
        textDisplayColumnsField = new NumericTextField(1, 255);  

        add(new JLabel("Display address:"));
        // "grow" lets the field fill its cell's width. The checkboxes use plain "wrap" and keep
        // their natural size.
        add(addressField, "wrap, grow");

        add(new JLabel("protocol version:"));
        add(protocolField, "wrap, grow");

        add(new JLabel("Display type:"));
        add(displayTypeField, "wrap, grow");

        add(new JLabel("Supplier and product type:"));
        add(supplierAndProductField, "wrap, grow");

        add(new JLabel("Serial number:"));
        add(serialField, "wrap, grow");

        add(new JLabel("Software version:"));
        add(softwareVersionField, "wrap, grow");

        add(new JLabel("External lighting present:"));
        add(externalLightingCheck, "wrap");

        add(new JLabel("Display width:"));
        add(displayWidthField, "wrap, grow");

        add(new JLabel("Display height:"));
        add(displayHeightField, "wrap, grow");

        add(new JLabel("Number of fixed images:"));
        add(numberFixedImagesField, "wrap, grow");

        add(new JLabel("Number of writable images:"));
        add(numberWritableImagesField, "wrap, grow");

        add(new JLabel("Slide show possible:"));
        add(slideShowCheck, "wrap");

        add(new JLabel("RGB colors:"));
        // "split 2" puts the checkbox and the text field that follows into a single cell, so the
        // RGB row keeps the two-column grid.
        add(rgbColorsCheck, "split 2");
        add(rgbColorsField, "wrap, grow");

        add(new JLabel("Fixed color palette:"));
        add(fixedColorPaletteCheck, "split 2");
        add(fixedColorPaletteField, "wrap, grow");

        // The asterisk in the label marks the row whose tooltip carries a note.
        JLabel pngSupportedLabel = new JLabel("PNG supported:*");
        pngSupportedLabel.setToolTipText("PNG support is mandatory from v2.0 onwards");
        add(pngSupportedLabel);
        add(pngSupportedCheck, "wrap");

        add(new JLabel("Text display height:"));
        add(textDisplayRowsField, "wrap, grow");

        add(new JLabel("Text display width:"));
        add(textDisplayColumnsField, "wrap, grow");

        add(new JLabel(""));
        saveButton = new JButton("Apply");
        add(saveButton, "wrap");
    }


    @Override
    public final void propertiesChanged(int displayAddress, TdpDisplayProperties properties) {
        // Concatenating with an empty string turns the int address into its decimal text, so
        // address 12 shows as "12".
        addressField.setText("" + displayAddress);

        // properties must not be null, because its getters are called on it directly.
        protocolField.setValue(properties.getProtocolVersion());
        displayTypeField.setSelectedItem(properties.getDisplayType());
        supplierAndProductField.setText(properties.getSupplierAndProductType());
        serialField.setText(properties.getSerialNumber());

        softwareVersionField.setText(properties.getSoftwareVersion());
        externalLightingCheck.setSelected(properties.hasExternalLighting());

        displayHeightField.setValue(properties.getDisplayHeightInPixels());
        displayWidthField.setValue(properties.getDisplayWidthInPixels());        

        numberFixedImagesField.setValue(properties.getNrFixedImages());
        numberWritableImagesField.setValue(properties.getNrWritableImages());        
        slideShowCheck.setSelected(properties.hasSlideShow());

        // The non-null RGB colors field picks which of the two modes is ticked, and the two
        // checkboxes are always set opposite. The chosen mode's text field is editable and the
        // other is locked; the RGB colors show as hex, one byte after the other.
        if (properties.getRgbColors() != null) {
            rgbColorsCheck.setSelected(true);
            fixedColorPaletteCheck.setSelected(false);
            // limit() sets the array size, and the absolute bulk get copies from index 0 without
            // moving the buffer's position, so the buffer can be read again on the next update.
            // For the two bytes 0x12 and 0xAB, HexFormat.of() yields the lowercase text "12ab"
            // with no separators.
            byte[] rgbColors = new byte[properties.getRgbColors().limit()];
            properties.getRgbColors().get(0, rgbColors);
            rgbColorsField.setText(HexFormat.of().formatHex(rgbColors));
            rgbColorsField.setEditable(true);
            fixedColorPaletteField.setEditable(false);
        } else {
            rgbColorsCheck.setSelected(false);
            fixedColorPaletteCheck.setSelected(true);
            rgbColorsField.setEditable(false);
            // Only this branch clears a text field. The RGB branch leaves the palette text as it
            // was, and this branch leaves the old RGB text in place, locked but still visible.
            fixedColorPaletteField.setText("");
            fixedColorPaletteField.setEditable(true);
        }

        pngSupportedCheck.setSelected(properties.isPngSupported());
        // Rows and columns are filled through setText with decimal strings, while the other
        // numeric fields use setValue.
        textDisplayRowsField.setText(Integer.toString(properties.getTextDisplayRows()));
        textDisplayColumnsField.setText(Integer.toString(properties.getTextDisplayColumns()));
    }


    /**
     * Like the other getters, this returns the live widget, whose contents the Apply listener
     * reads.
     */
    public final JTextField getSoftwareVersionField() {
        return softwareVersionField;
    }


    public final JComboBox<ETdpDisplayType> getDisplayTypeField() {
        return displayTypeField;
    }


    public final NumericTextField getProtocolField() {
        return protocolField;
    }


    public final JTextField getSupplierAndProductField() {
        return supplierAndProductField;
    }


    public final JTextField getSerialField() {
        return serialField;
    }


    public final JCheckBox getExternalLightingCheck() {
        return externalLightingCheck;
    }


    public final NumericTextField getDisplayHeightField() {
        return displayHeightField;
    }


    public final NumericTextField getDisplayWidthField() {
        return displayWidthField;
    }


    public final NumericTextField getNumberFixedImagesField() {
        return numberFixedImagesField;
    }


    public final NumericTextField getNumberWritableImagesField() {
        return numberWritableImagesField;
    }


    public final JCheckBox getSlideShowCheck() {
        return slideShowCheck;
    }


    public final JCheckBox getRgbColorsCheck() {
        return rgbColorsCheck;
    }


    public final JTextField getRgbColorsField() {
        return rgbColorsField;
    }


    public final JCheckBox getFixedColorPaletteCheck() {
        return fixedColorPaletteCheck;
    }


    public final JTextField getFixedColorPaletteField() {
        return fixedColorPaletteField;
    }


    public final JCheckBox getPngSupportedCheck() {
        return pngSupportedCheck;
    }

    public NumericTextField getTextDisplayRowsField() {
        return textDisplayRowsField;
    }

    public NumericTextField getTextDisplayColumnsField() {
        return textDisplayColumnsField;
    }

}
