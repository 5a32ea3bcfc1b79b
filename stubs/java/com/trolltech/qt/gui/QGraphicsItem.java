// Stand-in for Qt Jambi's QGraphicsItem, which the bundle only imports.
package com.trolltech.qt.gui;

public class QGraphicsItem {
}
