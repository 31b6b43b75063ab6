import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Label;

/**
 * Children one under another. The labels of the children that must be aligned get the width of
 * the widest of them.
 */
class DownWidget extends SuitContainer {
    void place(GridBagConstraints c, int n) {
        c.gridx = 0;
        c.gridy = n;
    }

    public Dimension getPreferredSize() {
        Component[] kids = getComponents();
        int widest = 0;
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < kids.length; i++) {
                if (!(kids[i] instanceof SuitWidget) || !((SuitWidget) kids[i]).mustBeAligned())
                    continue;
                Label l = ((SuitWidget) kids[i]).wdgtLabel;
                Dimension d = l.getMinimumSize();
                if (pass == 0)
                    widest = Math.max(widest, d.width);
                else if (l.getPreferredSize().width != widest) {
                    l.setPreferredSize(new Dimension(widest, d.height));
                    l.invalidate();
                }
            }
        return super.getPreferredSize();
    }
}
