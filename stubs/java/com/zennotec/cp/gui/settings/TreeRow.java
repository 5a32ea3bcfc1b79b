// Stand-in for the settings application's TreeRow: a row of the settings tree.
package com.zennotec.cp.gui.settings;

public interface TreeRow {
}
