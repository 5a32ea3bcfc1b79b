// Stand-in for the panel toolkit's KMenu: a press tells the listeners, then opens its items.
package com.zennotec.cp.app.gui.basic;

import com.trolltech.qt.gui.QPixmap;

import java.util.ArrayList;
import java.util.List;

public class KMenu extends KActionComponent {

    private static volatile KMenu openMenu;

    private final List<KMenuItem> items = new ArrayList<>();

    public KMenu(QPixmap image) {
        icon = image;
    }

    /** Where the menu sits only matters to the renderer. */
    public void setInStatusBar(boolean inStatusBar) {
    }

    public void addItem(KMenuItem item) {
        items.add(item);
    }

    public int getMenuItemSize() {
        return items.size();
    }

    public KMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public static void resetCurrentAppMenu() {
        openMenu = null;
    }

    public void press() {
        super.press();
        if (isEnabled() && isVisible()) {
            openMenu = this;
        }
    }

    /** The image, and the items while the menu is open. */
    public String describe(List<KComponent> shown) {
        StringBuilder out = new StringBuilder(label());
        for (int i = 0; openMenu == this && i < items.size(); i++) {
            out.append("\n  ").append(items.get(i).describe(shown));
        }
        return out.toString();
    }
}
