/*
 * Holds a widget's Pushbuttons in a grid with a given number of rows. It reads their names from
 * the server as a braced list, then enables or disables them together or finds one by its full
 * name.
 */
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * A panel of Pushbuttons in a given number of rows.
 */
class Buttonbox extends Panel {
    private Comm stdio;
    private Hashtable buttons = new Hashtable();

    Buttonbox(Comm stdio, SuitWindow w) {
        this(stdio, w, 1);
    }

    /**
     * With 0 columns, the row count fixes the grid and the buttons spread over as many columns as
     * they need; for example, 5 buttons in 2 rows take 3 columns.
     */
    Buttonbox(Comm stdio, SuitWindow w, int rows) {
        super(new GridLayout(rows, 0));
        this.stdio = stdio;
    }

    // Reads { <button> ... }, each a full name.
    public void getButtons() {
        stdio.nextBegin();
        // nextToken leaves the token untaken, so sval returns this token's text rather than
        // reading another. A name met twice keeps only the later button in the table, but both are
        // added to the panel.
        while (stdio.nextToken() != '}') {
            String name = stdio.sval();
            Pushbutton b = new Pushbutton(stdio, name);
            buttons.put(name, b);
            add(b);
        }
    }

    public void enable() {
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).enable();
    }

    public void disable() {
        for (int i = 0; i < getComponentCount(); i++)
            getComponent(i).disable();
    }

    public Pushbutton getButton(String name) {
        return (Pushbutton) buttons.get(name);
    }
}
