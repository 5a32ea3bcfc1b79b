/*
 * A tree node for one alarm circuit whose list cells show its name, its localized state and a
 * monitored checkbox. The monitored cell's checkbox writes its checked value back to the circuit
 * on release. update() pushes the circuit's current monitored flag into the last built checkbox
 * before the base update runs.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KCheckBox;
import com.zennotec.cp.app.gui.basic.KLabel;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;

/**
 * Circuit node that is used for visualization purposes
 */
public class CircuitNode extends TreeNodeImpl {

	final Circuit circuit;

	KCheckBox checkbox;

	private final ApplicationLocalizer localizer;

	public CircuitNode(ApplicationLocalizer localizer, Circuit circuit, final String name, final boolean monitored) {
		super(name, monitored);
		this.localizer = localizer;
		this.circuit = circuit;
	}

	public void update() {
		// Null until the monitored cell has been built at least once.
		if (checkbox != null) {
			checkbox.setChecked(circuit.isCircuitMonitored());
		}
		super.update();
	}

	public KScrollableComponent getListCellComponent(final int column) {
		if (column == TreeNodeImpl.NAME_COLUMN) {
			return new KLabel(super.name);
		}
		else if (column == TreeNodeImpl.STATUS_COLUMN) {
			return new KLabel(getStatus());
		}
		else if (column == TreeNodeImpl.MONITORED_COLUMN) {
			// The initial check comes from the flag passed at construction, not from the circuit's
			// current value.
			final CircuitMonitoredColumn monitoredColumn = new CircuitMonitoredColumn(super.isMonitored);
			// Each call builds a new cell and replaces this reference, so update only reaches the
			// most recent checkbox; the listeners read the cell's own checkbox.
			final KCheckBox checkbox = monitoredColumn.getCheckbox();
			this.checkbox = checkbox;
			this.addMonitoredCheckboxListener(checkbox);
			checkbox.addKActionListener(new KActionAdapter() {
				public void releasedShort(KAction eventInfo) {
					circuit.setCircuitMonitored(checkbox.isChecked());
				}

				// A long press acts exactly like a short one.
				public void releasedLong(KAction eventInfo) {
					releasedShort(eventInfo);
				}
			});
			return monitoredColumn;
		}
		else {
			// Only the name, status and monitored column indexes are valid.
			throw new IllegalArgumentException("Unknown column index: " + column);
		}
	}

	protected String getStatus() {
		switch (circuit.getState()) {
		case 0:
			return localizer.getLocalizedProperty("Status.NotReady");
		case 1:
			return localizer.getLocalizedProperty("Status.Ready");
		// State 0 gives not ready and 1 gives ready; 2 or any other value falls through to armed.
		default:
			return localizer.getLocalizedProperty("Status.Armed");
		}
	}

	public Circuit getCircuit() {
		return circuit;
	}
}
