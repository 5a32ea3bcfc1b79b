// Stand-in for the panel toolkit's KCheckBox: a press flips it before the listeners hear of it.
package com.zennotec.cp.app.gui.basic;

public class KCheckBox extends KActionComponent {

    private boolean checked;

    public KCheckBox() {
    }

    public KCheckBox(String text) {
        this.text = text;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void press() {
        if (isEnabled() && isVisible()) {
            checked = !checked;
        }
        super.press();
    }

    protected String label() {
        return ((checked ? "[x] " : "[ ] ") + super.label()).trim();
    }
}
