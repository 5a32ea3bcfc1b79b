// Stand-in for the panel toolkit's KPushButton.
package com.zennotec.cp.app.gui.basic;

public class KPushButton extends KActionComponent {

    public KPushButton(String text, boolean toggle, boolean transparent) {
        this.text = text;
    }

    /** Only the renderer draws a button transparent. */
    public void setTransparent(boolean transparent) {
    }
}
