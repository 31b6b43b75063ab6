import java.awt.GridBagConstraints;

/**
 * Children side by side.
 */
class AcrossWidget extends SuitContainer {
    void place(GridBagConstraints c, int n) {
        c.gridx = n;
        c.gridy = 0;
    }
}
