// Stand-in for the panel toolkit's NumpadDialog: a dialog with a header and number keys.
package com.zennotec.cp.app.gui.dialogs;

public class NumpadDialog extends KDialog {

    private String okButtonText;

    public void setOkButtonText(String text) {
        okButtonText = text;
    }

    public void setHeaderTitle(String title) {
        text = title;
    }
}
