// Stand-in for the settings application's SingleEntry: the service of one entry in the settings tree.
package com.zennotec.cp.gui.settings;

import com.zennotec.cp.app.gui.basic.KComponent;

public interface SingleEntry {

    String[] getTreePath();

    String[] getNodesDisplayNames();

    KComponent createPanel();

    void setTreeRow(TreeRow tree);

    void destroyPanel(KComponent panel);
}
