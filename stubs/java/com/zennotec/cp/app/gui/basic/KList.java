// Stand-in for the panel toolkit's KList: rows kept sorted by the sorted column, cells from the renderer.
package com.zennotec.cp.app.gui.basic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KList extends KComponent {

    private final KListColumn[] columns;
    private final KListRenderer renderer;
    private final List<KListActionListener> listeners = new CopyOnWriteArrayList<>();
    private boolean selectable;
    private Object[] elements = new Object[0];
    private KScrollableComponent[][] cells = new KScrollableComponent[0][];
    private int sortedColumn = -1;
    private int order;
    private int selectedRow = -1;

    public KList(KListColumn[] columns, KListRenderer renderer, boolean selectable) {
        this.columns = columns;
        this.renderer = renderer;
        this.selectable = selectable;
    }

    public void setElements(Object[] elements) {
        this.elements = elements.clone();
        sortAndRender();
    }

    /** Order 1 sorts ascending, any other descending. */
    public void setSortedColumn(int column, int order) {
        sortedColumn = column;
        this.order = order;
        sortAndRender();
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSelectedRow(int row) {
        selectedRow = row;
    }

    public Object getSelectedElement() {
        return selectedRow < 0 || selectedRow >= elements.length ? null : elements[selectedRow];
    }

    public void addKListActionListener(KListActionListener listener) {
        listeners.add(listener);
    }

    public void removeKListActionListener(KListActionListener listener) {
        listeners.remove(listener);
    }

    /** Input: a tap on a row, counted from 0; it stays selected only in a selectable list. */
    public void tapRow(int row) {
        Object old = getSelectedElement();
        for (KListActionListener listener : listeners) {
            listener.highlightChanged(this, row, elements[row]);
        }
        if (selectable) {
            selectedRow = row;
        }
        for (KListActionListener listener : listeners) {
            listener.selectionChanged(this, row, 0, old, true);
        }
    }

    private void sortAndRender() {
        if (sortedColumn >= 0) {
            Comparator sorter = columns[sortedColumn].sorter;
            Arrays.sort(elements, order == 1 ? sorter : sorter.reversed());
        }
        cells = new KScrollableComponent[elements.length][columns.length];
        for (int row = 0; row < elements.length; row++) {
            for (int column = 0; column < columns.length; column++) {
                cells[row][column] = renderer.getCellComponent(this, elements[row], column);
            }
        }
    }

    /** The column names, then a line a row: its number, * when selected, and its cells. */
    public String describe(List<KComponent> shown) {
        shown.add(this);
        List<String> line = new ArrayList<>();
        for (KListColumn column : columns) {
            line.add(column.name);
        }
        StringBuilder out = new StringBuilder(String.join(" | ", line));
        for (int row = 0; row < cells.length; row++) {
            line.clear();
            for (KScrollableComponent cell : cells[row]) {
                line.add(cell.describe(shown).replace('\n', ' '));
            }
            out.append("\n").append(row + 1).append(row == selectedRow ? "* " : ": ")
                .append(String.join(" | ", line));
        }
        return out.toString();
    }
}
