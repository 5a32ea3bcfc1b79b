// Stand-in for the panel toolkit's KLabel: a text or an image.
package com.zennotec.cp.app.gui.basic;

import com.zennotec.cp.app.gui.basic.data.KInsets;
import com.trolltech.qt.gui.QPixmap;

public class KLabel extends KScrollableComponent {

    public KLabel(String text) {
        this.text = text;
    }

    public KLabel(String text, KInsets insets, int alignment) {
        this(text);
    }

    public KLabel(QPixmap image) {
        icon = image;
    }
}
