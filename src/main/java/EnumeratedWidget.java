/*
 * Builds a single-choice widget from a brace-delimited token stream read through Comm, and picks a
 * radio, option or combo presentation from an optional style word or from the number of items. The
 * constructor and setValueList both go through buildEnumUI. It reads the style, the item list and
 * the initial index, then sets the grid constraints for the chosen presentation. Later commands
 * reach executeCmd, which maps a keyword through cmds to a case and then consumes the end of the
 * line. A user action sends a "changeCB" line back, except in the combo style, where it opens the
 * list instead.
 */
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.StreamTokenizer;
import java.util.Vector;

class EnumeratedWidget extends SuitWidget {
    /**
     * Item labels in stream order; a value passed to setValue is an index into this vector.
     */
    protected Vector displayStrings;
    /**
     * One of "radio", "option" or "combo" once built; null before a build means the style is
     * chosen from the item count.
     */
    private String styleHint;
    /**
     * Replaced with a new presentation object on every rebuild.
     */
    private EnumeratedInterface enumUI;

    public EnumeratedWidget(Comm stdio, SuitWindow w) {
        super(stdio, w);
        buildEnumUI();
        stdio.nextEOL();
    }

    private void buildEnumUI() {
        int token;
        // get display type of Enumerated object, and print options string
        token = stdio.nextToken();
        // An optional leading word sets the style, and the opening brace of the item list follows
        // it; otherwise the token just read must itself be that brace.
        if ((token == 1) || (token == StreamTokenizer.TT_WORD)) { //string
            styleHint = stdio.sval();
            stdio.nextBegin();
        } else {
            Assert.notFalse(token == '{', "Expecting a begin token but got: " +
                    stdio._typeToString(token));
        }

        // get the items in the list
        token = stdio.nextToken();
        displayStrings = new Vector();
        // An empty list leaves displayStrings empty, and with no style word the size 0 selects
        // "radio".
        if (token == '}') // No display items.
        {
        } else {
            while (token != '}') {
                displayStrings.addElement(stdio.sval());
                token = stdio.nextToken();
            }
        }

        // For example, 3 items give "radio", 10 give "option" and 30 give "combo".
        if (styleHint == null) {
            int siz = displayStrings.size();
            if (siz <= 4)
                styleHint = "radio";
            else if (siz <= 24)
                styleHint = "option";
            else
                styleHint = "combo";
        }

        constraints.weighty = 0.0;
        constraints.weightx = 1.0;
        // These defaults stretch the widget across its cell; the radio case below overrides them
        // to keep its natural size, anchored west.
        constraints.fill = GridBagConstraints.HORIZONTAL;

        if (styleHint.equals("radio")) {
            enumUI = new SmallEnum(this, stdio, name, wdgtLabel, displayStrings);
            constraints.weightx = 0.0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.fill = GridBagConstraints.NONE;
        } else if (styleHint.equals("option")) {
            enumUI = new MediumEnum(this, stdio, name, wdgtLabel, displayStrings);
        } else // must be "combo"
        {
            // Any other hint, including an unrecognised style word, ends up here; LargeEnum also
            // receives the window stack.
            enumUI = new LargeEnum(this, stdio, name, wdgtLabel, displayStrings, w.getWindowStack());
        }
        // The number after the list is the initial index; setValue(int) ignores it when it is out
        // of range.
        setValue(stdio.nextNumber());
        // Rebuilding creates a fresh enumUI, so a disabled state has to be applied again.
        if (!isEnabled)
            disable();
    }

    public boolean handleEvent(Event evt) {
        if (evt.id == Event.ACTION_EVENT) {
            if (styleHint.equals("combo")) {
                ((LargeEnum) enumUI).showList();
                return true;
            } else {
                // The window gets a wait cursor and is disabled before the callback line is sent,
                // so input stays blocked until something enables it again.
                w.setCursor(Frame.WAIT_CURSOR);
                w.disable();
                stdio.sendLine(name + " changeCB");
                return super.handleEvent(evt);
            }
        } else
            return super.handleEvent(evt);
    }

    public void executeCmd() {
        switch (((Integer) cmds.get(stdio.nextWord())).intValue()) {
            case 0: // label
                setLabel(stdio.nextWord());
                break;
            case 1: // value
                setValue();
                break;
            case 2: // enable
                // isEnabled is kept in step so that a later rebuild through setValueList restores
                // the same state.
                isEnabled = true;
                enable();
                break;
            case 3: // disable
                isEnabled = false;
                disable();
                break;
            case 4: // get value
                sendValue();
                break;
            case 5: // pfh
                setPFH(stdio.nextWord());
                break;
            case 15: // value list
                setValueList();
                break;
        }
        stdio.nextEOL();
    }

    public void setValueList() {
        displayStrings.removeAllElements();
        // Walks up to the nearest DownWidget or AcrossWidget ancestor, which holds this widget in
        // a GridBagLayout.
        Component tmp = getParent();
        while (tmp != null && !(tmp instanceof DownWidget)
                && !(tmp instanceof AcrossWidget))
            tmp = tmp.getParent();
        Assert.notFalse(tmp != null, "couldn't find parent of enum: " + name);
        SuitContainer parent = (SuitContainer) tmp;
        // The constraints are read while the widget is still in the parent, and buildEnumUI then
        // adjusts them before the widget is put back.
        constraints = ((GridBagLayout) parent.getLayout()).getConstraints(this);
        removeAll();
        parent.removeWdgt(this);
        // Clearing the hint lets the new stream choose the style again, either from its style word
        // or from the new item count.
        styleHint = null;
        buildEnumUI();
        parent.replaceWdgt(this);
        w.mustUpdateWindow();              // update the whole window
    }

    public void setValue() {
        setValue(stdio.nextNumber());
    }

    public void sendValue() {
        enumUI.sendValue(stdio);
    }

    /**
     * With 3 items only 0, 1 and 2 are applied; -1 or 3 leave the current choice unchanged.
     */
    private void setValue(int val) {
        if (val >= 0 && val < displayStrings.size())
            enumUI.setValue(val);
    }

    public void enable() {
        enumUI.enable();
    }

    public void disable() {
        enumUI.disable();
    }

    public boolean mustBeAligned() {
        // A radio group keeps its natural size, so it is left out of column alignment.
        return (!styleHint.equals("radio"));
    }
}
