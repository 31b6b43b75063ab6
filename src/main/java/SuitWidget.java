import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.util.Hashtable;

/**
 * Base of the widgets: reads the widget's name and label, and holds what every widget shares.
 */
class SuitWidget extends Panel {
    // The command words, and the numbers that executeCmd switches on
    static Hashtable cmds = new Hashtable();

    static {
        String[] words = {"label", "value", "enable", "disable", "getValue", "pfh", "setSelection",
                "curSelection", "addItem", "delItem", "modItem", "setView", "resize"};
        for (int i = 0; i < words.length; i++)
            cmds.put(words[i], new Integer(i));
        cmds.put("valueList", new Integer(15));
    }

    protected Comm stdio;
    protected SuitWindow w;
    protected String name;
    protected Label wdgtLabel;
    protected GridBagConstraints constraints = new GridBagConstraints();
    protected boolean isEnabled = true;
    String pfh;  // help text for the status line

    public SuitWidget(Comm stdio, SuitWindow w) {
        this.stdio = stdio;
        this.w = w;
        setLayout(new BorderLayout());
        name = stdio.nextWord();
        wdgtLabel = new Label(stdio.nextWord());
        add("West", wdgtLabel);
    }

    public void setLabel(String text) {
        wdgtLabel.setText(text);
        w.mustUpdateWindow();
    }

    public void setPFH(String text) {
        pfh = text;
    }

    public boolean mustBeAligned() {
        return true;
    }

    public void executeCmd() {
    }
}
