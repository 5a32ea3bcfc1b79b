/*
 * A list cell panel with a checkbox aligned left and a skin arrow icon near the right edge. The
 * icon's x position is recomputed each time the width is set, and a new height is passed to both
 * the icon and the checkbox. Mouse event propagation is switched on for the checkbox, the icon and
 * the panel.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.gui.basic.KCheckBox;
import com.zennotec.cp.app.gui.basic.KLabel;
import com.zennotec.cp.app.gui.basic.KPanel;
import com.zennotec.cp.app.gui.skin.KSkinManager;
import com.trolltech.qt.gui.QPixmap;

/**
 * Component which visualizes data in list cell
 */
public class CircuitMonitoredColumn extends KPanel {

	//Icon padding
	private final int ICON_PADDING = 12;
	//Icon width
	private final int ICON_SIZE = 20;
	private QPixmap ARROW_ICON = KSkinManager.getImage("08", "012").getFrame(0);

	private KLabel icon;
	private KCheckBox checkbox;

	public CircuitMonitoredColumn(boolean isChecked) {
		super("CircuitStatusColumn");
		checkbox = new KCheckBox();
		checkbox.setVerticalAlignment(ALIGNMENT_VCENTER);
		checkbox.setHorizontalAlignment(ALIGNMENT_LEFT);
		checkbox.setChecked(isChecked);
		add(checkbox);

		icon = new KLabel(ARROW_ICON);
		icon.setWidth(ICON_SIZE);
		updateIconPosition();

		add(icon);

		checkbox.setPropagateMouseEvents(true);
		icon.setPropagateMouseEvents(true);
		setPropagateMouseEvents(true);
	}

	protected void release() {
		icon = null;
		checkbox = null;
		ARROW_ICON = null;
		super.release();
	}


	/**
	 *
	 * @return KCheckBox checkbox of this column
	 */
	public KCheckBox getCheckbox() {
		return checkbox;
	}

	public void setHeight(final double height) {
		super.setHeight(height);
		icon.setHeight(height);
		checkbox.setHeight(height);
	}

	public void setWidth(final double width) {
		super.setWidth(width);
		updateIconPosition();
	}

	private void updateIconPosition() {
		// Returns early while icon is null, so setWidth does nothing extra before the icon exists
		// or after release clears it.
		if (icon == null) {
			//Not yet created
			return;
		}
		// The icon sits 32 units in from the right edge (twice the padding plus 8); a width of 200
		// puts it at x = 168.
		final double iconX = getWidth() - (2 * ICON_PADDING + 8);
		icon.setPosition(iconX, 0);
	}
}
