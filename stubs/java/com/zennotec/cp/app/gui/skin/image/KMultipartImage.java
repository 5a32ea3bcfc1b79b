// Stand-in for the panel skin's KMultipartImage: an image of several frames, known by its name.
package com.zennotec.cp.app.gui.skin.image;

import com.trolltech.qt.gui.QPixmap;

public class KMultipartImage {

    private final String name;

    public KMultipartImage(String name) {
        this.name = name;
    }

    public QPixmap getFrame(int frame) {
        return new QPixmap(name);
    }

    public String toString() {
        return name;
    }
}
