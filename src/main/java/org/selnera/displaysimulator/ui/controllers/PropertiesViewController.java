/*
 * Keeps a display's properties editor in step with the simulator's data. displayChanged loads the
 * active display's properties into the PropertiesModel. On save, actionPerformed runs validate,
 * and setProperties copies every panel field into the model's object, hands a new object to the
 * display and re-sets the model so its listeners refresh. Saves go to whatever address
 * displayChanged last set.
 */
package org.selnera.displaysimulator.ui.controllers;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.selnera.data.TdpDisplayProperties;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.selnera.displaysimulator.ui.models.PropertiesModel;
import org.selnera.displaysimulator.ui.panels.PropertiesPanel;
import org.selnera.enums.ETdpDisplayType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller responsible for synchronizing the properties panel with the data.
 */
public class PropertiesViewController implements ActionListener, IDisplayControllerListener {

    private static final Logger LOG = LoggerFactory.getLogger(PropertiesViewController.class);

    /**
     * The model's properties object is edited in place by setProperties and is the same object its
     * listeners receive.
     */
    private PropertiesModel model;
    private PropertiesPanel panel;
    private DisplayController controller;
    /**
     * Address of the display being edited; it is 0 until displayChanged assigns it.
     */
    private int displayAddress;

    /**
     * Constructor for view controller
     * @param panel the panel that displays the properties
     * @param model the model containing the properties
     * @param controller display controller
     */
    public PropertiesViewController(PropertiesPanel panel, PropertiesModel model, DisplayController controller) {
        this.model = model;
        this.panel = panel;
        this.controller = controller;
    }

    private void initModel(int displayAddress, TdpDisplayProperties properties) {
        model.setProperties(displayAddress, properties);
    }

    /**
     * Each time the save button is pressed, the input is validated and the properties are
     * stored in the model and the active display.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        LOG.debug("Save button pressed");
        // A failed check has already shown a dialog, so nothing is written and the user can
        // correct the form.
        if (!validate()) {
            return;
        }
        setProperties();
    }

    /**
     * There are some values that cannot be validated with the Formatted Text Field views, since
     * they refer to exceptions between different fields. They are settled here (and not somewhere else)
     * because GUI elements are used.
     *
     * @return true if there everything has been validated.
     * False, if there is still something invalid.
     */
    private boolean validate() {
        // Exactly one colour option must be selected: both selected or neither selected each show
        // a message and reject the save.
        if (panel.getRgbColorsCheck().isSelected() && panel.getFixedColorPaletteCheck().isSelected()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),  "Select rgbColors or fixedColorPallete, but do not select both");
            return false;
        } else if (!panel.getRgbColorsCheck().isSelected() && !panel.getFixedColorPaletteCheck().isSelected()) {
            JOptionPane.showMessageDialog(panel.getRootPane(),  "Select rgbColors or fixedColorPallete, but do not select none");
            return false;
        }
        return true;
    }

    private void setProperties() {

        // The model's own object is overwritten field by field rather than replaced, so any holder
        // of this reference sees the new values at once.
        TdpDisplayProperties properties = model.getProperties();
        properties.setProtocolVersion((int) panel.getProtocolField().getValue());
        properties.setDisplayType((ETdpDisplayType) panel.getDisplayTypeField().getSelectedItem());
        properties.setSupplierAndProductType(panel.getSupplierAndProductField().getText());
        properties.setSerialNumber(panel.getSerialField().getText());
        properties.setSoftwareVersion(panel.getSoftwareVersionField().getText());
        properties.setExternalLighting(panel.getExternalLightingCheck().isSelected());
        properties.setDisplayHeightInPixels((int) panel.getDisplayHeightField().getValue());
        properties.setDisplayWidthInPixels((int) panel.getDisplayWidthField().getValue());
        properties.setNrFixedImages((int) panel.getNumberFixedImagesField().getValue());
        properties.setNrWritableImages((int) panel.getNumberWritableImagesField().getValue());
        properties.setSlideShow(panel.getSlideShowCheck().isSelected());
        properties.setPngSupported(panel.getPngSupportedCheck().isSelected());
        properties.setTextDisplayRows((int) panel.getTextDisplayRowsField().getValue());
        properties.setTextDisplayColumns((int) panel.getTextDisplayColumnsField().getValue());

        // The display receives a new object built from properties, apart from the one the model
        // keeps editing.
        controller.getDisplay(displayAddress).setDisplayProperties(new TdpDisplayProperties(properties));
        // Re-setting the same object is what fires the model's change notification to its
        // listeners.
        model.setProperties(displayAddress, properties);
    }

    @Override
    public final void displayChanged(int activeDisplay) {
        displayAddress = activeDisplay;
        // The display's properties reach the model wrapped in a new object, so panel edits reach
        // the display only on the next save.
        initModel(displayAddress, new TdpDisplayProperties(controller.getDisplay(displayAddress).getDisplayProperties()));
    }

}
