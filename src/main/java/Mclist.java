/*
 * Shows rows of text cells as a table. Each row becomes one fixed-width line of a NewList, while
 * the raw row Vectors are kept in items in the same order, so an index means the same row in both.
 * The header label holds the column labels formatted the same way, with a sort flag on one column.
 * A press on the header is mapped to a column by character width and passed to the
 * McsortListeners. Double-clicks on the list reach the ActionListeners as this table's action
 * command.
 */
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The table of MclistWidget: a header of the column labels over the rows in a NewList, each cell
 * padded or cut to its column's width in characters.
 */
class Mclist extends Panel implements ActionListener {
    private NewList list;
    private Label header = new Label();
    private Vector labels, widths;
    private Vector items = new Vector();
    private Vector sortListeners = new Vector();
    private int sortColumn, sortDirection;
    private ActionListener actionListener;
    private String actionCommand;

    /**
     * The list is as wide as the formatted labels, that is, each column's width plus one
     * separating space; widths 10 and 4 give 11 + 5 = 16 characters.
     */
    Mclist(int colnum, int rownum, boolean multiple, Vector collabs, Vector colcharnumbers, int lines) {
        super(new BorderLayout());
        labels = collabs;
        widths = colcharnumbers;
        list = new NewList(lines, format(collabs).length(), multiple);
        add("North", header);
        add("Center", list);
        list.addActionListener(this);
        header.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // The x position divided by the width of 'W' gives the character column that
                // headerClicked maps to a table column.
                headerClicked(e.getX() / getFontMetrics(header.getFont()).charWidth('W'));
            }
        });
    }

    public void addNotify() {
        super.addNotify();
        header.setFont(list.getFont());  // the monospaced font of the list
    }

    // The cells of a row, each padded or cut to its width, one space apart
    private String format(Vector row) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < widths.size(); i++) {
            // A row shorter than the columns gets empty cells, and cells beyond the last column
            // are dropped.
            String cell = i < row.size() ? (String) row.elementAt(i) : "";
            b.append(format(cell, ((Integer) widths.elementAt(i)).intValue())).append(' ');
        }
        return b.toString();
    }

    /**
     * setLength cuts a longer cell or pads a shorter one with NUL chars, which become spaces; for
     * example, "a.txt" at width 10 becomes "a.txt" plus 5 spaces. A negative width counts as 0.
     */
    private static String format(String cell, int width) {
        StringBuffer b = new StringBuffer(cell);
        b.setLength(Math.max(width, 0));
        return b.toString().replace('\0', ' ');
    }

    /**
     * Takes each column's width plus its space off the character offset until it goes negative.
     * With widths 4 and 4, offset 6 gives 6 - 5 = 1, then 1 - 5 = -4, so column 1. Offsets past
     * the last column do nothing.
     */
    private void headerClicked(int chars) {
        for (int i = 0; i < widths.size(); i++) {
            chars -= ((Integer) widths.elementAt(i)).intValue() + 1;
            if (chars < 0) {
                // Pressing sortColumn again negates the direction; any other column starts at 1.
                setSortFlag(i, i == sortColumn ? -sortDirection : 1);
                for (int j = 0; j < sortListeners.size(); j++)
                    ((McsortListener) sortListeners.elementAt(j)).mcsortPerformed(new McsortEvent(this, i));
                return;
            }
        }
    }

    public void setSortFlag(int column, int direction) {
        sortColumn = column;
        sortDirection = direction;
        // The sort flag ends the column's label.
        Vector flagged = (Vector) labels.clone();
        int width = ((Integer) widths.elementAt(column)).intValue();
        // The label is fitted to one less than its width and then takes the flag, so the column
        // keeps its width. "B" at width 4 becomes "B  v" for a negative direction.
        flagged.setElementAt(format((String) labels.elementAt(column), width - 1) + (direction > 0 ? "^" : "v"), column);
        header.setText(format(flagged));
    }

    public void addMcsortListener(McsortListener l) {
        sortListeners.addElement(l);
    }

    public void addItemListener(ItemListener l) {
        list.addItemListener(l);
    }

    public void addActionListener(ActionListener l) {
        // The multicaster chains listeners, so every added listener is called in turn.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public void setActionCommand(String command) {
        actionCommand = command;
    }

    // A double-click on a row, told with the action command
    public void actionPerformed(ActionEvent e) {
        // Keeps the list event's id but gives this table as the source and the stored command.
        if (actionListener != null)
            actionListener.actionPerformed(new ActionEvent(this, e.getID(), actionCommand));
    }

    public void setEnabled(boolean b) {
        list.setEnabled(b);
    }

    // Empties the rows.
    public void removeAll() {
        items.removeAllElements();
        list.removeAll();
    }

    public void addItems(Vector rows) {
        for (int i = 0; i < rows.size(); i++)
            addItem((Vector) rows.elementAt(i));
    }

    public void addItem(Vector row) {
        // items and the list rows are changed together at the same index, here and in delItem and
        // modItem, to stay in step.
        items.addElement(row);
        list.add(format(row));
    }

    public void delItem(int index) {
        items.removeElementAt(index);
        list.remove(index);
    }

    public void modItem(int index, Vector row) {
        items.setElementAt(row, index);
        list.replaceItem(format(row), index);
    }

    public Vector getItems() {
        return items;
    }

    public void makeVisible(int index) {
        list.makeVisible(index);
    }

    public void clearSelection() {
        list.clearSelection();
    }

    public boolean hasSelection() {
        return list.hasSelection();
    }

    public void select(int[] indexes, int n) {
        for (int i = 0; i < n; i++)
            list.select(indexes[i]);
    }

    public int[] getSelectedIndexes() {
        return list.getSelectedIndexes();
    }

    // Sets the size in characters and lines.
    public void resize(int cols, int rows) {
        list.setCharSize(cols, rows);
    }
}
