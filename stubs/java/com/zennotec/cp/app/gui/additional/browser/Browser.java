// Stand-in for the panel toolkit's Browser: shows the sub items of one TreeNode at a time in a list.
package com.zennotec.cp.app.gui.additional.browser;

import com.zennotec.cp.app.gui.basic.KComponent;
import com.zennotec.cp.app.gui.basic.KList;
import com.zennotec.cp.app.gui.basic.KListActionListener;
import com.zennotec.cp.app.gui.basic.KListColumn;
import com.zennotec.cp.app.gui.basic.KPanel;
import com.zennotec.cp.sys.utils.TreeNode;

import java.util.List;

public class Browser extends KPanel {

    private BrowserColumnProvider columnProvider;
    private BrowserSelectionListener selectionListener;
    private BrowserUtilProvider utilProvider;
    private TreeNode current;
    private TreeNode tapped;
    private KList list;

    /** A tapped row goes to the selection listener, and one with sub items is shown. */
    private final KListActionListener rowListener = new KListActionListener() {
        public void highlightChanged(KList source, int row, Object elementModel) {
            tapped = (TreeNode) elementModel;
        }

        public void selectionChanged(KList source, int row, int column, Object oldElementModel, boolean wasTouched) {
            selectionListener.browserItemSelected(tapped);
            if (tapped.hasSubItems()) {
                show(tapped);
            }
        }
    };

    public void init(BrowserColumnProvider columnProvider, BrowserSelectionListener selectionListener,
            BrowserUtilProvider utilProvider, TreeNode root) {
        this.columnProvider = columnProvider;
        this.selectionListener = selectionListener;
        this.utilProvider = utilProvider;
        show(root);
    }

    /** Asks the columns, the sub items and the cells of the current node again. */
    public void refresh() {
        show(current);
    }

    protected KList createList(KListColumn[] columns) {
        return new KList(columns, (list, element, column) ->
                columnProvider.getListCellComponent((TreeNode) element, column), true);
    }

    /** Input: back to the parent node, which is passed to the selection listener. */
    public void back() {
        TreeNode parent = current.getParent();
        if (parent != null) {
            show(parent);
            selectionListener.browserItemSelected(parent);
        }
    }

    private void show(final TreeNode node) {
        current = node;
        utilProvider.executeLongJob(() -> {
            TreeNode[] items = node.getSubItems();
            KList shown = createList(columnProvider.getListColumns(node, items));
            shown.setElements(items);
            shown.addKListActionListener(rowListener);
            children.remove(list);
            list = shown;
            add(list);
        }, "browse", null);
    }

    /** The current node's name above its list; the shell finds the browser in shown. */
    public String describe(List<KComponent> shown) {
        shown.add(this);
        return current.getName() + "\n" + super.describe(shown);
    }
}
