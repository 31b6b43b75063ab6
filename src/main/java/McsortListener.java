/**
 * Told when a column header of an Mclist is clicked.
 */
interface McsortListener {
    void mcsortPerformed(McsortEvent e);
}
