/*
 * Builds the simulator's main window from one panel per feature: display image and text,
 * brightness, properties, status, timeout, notifications, logging, connection and the display
 * list. Each panel is paired with a view controller that works through the shared
 * DisplayController. The constructor builds the UI first, then registers a listener on the
 * DisplayController, and only then adds three default displays, so each display is hooked to the
 * image, notification, timeout and brightness controllers. Within createMainPanel the centre
 * panels are created before the display list, because the list registers the controllers that
 * those earlier calls store in fields.
 */
package org.selnera.displaysimulator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import net.miginfocom.swing.MigLayout;

import org.selnera.displaysimulator.data.Display;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.data.DisplayCreator;
import org.selnera.displaysimulator.listeners.IAvailableDisplayListener;
import org.selnera.displaysimulator.ui.controllers.BrightnessViewController;
import org.selnera.displaysimulator.ui.controllers.CommunicationTimeoutViewController;
import org.selnera.displaysimulator.ui.controllers.DisplayControllerViewController;
import org.selnera.displaysimulator.ui.controllers.ImageViewController;
import org.selnera.displaysimulator.ui.controllers.NotificationViewController;
import org.selnera.displaysimulator.ui.controllers.PropertiesViewController;
import org.selnera.displaysimulator.ui.controllers.StatusViewController;
import org.selnera.displaysimulator.ui.models.DisplayModel;
import org.selnera.displaysimulator.ui.models.LoggingModel;
import org.selnera.displaysimulator.ui.models.NotificationModel;
import org.selnera.displaysimulator.ui.models.PropertiesModel;
import org.selnera.displaysimulator.ui.models.StatusModel;
import org.selnera.displaysimulator.ui.panels.BrightnessPanel;
import org.selnera.displaysimulator.ui.panels.CommunicationTimeoutPanel;
import org.selnera.displaysimulator.ui.panels.DisplayControllerPanel;
import org.selnera.displaysimulator.ui.panels.DisplayListPanel;
import org.selnera.displaysimulator.ui.panels.ImagePanel;
import org.selnera.displaysimulator.ui.panels.LoggingPanel;
import org.selnera.displaysimulator.ui.panels.NotificationPanel;
import org.selnera.displaysimulator.ui.panels.PropertiesPanel;
import org.selnera.displaysimulator.ui.panels.StatusPanel;
import org.selnera.displaysimulator.ui.panels.TextPanel;

/**
 * Main dialog for the TDP Simulator.
 *
 */
public class SimulatorMainDialog extends JFrame {
    /**
     * Appended to the window title in the first log message.
     */
    private static final String VERSION = "v1.2";

    /**
     * Shared with every view controller built here; also the source of the display add and remove
     * events handled by AvailableDisplayListener.
     */
    private DisplayController controller;
    private LoggingModel loggingModel;

    private JTabbedPane tabbedPane;
    private ImagePanel imagePanel;
    private TextPanel textPanel;

    /**
     * Set by the create*Panel methods. Each must be non-null before createDisplayList registers it
     * for selection changes and before AvailableDisplayListener attaches it to a display.
     */
    private ImageViewController imageController;
    private StatusViewController statusController;
    private PropertiesViewController propertiesController;
    private NotificationViewController notificationController;
    private CommunicationTimeoutViewController timeoutController;
    private BrightnessViewController brightnessController;

    /**
     * Set by createDisplayPropertiesPanel and read later in createMainPanel, so that panel has to
     * be built first.
     */
    private PropertiesModel displayPropertiesModel;

    /**
     * Constructor.
     *
     * @param title
     *            Main dialog title
     * @param controller
     *            Display controller
     * @param loggingModel
     *            Logging model for getting UI messages
     */
    public SimulatorMainDialog(String title, DisplayController controller, LoggingModel loggingModel) {
        super(title);
        // The log receives the title plus VERSION, e.g. "'Selnera' Display simulator v1.2".
        loggingModel.log(title + " " + VERSION);
        this.controller = controller;
        this.loggingModel = loggingModel;

        // Closing the window ends the whole JVM with exit status 0.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                System.exit(0);
                super.windowClosing(we);
            }
        });

        JPanel panel = new JPanel(new MigLayout());
        // Create UI
        panel.add(createMainPanel(), "center");
        setContentPane(panel);

        // Registered before the default displays are added; otherwise those displays would never
        // get the controllers attached as their listeners.
        controller.addAvailableDisplayListener(new AvailableDisplayListener());

        // Add default displays
        DisplayCreator displayCreator = new DisplayCreator();
        // Addresses must differ, because DisplayController.addDisplay throws
        // IllegalArgumentException when an address is already present.
        controller.addDisplay(displayCreator.createDisplay(6));
        controller.addDisplay(displayCreator.createDisplay(21));
        controller.addDisplay(displayCreator.createDisplay(22));

        // pack lays out the components, then setSize replaces the packed size with a fixed 1280 by
        // 768 window; passing null to setLocationRelativeTo centres it on the screen.
        pack();
        setSize(new Dimension(1280, 768));
        setLocationRelativeTo(null);

    }

    private Component createMainPanel() {
        // The first of four columns and the first of two rows take spare space; the other columns
        // and the second row size to their content.
        JPanel panel = new JPanel(new MigLayout("", "[grow][][][]", "[grow][]"));
        // Logging at bottom (south)
        panel.add(createLoggingPanel(), "south");

        // Display panels in the grid cells
        panel.add(createDisplayPanel(), "cell 0 0, top, growx, wrap");
        // Cell arguments are column then row. A trailing "1 2" spans one column and two rows, so
        // the properties and notification panels run the full height of columns 1 and 3.
        panel.add(createBrightnessPanel(), "cell 0 1, grow");
        panel.add(createDisplayPropertiesPanel(), "cell 1 0 1 2, growy");
        panel.add(createStatusPanel(), "cell 2 0, growy, wrap");
        panel.add(createTimeoutPanel(), "cell 2 1, growx");
        panel.add(createNotificationPanel(), "cell 3 0 1 2 , growy");

        // Add top panel
        JPanel topPanel = new JPanel(new MigLayout("insets 0", "[grow]", "[][grow]"));
        // The connection panel sits above the display list, and only the list's row grows.
        topPanel.add(createDisplayControllerPanel(), "grow, wrap");
        topPanel.add(createDisplayList(), "grow");
        panel.add(topPanel, "north");

        // Add font previewer and controllers as properties listeners
        displayPropertiesModel.addListener(imagePanel.getFontPreviewPanel());
        // These calls rely on imagePanel, imageController, statusController and
        // displayPropertiesModel, which the create calls above assign.
        displayPropertiesModel.addListener(imageController);
        displayPropertiesModel.addListener(statusController);

        return panel;
    }

    // *************** TOP ****************

    // Connection controller
    private JPanel createDisplayControllerPanel() {
        // The view controller receives this panel's events and acts on them through the shared
        // DisplayController.
        DisplayControllerPanel displayControllerPanel = new DisplayControllerPanel();
        displayControllerPanel.addListener(new DisplayControllerViewController(displayControllerPanel, controller));
        return displayControllerPanel;
    }

    private JPanel createDisplayList() {
        // Built after the centre panels, so every controller field registered below is already
        // set.
        DisplayListPanel displays = new DisplayListPanel(controller);

        // When new selection, refresh model and panel
        displays.addSelectionListener(statusController);
        displays.addSelectionListener(propertiesController);
        displays.addSelectionListener(notificationController);
        displays.addSelectionListener(imageController);
        displays.addSelectionListener(timeoutController);
        displays.addSelectionListener(brightnessController);

        return displays;
    }

    // *************** BOTTOM ****************

    // Log messages
    private JPanel createLoggingPanel() {
        LoggingPanel loggingPanel = new LoggingPanel(loggingModel);
        JPanel logging = new JPanel(new MigLayout("insets 10 0 0 0", "[grow]", "[]"));
        // Only the logging panel's editor component is placed, inside a wrapper with a 10-pixel
        // top inset.
        logging.add(loggingPanel.getEditor(), "grow");
        return logging;
    }

    // *************** CENTER ****************

    // Image and text panel
    private JPanel createDisplayPanel() {
        JPanel displayPanel = new JPanel(new MigLayout("insets 0 0 0 0", "[grow]"));
        displayPanel.setBorder(BorderFactory.createTitledBorder("Display"));

        imagePanel = new ImagePanel();
        textPanel = new TextPanel();

        // One DisplayModel feeds both the font preview inside the image tab and the text tab.
        DisplayModel displayModel = new DisplayModel();
        displayModel.addListener(imagePanel.getFontPreviewPanel());
        displayModel.addListener(textPanel);

        // Image controller handles the image panel's actions and changes
        imageController = new ImageViewController(imagePanel, displayModel, controller);
        imagePanel.addActionListener(imageController);
        imagePanel.addChangeListener(imageController);

        tabbedPane = new JTabbedPane();
        tabbedPane.add("Image", imagePanel);
        tabbedPane.add("Text", textPanel);

        displayPanel.add(tabbedPane, "grow");

        return displayPanel;
    }

    // Notification handling
    private JPanel createNotificationPanel() {
        NotificationPanel notificationPanel = new NotificationPanel();
        NotificationModel notificationModel = new NotificationModel();
        // The panel listens to the model, the controller listens to the panel, and the controller
        // holds both plus the DisplayController.
        notificationModel.addListener(notificationPanel);
        notificationController = new NotificationViewController(notificationPanel, notificationModel, controller);
        notificationPanel.addListener(notificationController);
        return notificationPanel;
    }

    private JPanel createDisplayPropertiesPanel() {
        PropertiesPanel displayPropertiesPanel = new PropertiesPanel();
        displayPropertiesModel = new PropertiesModel();
        displayPropertiesModel.addListener(displayPropertiesPanel);
        // Same wiring as notifications: model updates go to the panel, and panel events go to the
        // controller.
        propertiesController = new PropertiesViewController(displayPropertiesPanel, displayPropertiesModel, controller);
        displayPropertiesPanel.addListener(propertiesController);
        return displayPropertiesPanel;
    }

    // Status buttons
    private JPanel createStatusPanel() {
        StatusPanel statusPanel = new StatusPanel();
        StatusModel statusModel = new StatusModel();
        statusModel.addListener(statusPanel);
        // The status panel sends both action and item events to its controller.
        statusController = new StatusViewController(statusPanel, statusModel, controller);
        statusPanel.addActionListener(statusController);
        statusPanel.addItemListener(statusController);
        return statusPanel;
    }

    // Timeout settings
    private JPanel createTimeoutPanel() {
        CommunicationTimeoutPanel timeoutPanel = new CommunicationTimeoutPanel();
        // The controller gets the panel and the DisplayController but is not registered on the
        // panel here. It is kept for display selection and timeout events.
        timeoutController = new CommunicationTimeoutViewController(timeoutPanel, controller);
        return timeoutPanel;
    }

    // Brightness table
    private JPanel createBrightnessPanel() {
        BrightnessPanel brightnessPanel = new BrightnessPanel();
        // As with timeouts, the controller is kept only for selection and brightness table events.
        brightnessController = new BrightnessViewController(brightnessPanel, controller);
        return brightnessPanel;
    }

    /**
     * Keeps each display's listeners in step with the DisplayController's set of displays. It
     * attaches the four controllers when a display is added and detaches the same four when it is
     * removed.
     */
    private class AvailableDisplayListener implements IAvailableDisplayListener {
        @Override
        public void onDisplayAdded(Display display) {
            display.addDisplayListener(imageController);
            display.addClearNotificationListener(notificationController);
            display.addTimeoutListener(timeoutController);
            display.addBrightnessTableListener(brightnessController);
        }

        @Override
        public void onDisplayRemoved(Display display) {
            // Mirrors onDisplayAdded, so a removed display no longer sends events to these
            // controllers.
            display.removeDisplayListener(imageController);
            display.removeClearNotificationListener(notificationController);
            display.removeTimeoutListener(timeoutController);
            display.removeBrightnessTableListener(brightnessController);
        }
    }

}
