/*
 * Checks the ordering that TreeNodeImpl.getColumnComparator gives for its three list columns, and
 * the column widths AlarmCUView returns for the overview page and for a circuit page, using nodes
 * built from the unit's circuits.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zennotec.cp.app.alarmcu.Circuit;
import com.zennotec.cp.app.gui.basic.KListColumn;

import java.util.Arrays;

import org.junit.Test;

import standin.AlarmUnit;

/** The list rules of both pages: the column sorters and the column widths. */
public class TreeNodeImplTest {

    private final AlarmUnit unit;

    public TreeNodeImplTest() throws Exception {
        // JUnit 4 makes a new instance for each test method, so each test starts from a fresh unit
        // built from AlarmUnit.data().
        unit = new AlarmUnit(AlarmUnit.data());
    }

    /**
     * Integer.signum cuts any comparator result down to -1, 0 or 1, so the assertions hold
     * whatever magnitude the comparator returns.
     */
    private int compare(int column, TreeNodeImpl first, TreeNodeImpl second) {
        return Integer.signum(TreeNodeImpl.getColumnComparator(column).compare(first, second));
    }

    @Test
    public void comparatorsSortByNameStatusAndMonitored() {
        unit.setSensorInput(1, "on");
        Circuit[] circuits = unit.getCircuits();
        // By name "B" sorts after "A", giving 1, while the status column is expected to order the
        // same pair the other way, giving -1.
        CircuitNode notReady = new CircuitNode(unit.getLocalizer(), circuits[0], "B", true);
        CircuitNode ready = new CircuitNode(unit.getLocalizer(), circuits[2], "A", false);
        assertEquals(1, compare(TreeNodeImpl.NAME_COLUMN, notReady, ready));
        assertEquals(-1, compare(TreeNodeImpl.STATUS_COLUMN, notReady, ready));
        assertEquals(1, compare(TreeNodeImpl.MONITORED_COLUMN, notReady, ready));
        assertEquals(0, compare(TreeNodeImpl.MONITORED_COLUMN, ready, ready));
        // Column 3 lies past the three columns tested above, so getColumnComparator must throw
        // IllegalArgumentException for it.
        assertThrows(IllegalArgumentException.class, () -> compare(3, notReady, ready));
    }

    @Test
    public void columnWidthsOfBothPages() {
        AlarmCUView view = new AlarmCUView(unit, unit.getLocalizer());
        // Each page's widths add up to 800, the page width GUIConstants gives: 400 + 240 + 160 on
        // the overview, 560 + 120 + 120 on a circuit page; delta 0 demands exact values.
        assertArrayEquals(new double[] {400, 240, 160}, widths(view.getListColumns(view.overviewNode, null)), 0);
        TreeNodeImpl circuit = (TreeNodeImpl) view.overviewNode.getSubItems()[0];
        assertArrayEquals(new double[] {560, 120, 120}, widths(view.getListColumns(circuit, null)), 0);
        view.destroy();
    }

    private static double[] widths(KListColumn[] columns) {
        return Arrays.stream(columns).mapToDouble(KListColumn::getWidth).toArray();
    }
}
