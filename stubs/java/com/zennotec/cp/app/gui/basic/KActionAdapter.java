// Stand-in for the panel toolkit's KActionAdapter: a KActionListener that does nothing.
package com.zennotec.cp.app.gui.basic;

public class KActionAdapter implements KActionListener {

    public void releasedShort(KAction action) {
    }

    public void releasedLong(KAction action) {
    }
}
