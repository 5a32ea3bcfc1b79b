// Stand-in for the panel toolkit's KActionListener: told of a component's presses.
package com.zennotec.cp.app.gui.basic;

public interface KActionListener {

    void releasedShort(KAction action);

    void releasedLong(KAction action);
}
