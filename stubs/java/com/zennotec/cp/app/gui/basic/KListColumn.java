// Stand-in for the panel toolkit's KListColumn: a column's name, width and sorter.
package com.zennotec.cp.app.gui.basic;

import java.util.Comparator;

public class KListColumn {

    final String name;
    Comparator sorter;
    private double width;

    public KListColumn(String name) {
        this.name = name;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setSorter(Comparator sorter) {
        this.sorter = sorter;
    }
}
