// Stand-in for Qt Jambi's QPixmap: an image known by its name; nothing is drawn.
package com.trolltech.qt.gui;

public class QPixmap {

    private final String name;

    public QPixmap(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
