/*
 * Shows an enumerated value as a Choice of the items beside the label. The value sent to the
 * server is the selected index.
 */
import java.awt.Choice;
import java.awt.Label;
import java.util.Vector;

/**
 * The option look: a Choice.
 */
class MediumEnum implements EnumeratedInterface {
    private Choice choice = new Choice();

    MediumEnum(SuitWidget wdgt, Comm stdio, String name, Label label, Vector items) {
        for (int i = 0; i < items.size(); i++)
            choice.add((String) items.elementAt(i));
        wdgt.add("West", label);
        wdgt.add("Center", choice);
    }

    public void setValue(int index) {
        choice.select(index);
    }

    public void sendValue(Comm stdio) {
        // A Choice selects its first item when it is added, so this sends 0 until a pick; with no
        // items it sends -1.
        stdio.sendLine(Integer.toString(choice.getSelectedIndex()));
    }

    public void enable() {
        choice.enable();
    }

    public void disable() {
        choice.disable();
    }
}
