/*
 * Shows an enumerated value as radio buttons, one per item in a single column. They share one
 * CheckboxGroup, so at most one is on.
 */
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.util.Vector;

/**
 * The radio look: a Checkbox group, one item a line.
 */
class SmallEnum implements EnumeratedInterface {
    private CheckboxGroup group = new CheckboxGroup();
    private Checkbox[] boxes;

    SmallEnum(SuitWidget wdgt, Comm stdio, String name, Label label, Vector items) {
        // Zero rows and one column let the grid grow one row per item.
        Panel p = new Panel(new GridLayout(0, 1));
        boxes = new Checkbox[items.size()];
        for (int i = 0; i < boxes.length; i++)
            p.add(boxes[i] = new Checkbox((String) items.elementAt(i), group, false));
        wdgt.add("West", label);
        wdgt.add("Center", p);
    }

    public void setValue(int index) {
        group.setSelectedCheckbox(boxes[index]);
    }

    public void sendValue(Comm stdio) {
        // Scans down from the last box to the one that is on. If none is on, as before any
        // setValue, it sends -1.
        int i = boxes.length - 1;
        while (i >= 0 && !boxes[i].getState())
            i--;
        stdio.sendLine(Integer.toString(i));
    }

    public void enable() {
        for (int i = 0; i < boxes.length; i++)
            boxes[i].enable();
    }

    public void disable() {
        for (int i = 0; i < boxes.length; i++)
            boxes[i].disable();
    }
}
