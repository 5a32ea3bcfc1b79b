// Stand-in for the panel toolkit's KInsets: the margins of a component, which only the renderer uses.
package com.zennotec.cp.app.gui.basic.data;

public class KInsets {

    public KInsets(int top, int left, int bottom, int right) {
    }
}
