// Stand-in for the panel toolkit's KInsets: the margins of a component.
package com.zennotec.cp.app.gui.basic.data;

public class KInsets {

    public final int top;
    public final int left;
    public final int bottom;
    public final int right;

    public KInsets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
