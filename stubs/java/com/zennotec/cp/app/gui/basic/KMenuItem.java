// Stand-in for the panel toolkit's KMenuItem: an entry of a KMenu.
package com.zennotec.cp.app.gui.basic;

public class KMenuItem extends KActionComponent {

    public KMenuItem(String text) {
        this.text = text;
    }
}
