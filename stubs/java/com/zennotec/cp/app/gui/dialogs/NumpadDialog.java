// Stand-in for the panel toolkit's NumpadDialog: a dialog with a header and number keys.
package com.zennotec.cp.app.gui.dialogs;

public class NumpadDialog extends KDialog {

    /** Only the renderer shows the OK button's text. */
    public void setOkButtonText(String text) {
    }

    public void setHeaderTitle(String title) {
        text = title;
    }
}
