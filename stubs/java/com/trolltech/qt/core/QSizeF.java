// Stand-in for Qt Jambi's QSizeF: a size.
package com.trolltech.qt.core;

public class QSizeF {

    /**
     * Fixed here, though Qt's QSizeF is mutable.
     */
    private final double width;
    private final double height;

    public QSizeF(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double width() {
        return width;
    }

    public double height() {
        return height;
    }
}
