// Stand-in for the panel toolkit's KActionComponent: a component that can be pressed.
package com.zennotec.cp.app.gui.basic;

import com.zennotec.cp.app.gui.skin.image.KMultipartImage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class KActionComponent extends KScrollableComponent {

    private final List<KActionListener> listeners = new CopyOnWriteArrayList<>();

    public void addKActionListener(KActionListener listener) {
        listeners.add(listener);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcon(KMultipartImage image) {
        icon = image;
    }

    /** Input: a short press, which reaches the listeners of an enabled, visible component. */
    public void press() {
        if (isEnabled() && isVisible()) {
            for (KActionListener listener : listeners) {
                listener.releasedShort(new KAction());
            }
        }
    }

    /** Numbered by its place among the action components shown. */
    public String describe(List<KComponent> shown) {
        shown.add(this);
        long number = shown.stream().filter(KActionComponent.class::isInstance).count();
        return "[" + number + "] " + label() + (isEnabled() ? "" : " (disabled)");
    }
}
