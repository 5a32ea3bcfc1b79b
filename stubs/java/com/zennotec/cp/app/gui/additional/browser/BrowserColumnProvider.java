// Stand-in for the panel toolkit's BrowserColumnProvider: the columns and cells of a Browser's list.
package com.zennotec.cp.app.gui.additional.browser;

import com.zennotec.cp.app.gui.basic.KListColumn;
import com.zennotec.cp.app.gui.basic.KScrollableComponent;
import com.zennotec.cp.sys.utils.TreeNode;

public interface BrowserColumnProvider {

    KListColumn[] getListColumns(TreeNode parent, TreeNode[] children);

    KScrollableComponent getListCellComponent(TreeNode item, int column);
}
