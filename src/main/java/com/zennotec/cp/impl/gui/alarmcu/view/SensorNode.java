package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.alarmcu.SensorInfo;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KCheckBox;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KLabel;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;

/** Sensor resource node. */
public class SensorNode extends TreeNodeImpl {

    Circuit circuit;

    SensorInfo sensor;

    /** Monitored checkbox. */
    KCheckBox checkbox;

    private String statusTriggered;

    private String statusFault;

    private String statusOK;

    public SensorNode(ApplicationLocalizer localizer, final Circuit circuit,
        final SensorInfo sensor,
        final String name, final boolean isMonitored) {
        super(name, isMonitored);
        this.circuit = circuit;
        this.sensor = sensor;

        statusOK = localizer.getLocalizedProperty("Status.OK");
        statusTriggered = localizer.getLocalizedProperty("Status.Triggered");
        statusFault = localizer.getLocalizedProperty("Status.Fault");
    }

    public SensorInfo getSensor() {
        return sensor;
    }

    /**
    * {@inheritDoc}
    */
    public void update() {
        // The node's flag follows the sensor, so cells built later show it too; checkbox is null
        // until the monitored cell was built; children are still updated either way.
        isMonitored = sensor.isMonitored();
        if (checkbox != null) {
            checkbox.setChecked(sensor.isMonitored());
        }
        super.update();
    }

    /**
    * {@inheritDoc}
    */
    public KScrollableComponent getListCellComponent(int column) {
        // Each call builds a new component; for the monitored column it replaces the stored
        // checkbox, so update only refreshes the latest one.
        if (column == TreeNodeImpl.NAME_COLUMN) {
            return new KLabel(super.name);
        } else if (column == TreeNodeImpl.STATUS_COLUMN) {
            return new KLabel(getStatus());
        } else if (column == TreeNodeImpl.MONITORED_COLUMN) {
            /* Create monitored checkbox; its listeners read this box, not the field. */
            final KCheckBox checkbox = new KCheckBox(null);
            this.checkbox = checkbox;
            checkbox.setHorizontalAlignment(KComponent.ALIGNMENT_LEFT);
            checkbox.setVerticalAlignment(KComponent.ALIGNMENT_VCENTER);
            // Starts from the node's own flag, which update keeps equal to sensor.isMonitored().
            checkbox.setChecked(super.isMonitored);
            // keep TreeNodeImpl.isMonitored in sync with the UI
            addMonitoredCheckboxListener(checkbox);
            // notify external
            checkbox.addKActionListener(new KActionAdapter() {
                public void releasedShort(KAction action) {
                    circuit.setMonitoredSensor(
                        sensor.getId(), checkbox.isChecked(), true);
                }
                // A long press acts the same as a short one.
                public void releasedLong(KAction action) {
                    releasedShort(action);
                }
            });
            return checkbox;
        } else {
            // Only the three columns of TreeNodeImpl are supported.
            throw new IllegalArgumentException(
                "Unknown column index: " + column);
        }
    }

    protected String getStatus() {
        // Fault wins over triggered: a faulty sensor that is also on shows the fault text.
        if (sensor.getFault()) {
            return statusFault;
        } else {
            if (sensor.getOn()) {
                return statusTriggered;
            } else {
                return statusOK;
            }
        }
    }
}
