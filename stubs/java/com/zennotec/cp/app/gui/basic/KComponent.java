// Stand-in for the panel toolkit's KComponent: it keeps its text, image, width and states; nothing is drawn.
package com.zennotec.cp.app.gui.basic;

import com.trolltech.qt.core.QSizeF;

import java.util.List;

public class KComponent {

    public static final int ALIGNMENT_LEFT = 0x1;
    public static final int ALIGNMENT_HCENTER = 0x4;
    public static final int ALIGNMENT_VCENTER = 0x80;

    protected String text;
    protected Object icon;
    private boolean enabled = true;
    private boolean visible = true;
    private boolean destroyed;
    private double width;

    /** Calls release() the first time only. */
    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            release();
        }
    }

    protected void release() {
    }

    public void setSize(QSizeF size) {
        setWidth(size.width());
        setHeight(size.height());
    }

    /** Where a component sits, and how high it is, only matter to the renderer. */
    public void setPos(double x, double y) {
    }

    public void setPosition(double x, double y) {
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setHeight(double height) {
    }

    public void setBounds(double x, double y, double width, double height) {
        setPos(x, y);
        setWidth(width);
        setHeight(height);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** What a user's access level allows is the panel's, which is not rebuilt here. */
    public void setAccessLevel(int accessLevel) {
    }

    /** Mouse events, alignment and drawing are the renderer's, which is not rebuilt here. */
    public void setPropagateMouseEvents(boolean propagate) {
    }

    public void setHorizontalAlignment(int alignment) {
    }

    public void setVerticalAlignment(int alignment) {
    }

    /**
     * For the shell: what this component shows, as text; it adds what a user can act on to shown.
     */
    public String describe(List<KComponent> shown) {
        return label();
    }

    protected String label() {
        return ((icon == null ? "" : "<" + icon + "> ") + (text == null ? "" : text)).trim();
    }
}
