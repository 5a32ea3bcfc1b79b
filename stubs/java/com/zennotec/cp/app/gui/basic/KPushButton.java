// Stand-in for the panel toolkit's KPushButton.
package com.zennotec.cp.app.gui.basic;

public class KPushButton extends KActionComponent {

    private boolean transparent;

    public KPushButton(String text, boolean toggle, boolean transparent) {
        this.text = text;
        this.transparent = transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }
}
