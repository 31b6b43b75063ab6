import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.Stack;

/**
 * A window of the server's: its widgets in a DownWidget, over a status line that shows the help
 * text of the widget under the pointer.
 */
class SuitWindow extends Frame implements AWTEventListener {
    private static Stack windowStack = new Stack();
    private Label status = new Label();
    DownWidget body = new DownWidget();

    public SuitWindow(String title) {
        super(title);
        add("Center", body);
        add("South", status);
        windowStack.push(this);
        Toolkit.getDefaultToolkit().addAWTEventListener(this, AWTEvent.MOUSE_EVENT_MASK);
        pack();
        show();
    }

    // The open windows, newest on top
    public Stack getWindowStack() {
        return windowStack;
    }

    public void mustUpdateWindow() {
        pack();
    }

    public void eventDispatched(AWTEvent e) {
        if (e.getID() != MouseEvent.MOUSE_ENTERED)
            return;
        String help = null;
        Component c = (Component) e.getSource();
        for (; c != null && c != this; c = c.getParent())
            if (help == null && c instanceof SuitWidget)
                help = ((SuitWidget) c).pfh;
        if (c == this)
            status.setText(help == null ? "" : help);
    }
}
