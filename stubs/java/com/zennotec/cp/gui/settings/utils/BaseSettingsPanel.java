// Stand-in for the settings application's BaseSettingsPanel: a settings page of cells in columns.
package com.zennotec.cp.gui.settings.utils;

import com.zennotec.cp.app.appmodel.ApplicationLocalizer;
import com.zennotec.cp.app.appmodel.ApplicationService;
import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KPanel;
import com.zennotec.cp.app.gui.basic.KPushButton;

import org.osgi.framework.BundleContext;

public class BaseSettingsPanel extends KPanel {

    public static final int CELL_WITH = 390;
    public static final int HEIGHT = 380;
    public static final int V_PADDING = 10;
    private static final int ROW_HEIGHT = 76;

    protected final ApplicationLocalizer localizer;

    public BaseSettingsPanel(BundleContext bc, ApplicationService service, ApplicationLocalizer localizer) {
        this.localizer = localizer;
    }

    protected void addCell(KComponent component, int column, int row) {
        component.setPos(getColumnX(column), row * ROW_HEIGHT);
        add(component);
    }

    protected KPushButton getButton(String text, boolean toggle) {
        return new KPushButton(text, toggle, true);
    }

    protected double getColumnX(int column) {
        return column * CELL_WITH;
    }
}
