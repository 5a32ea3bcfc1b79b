// Stand-in for the panel toolkit's BrowserSelectionListener: told of the item a Browser selects.
package com.zennotec.cp.app.gui.additional.browser;

import com.zennotec.cp.sys.utils.TreeNode;

public interface BrowserSelectionListener {

    void browserItemSelected(TreeNode item);
}
