import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;

/**
 * A panel of widgets in a GridBagLayout. Each child's place is kept in its own constraints, so
 * removeWdgt then replaceWdgt puts it back where it was.
 */
abstract class SuitContainer extends Panel {
    GridBagConstraints constraints = new GridBagConstraints();

    public SuitContainer() {
        setLayout(new GridBagLayout());
    }

    // Sets the place of the next child in c.
    abstract void place(GridBagConstraints c, int n);

    public void addWdgt(Component child, GridBagConstraints c) {
        place(c, getComponentCount());
        add(child, c);
    }

    public void removeWdgt(SuitWidget child) {
        remove(child);
    }

    public void replaceWdgt(SuitWidget child) {
        add(child, child.constraints);
    }
}
