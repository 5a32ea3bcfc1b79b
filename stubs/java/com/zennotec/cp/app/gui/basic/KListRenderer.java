// Stand-in for the panel toolkit's KListRenderer: gives a KList the component of a cell.
package com.zennotec.cp.app.gui.basic;

public interface KListRenderer {

    KScrollableComponent getCellComponent(KList list, Object elementModel, int column);
}
