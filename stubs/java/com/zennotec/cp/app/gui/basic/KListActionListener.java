// Stand-in for the panel toolkit's KListActionListener: told of a row tap, highlight first.
package com.zennotec.cp.app.gui.basic;

public interface KListActionListener {

    void highlightChanged(KList source, int row, Object elementModel);

    void selectionChanged(KList source, int row, int column, Object oldElementModel, boolean wasTouched);
}
