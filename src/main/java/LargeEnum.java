/*
 * Shows an enumerated value as a button labelled with the current item. A press opens a pop-up
 * List of the items through showList; a pick there sets the value, closes the pop-up and sends the
 * server a changeCB line with the widget's name.
 */
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Stack;
import java.util.Vector;

/**
 * The combo look: a Button showing the current item, which opens a list of the items.
 */
class LargeEnum implements EnumeratedInterface, ItemListener {
    private Button button = new Button();
    private Comm stdio;
    private String name;
    private Vector items;
    private Stack windows;
    /**
     * Stays -1 until setValue is first called, so sendValue reports -1 for a value never set.
     */
    private int value = -1;
    private Window listWindow;

    LargeEnum(SuitWidget wdgt, Comm stdio, String name, Label label, Vector items, Stack windows) {
        this.stdio = stdio;
        this.name = name;
        this.items = items;
        this.windows = windows;
        wdgt.add("West", label);
        wdgt.add("Center", button);
    }

    // Opens the list under the button, in a window owned by the newest window.
    public void showList() {
        // Only one pop-up is open at a time; a second showList replaces the first.
        if (listWindow != null)
            listWindow.dispose();
        // At most 10 rows show at once and longer lists scroll; for example, 8 items give 8 rows
        // and 12 give 10.
        List list = new List(Math.min(items.size(), 10));
        for (int i = 0; i < items.size(); i++)
            list.add((String) items.elementAt(i));
        list.addItemListener(this);
        // Stack.peek throws on an empty stack, and the cast requires the newest window to be a
        // Frame.
        listWindow = new Window((Frame) windows.peek());
        listWindow.add(list);
        Point p = button.getLocationOnScreen();
        listWindow.setLocation(p.x, p.y + button.getSize().height);
        listWindow.pack();
        listWindow.show();
    }

    public void itemStateChanged(ItemEvent e) {
        setValue(((List) e.getSource()).getSelectedIndex());
        // The pop-up is closed and cleared before the server is told, so a later showList starts
        // from no window.
        listWindow.dispose();
        listWindow = null;
        stdio.sendLine(name + " changeCB");
    }

    public void setValue(int index) {
        value = index;
        button.setLabel((String) items.elementAt(index));
    }

    public void sendValue(Comm stdio) {
        stdio.sendLine(Integer.toString(value));
    }

    public void enable() {
        button.enable();
    }

    public void disable() {
        button.disable();
    }
}
