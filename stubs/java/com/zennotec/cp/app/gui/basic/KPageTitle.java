// Stand-in for the panel toolkit's KPageTitle: the title line of a page.
package com.zennotec.cp.app.gui.basic;

public class KPageTitle extends KLabel {

    public KPageTitle(String title) {
        super(title);
    }
}
