// Stand-in for the panel toolkit's KPanel: a component that holds others in order.
package com.zennotec.cp.app.gui.basic;

import java.util.ArrayList;
import java.util.List;

public class KPanel extends KScrollableComponent {

    protected final List<KComponent> children = new ArrayList<>();

    public KPanel() {
    }

    /** The name only tells panels apart in the real toolkit. */
    public KPanel(String name) {
    }

    public void add(KComponent child) {
        children.add(child);
    }

    /** One line for each visible child that shows something. */
    public String describe(List<KComponent> shown) {
        List<String> lines = new ArrayList<>();
        for (KComponent child : children) {
            String line = child.isVisible() ? child.describe(shown) : "";
            if (!line.isEmpty()) {
                lines.add(line);
            }
        }
        return String.join("\n", lines);
    }
}
