/*
 * Base node for the alarm view's tree: it holds a name, a monitored flag, a parent link and a
 * child list created on first use, and serves them through the TreeNode interface. update walks
 * the subtree depth-first, so subclasses can refresh themselves and their descendants. The column
 * constants index the cells built by getListCellComponent and pick the sort key in
 * getColumnComparator. Subclasses supply the cells and the status text, and can bind a checkbox to
 * the monitored flag.
 */
package com.zennotec.cp.impl.gui.alarmcu.view;

import com.zennotec.cp.app.gui.basic.KAction;
import com.zennotec.cp.app.gui.basic.KActionAdapter;
import com.zennotec.cp.app.gui.basic.KCheckBox;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;
import com.zennotec.cp.sys.utils.TreeNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

// wrapped list elements
public class TreeNodeImpl implements TreeNode {

    /** Displayed column indexes. */
    public static final int NAME_COLUMN = 0;
    public static final int STATUS_COLUMN = 1;
    public static final int MONITORED_COLUMN = 2;

    protected final String name;

    protected boolean isMonitored;

    protected TreeNode parent;

    protected List children;

    public TreeNodeImpl(final String name, final boolean isMonitored) {
        this.name = name;
        this.isMonitored = isMonitored;
    }

    public void update() {
        final TreeNode[] children = getSubItems();
        if (children == null) {
            return ;
        }
        // The cast holds for children added through addChild, which accepts only TreeNodeImpl.
        for (int i = 0; i < children.length; i++) {
            ((TreeNodeImpl)children[i]).update();
        }
    }

    public void addChild(TreeNodeImpl child) {
        if (children == null) {
            // The list exists only after the first child is added; removeChildren sets it back to
            // null.
            children = new ArrayList();
        }
        children.add(child);
        child.parent = this;
    }

    public String getName() {
        return name;
    }

    public TreeNode getParent() {
        return parent;
    }

    public boolean hasSubItems() {
        return children != null && children.size() > 0;
    }

    public TreeNode[] getSubItems() {
        if (children == null) {
            return new TreeNode[0];
        }

        // Returns a fresh array, so callers that change it do not alter the node's children.
        return (TreeNode[])children.toArray(
            new TreeNode[children.size()]);
    }

    public String toString() {
        return new StringBuffer().append("TreeNodeImpl [")
            .append(name != null ? "name=" + name : "").append("]").toString();
    }

    public KScrollableComponent getListCellComponent(int column) {
        throw new UnsupportedOperationException();
    }

    /**
     * Removes all this tree node children.
     */
    public void removeChildren() {
        children = null;
    }

    /**
     * Provides a comparator for the given column.
     */
    public static Comparator getColumnComparator(final int column) {
        return new Comparator() {
            public int compare(Object o1, Object o2) {
                final TreeNodeImpl n1 = (TreeNodeImpl)o1;
                final TreeNodeImpl n2 = (TreeNodeImpl)o2;
                if (column == NAME_COLUMN) {
                    return n1.name.compareTo(n2.name);
                } else if (column == STATUS_COLUMN) {
                    // Sorts by the text getStatus returns, which subclasses supply.
                    return n1.getStatus().compareTo(n2.getStatus());
                } else if (column == MONITORED_COLUMN) {
                    // Through compareBoolean, an unmonitored node sorts before a monitored one:
                    // compareBoolean(false, true) gives -1.
                    return compareBoolean(n1.isMonitored, n2.isMonitored);
                } else {
                    // The column is checked on each comparison, so an unknown index fails only
                    // once a sort compares two nodes.
                    throw new IllegalArgumentException("Unknown column index: " + column);
                }
            }
        };
    }

    protected String getStatus() {
        // override if need be
        return null;
    }

    private static int compareBoolean(final boolean n1, final boolean n2) {
        return (n1 == n2) ? 0 : (n1 ? 1 : -1);
    }

    protected void addMonitoredCheckboxListener(final KCheckBox checkbox) {
        checkbox.addKActionListener(new KActionAdapter() {
            public void releasedShort(KAction action) {
                // Copies the box's state into this node's flag on both short and long release, so
                // sorting by the monitored column follows the UI.
                isMonitored = checkbox.isChecked();
            }
            public void releasedLong(KAction action) {
                releasedShort(action);
            }
        });
    }
}
