/*
 * Lists the displays held by a DisplayController in a single-selection list, with buttons to add a
 * display by address and to remove the selected one. The list is rebuilt from
 * controller.getDisplays() whenever the controller reports an added or removed display. Selection
 * changes refresh the remove button and pass the selected address to every registered
 * IDisplayControllerListener. A counter silences selection events only while the list data is
 * swapped; restoring the selection afterwards still notifies listeners.
 */
package org.selnera.displaysimulator.ui.panels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

import org.selnera.displaysimulator.data.Display;
import org.selnera.displaysimulator.data.DisplayController;
import org.selnera.displaysimulator.data.DisplayCreator;
import org.selnera.displaysimulator.listeners.IAvailableDisplayListener;
import org.selnera.displaysimulator.listeners.IDisplayControllerListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * List of active/inactive displays. Contains buttons to add new displays
 * or delete existing ones.
 */
public class DisplayListPanel extends JPanel {

    private static final Logger LOG = LoggerFactory.getLogger(DisplayListPanel.class);

    /** List of all interested listener on display selection  */
    private final List<IDisplayControllerListener> externalListeners = new CopyOnWriteArrayList<>();

    /** Creates Display objects */
    private final DisplayCreator displayCreator = new DisplayCreator();

    /** Handles display objects */
    private final DisplayController controller;

    /** GUI component: Displays visible in this list */
    private final JList<Display> displayList;

    /** GUI component: Invokes {@link #doRemoveDisplay} on click */
    private final JButton removeButton;

    /** Ignore selection events if this value > 0 */
    private int suppressSelectionEvents;

    /** Constructor */
    public DisplayListPanel(DisplayController controller) {
        this.controller = controller;
        // add
        JButton addButton = new JButton("Add display");
        addButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doAddDisplay();
            }
        });

        // remove
        removeButton = new JButton("Remove display");
        removeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doRemoveDisplay();
            }
        });

        // list
        displayList = new JList<Display>();
        displayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selection events come from user clicks and from setListData; the counter lets through
        // only those raised outside the swap in updateDisplayList.
        displayList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // do nothing when using updateDisplayList()
                if (suppressSelectionEvents <= 0) {
                    updateButtons();
                    fireDisplayChange();
                }
            }
        });
        displayList.setCellRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                if (value instanceof Display) {
                    Display display = (Display) value;
                    // The cell text is the address padded to two digits, e.g. address 7 renders as
                    // "Display [07]" and 123 as "Display [123]"; Locale.ROOT keeps the digits
                    // independent of the default locale.
                    value = String.format(Locale.ROOT, "Display [%02d]", display.getAddress());
                }
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }
        });

        // controller
        updateDisplayList();
        // Each add or remove reported by the controller triggers a full rebuild, including adds
        // made by doAddDisplay itself.
        controller.addAvailableDisplayListener(new IAvailableDisplayListener() {
            @Override
            public void onDisplayAdded(Display display) {
                updateDisplayList();
            }
            @Override
            public void onDisplayRemoved(Display display) {
                updateDisplayList();
            }
        });

        // layout
        setBorder(BorderFactory.createTitledBorder("Available displays"));
        setMinimumSize(new Dimension(200, 100));
        // Two columns and three rows, with the last row growing. The scroll pane spans all rows in
        // the first column while the buttons stack in the second.
        setLayout(new MigLayout("", "[][]", "[][][grow]"));
        add(new JScrollPane(displayList), "width 200, growy, spany");
        add(addButton, "grow, wrap");
        add(removeButton, "grow, wrap");
    }

    /** Prompt for address and create a new display */
    private void doAddDisplay() {
        String msg = "Please enter an address for the new display";
        // The dialog is prefilled with "1"; a null result means the user cancelled, and nothing
        // changes.
        String rawValue = JOptionPane.showInputDialog(this, msg, "1");
        if (rawValue == null) {
            return;
        }

        // handle invalid input
        int address = -1;
        try {
            // Non-numeric input leaves address at -1, so it ends in the same error dialog as
            // negative numbers, while 0 is accepted.
            address = Integer.parseInt(rawValue);
        } catch (NumberFormatException e) {
            /* handled below */
        }
        if (address >= 0) {
            Display display = displayCreator.createDisplay(address);
            controller.addDisplay(display);
            // This only selects the display if it is already in the list data, which requires the
            // controller's add notification to have rebuilt the list.
            displayList.setSelectedValue(display, true);
        } else {
            JOptionPane.showMessageDialog(this, "Invalid address. Please enter a positive integer.");
        }
    }

    /** Remove the currently selected display from {@link #controller} */
    private void doRemoveDisplay() {
        // Nothing selected gives -1 here; updateButtons keeps the button disabled in that case.
        controller.removeDisplay(getActiveDisplay());
    }

    /** Update layout: controller changed, display added/removed */
    private void updateDisplayList() {
        // keep original selection if possible
        Display oldSelection = displayList.getSelectedValue();

        // update list
        suppressSelectionEvents++;
        // The counter is raised before and lowered after, so events from setListData, which clears
        // the selection, are ignored and nested calls stay balanced.
        List<Display> displays = controller.getDisplays();
        displayList.setListData(displays.toArray(new Display[0]));
        suppressSelectionEvents--;

        // update selection
        if (oldSelection != null && displays.contains(oldSelection)) {
            // The old selection is kept if the controller still holds it, otherwise the first
            // entry is chosen. These calls run with events enabled, so listeners learn the
            // resulting selection.
            displayList.setSelectedValue(oldSelection, true);
        } else if (!displays.isEmpty()) {
            displayList.setSelectedIndex(0);
        }

        // This is called explicitly because an empty list raises no selection event that would
        // refresh the button.
        updateButtons();
    }

    /** Update layout: selection changed, changed # of displays */
    private void updateButtons() {
        // Remove is enabled only with more than one display and a selection. For example, a single
        // selected display leaves it disabled, so the last display cannot be removed here.
        removeButton.setEnabled(controller.getDisplays().size() > 1 && getActiveDisplay() >= 0);
    }

    private int getActiveDisplay() {
        Display selected = displayList.getSelectedValue();
        // -1 marks "no selection" for callers such as fireDisplayChange.
        return (selected != null) ? selected.getAddress() : -1;
    }

    public void addSelectionListener(IDisplayControllerListener ls) {
        // The copy-on-write list lets listeners register while fireDisplayChange is iterating
        // without disturbing the loop.
        externalListeners.add(ls);
    }

    /**
     * If another display was selected, inform all listeners.
     */
    public final void fireDisplayChange() {
        LOG.debug("Fire change for display");

        // find selected display
        final int activeDisplay = getActiveDisplay();
        // With no selection, for example an empty list, no listener is called.
        if (activeDisplay < 0) {
            LOG.debug("No display is active");
            return;
        }

        // inform all listeners
        for (IDisplayControllerListener ls : externalListeners) {
            ls.displayChanged(activeDisplay);
        }
    }
}
