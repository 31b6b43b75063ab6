import java.awt.Button;
import java.awt.Event;

/**
 * A button of a Buttonbox, known by its full name and labelled by what follows the last dot.
 */
class Pushbutton extends Button {
    private Comm stdio;
    private String name;

    Pushbutton(Comm stdio, String name) {
        super(name.substring(name.lastIndexOf('.') + 1));
        this.stdio = stdio;
        this.name = name;
    }

    public boolean action(Event evt, Object arg) {
        invoke();
        return true;
    }

    public void invoke() {
        stdio.sendLine(name + " activateCB");
    }
}
