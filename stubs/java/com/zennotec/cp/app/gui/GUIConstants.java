// Stand-in for the panel's GUIConstants: an 800 x 430 page, a title of 50, then 5 rows of 4 cells.
package com.zennotec.cp.app.gui;

import com.trolltech.qt.core.QPointF;
import com.trolltech.qt.core.QSizeF;

public class GUIConstants {

    private static final double CELL_WIDTH = 200;
    private static final double CELL_HEIGHT = 76;

    public static QSizeF getApplicationPageSize() {
        return new QSizeF(4 * CELL_WIDTH, getPageTitleSize().height() + 5 * CELL_HEIGHT);
    }

    public static QSizeF getPageTitleSize() {
        return new QSizeF(4 * CELL_WIDTH, 50);
    }

    public static QSizeF getCellSize(int rows, int columns) {
        return new QSizeF(columns * CELL_WIDTH, rows * CELL_HEIGHT);
    }

    public static int getLastCellRow() {
        return 4;
    }

    public static int getLastCellColumn() {
        return 3;
    }

    public static QSizeF getApplicationButtonSize() {
        return getCellSize(1, 1);
    }

    public static QPointF getCellLocation(int row, int column) {
        return new QPointF(column * CELL_WIDTH, row * CELL_HEIGHT);
    }

    public static QSizeF getStatusbarButtonSize() {
        return new QSizeF(60, 50);
    }
}
