// Stand-in for the panel toolkit's PINDialog: asks for a PIN; getPin is the one entered, or -1.
package com.zennotec.cp.app.gui.dialogs;

import com.zennotec.cp.app.gui.basic.KComponent;

public class PINDialog extends NumpadDialog {

    private volatile int pin = -1;

    public PINDialog(KComponent owner, String title) {
        setHeaderTitle(title);
    }

    /** The level only orders dialogs on the real screen. */
    public void setLevel(int level) {
    }

    public int getPin() {
        return pin;
    }

    public void showDialog() {
        pin = -1;
        super.showDialog();
    }

    /** Input: the user types the PIN and presses OK. */
    public void enter(int pin) {
        this.pin = pin;
        hideDialog();
    }
}
