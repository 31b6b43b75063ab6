/*
 * Shows a multi-column table that is driven by a token stream from Comm. The constructor reads, in
 * order, the button rows, the column descriptors, the names of buttons that need a selection, the
 * selection mode, the single- and double-click button names, then the rows, the selection and the
 * view. Clicks are forwarded by invoking a named button or by sending a "singleClkCB" or
 * "doubleClkCB" line, and a header sort sends "_columnSort" with that column's key. Later commands
 * arrive through executeCmd, which reuses the same readers and then runs updateButtons. The
 * programmedSelect and loadingRows flags silence event handling while the code itself is changing
 * the list.
 */
import java.awt.Event;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

// Specialized list widget for multiple column lists (tables)
// There will be a number of small changes in attributes, so ListWidget can't
// be easily subclassed.

class MclistWidget extends SuitWidget implements java.awt.event.ItemListener,
        java.awt.event.ActionListener, McsortListener {
    /**
     * Buttons to disable when no row is selected; it stays null when none were named, and
     * updateButtons then stops early.
     */
    private Vector needSelect = null;
    private Mclist lst;
    private Buttonbox bbox;
    /**
     * Both click buttons are null when their names are not found in bbox; the matching callback
     * line is sent instead.
     */
    private Pushbutton doubleClk;
    private Pushbutton singleClk;

    // Number of columns and rows
    private int colnum, rownum, rows;

    private boolean programmedSelect = false; // true to supress events

    // add colnum elements to first for each column, elements are names, and last is # chars wide
    Vector collabs, colcharnumbers, hcat;

    /**
     * True only during setValue, so that updateButtons leaves the buttons alone while rows are
     * being replaced.
     */
    private boolean loadingRows = false;

    public MclistWidget(Comm stdio, SuitWindow w) {
        super(stdio, w);

        // A "1.0" stream has no row count before the button box; later versions send one first.
        if (stdio.getVersion().equals("1.0")) {
            bbox = new Buttonbox(stdio, w);  // nested subordinate
        } else {
            rows = stdio.nextNumber();
            bbox = new Buttonbox(stdio, w, rows);
        }
        add("North", wdgtLabel); // overwrite default

        add("South", bbox);
        constraints.fill = GridBagConstraints.BOTH;


        // The visible line count and the row count are passed to Mclist below.
        int lines = stdio.nextNumber();
        rownum = stdio.nextNumber();
        colnum = 0;

        hcat = new Vector();
        collabs = new Vector();
        colcharnumbers = new Vector();

        stdio.nextBegin();
        int token = stdio.nextToken();
        // Each column descriptor adds one entry to hcat, collabs and colcharnumbers, so colnum
        // always equals their common size.
        if (token != '}') {
            while (token != '}') {
                hcat.addElement(stdio.sval());
                stdio.nextWord(); // just eat the type for now
                collabs.addElement(stdio.sval());
                colcharnumbers.addElement(new Integer(stdio.nextNumber()));
                token = stdio.nextToken();
                colnum++;
            }
        }

        // eat button labels. will have to match these names to
        // buttons later
        bbox.getButtons();

        stdio.nextBegin();
        token = stdio.nextToken();
        if (token != '}') {
            Pushbutton b;

            while (token != '}') {
                // Button names are qualified with this widget's name, and names without a matching
                // button are skipped.
                b = bbox.getButton(name + "." + stdio.sval());
                if (b != null) {
                    if (needSelect == null)
                        needSelect = new Vector();
                    needSelect.addElement(b);
                }
                token = stdio.nextToken();
            }
        }

        // Any word other than "multiple" gives a single-selection list.
        if (stdio.nextWord().equals("multiple")) {
            lst = new Mclist(colnum, rownum, true, collabs, colcharnumbers, lines);
        } else {
            lst = new Mclist(colnum, rownum, false, collabs, colcharnumbers, lines);
        }
        lst.setSortFlag(0, 1);         // sort the first column by default
        lst.addItemListener(this);
        lst.addActionListener(this);
        // The action command lets actionPerformed tell a double-click apart from other actions.
        lst.setActionCommand("dbclicked");
        lst.addMcsortListener(this);
        add("Center", lst);

        singleClk = bbox.getButton(name + "." + stdio.nextWord());
        doubleClk = bbox.getButton(name + "." + stdio.nextWord());

        setValue();  // have to setValue first so the buttons refer to selection
        // The selection list follows the rows in the stream, so it is read after setValue has
        // loaded those rows.
        setSelection();
        setView();  // must do setView after setValue so we know size of data
        stdio.nextEOL();

        // Runs after all reading so that the initial button states reflect the initial selection.
        updateButtons();
    }

    public void addNotify() {
        super.addNotify();
        Font f = getFont();
        int size = f.getSize();
        int style = f.getStyle();
        // Only the label's font is replaced; it keeps the inherited style and size and switches
        // the family to Monospaced.
        wdgtLabel.setFont(new Font("Monospaced", style, size));
    }

    public boolean handleEvent(Event evt) {
        switch (evt.id) {
            case Event.KEY_PRESS:
                // Every key press refreshes the buttons before default handling; Enter has no
                // extra action.
                updateButtons();
                if (evt.key == '\n') {
                }
                break;
        }
        return super.handleEvent(evt);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals("dbclicked")) {
            updateButtons();
            // Callbacks fire only while enabled, but the buttons are refreshed either way.
            if (isEnabled) {
                if (doubleClk != null)
                    doubleClk.invoke();
                else
                    stdio.sendLine(name + " doubleClkCB");
            }
        }
    }

    public void mcsortPerformed(McsortEvent e) {
        int col = e.getColumn();
        // The column index is mapped to the key read for that column; for example, column 0 sends
        // the first descriptor's key.
        String colstr = (String) hcat.elementAt(col);
        stdio.sendLine(name + " _columnSort " + colstr);
    }

    public void itemStateChanged(ItemEvent e) {
        // Selections made by setSelection are ignored here, so they send no callbacks.
        if (!programmedSelect) {
            switch (e.getID()) {
                case ItemEvent.ITEM_STATE_CHANGED:
                    updateButtons();
                    if (isEnabled) {
                        if (singleClk != null)
                            singleClk.invoke();
                        else
                            stdio.sendLine(name + " singleClkCB");
                    }
                    break;
                case Event.LIST_DESELECT:
                    updateButtons();
                    break;
            }
        }
    }

    /**
     * While rows load it does nothing; when disabled it disables the whole box; otherwise it
     * enables the box and then disables each needSelect button if no row is selected.
     */
    private synchronized void updateButtons() {
        if (loadingRows)
            return;
        else if (!isEnabled) {
            bbox.disable();
            return;
        } else {
            bbox.enable();
        }
        if (needSelect == null)
            return;
        boolean hasIndex = lst.hasSelection();
        int siz = needSelect.size();
        for (int i = 0; i < siz; i++) {
            Pushbutton b = (Pushbutton) needSelect.elementAt(i);
            if (!hasIndex && b != null) b.disable();
        }
    }

    // Read a braced list of rows, each a braced list of strings,
    // and load them into the list.
    public void setValue() {
        loadingRows = true;
        lst.removeAll();
        int opened = 0;
        int closed = 0;

        // opened counts opening braces and closed counts closing ones, so the loop ends when they
        // balance. For example, with "{ {a b} {c} }" both reach 3.
        stdio.nextBegin();
        opened++;

        int token = stdio.nextToken();
        if (token != '}') {
            Vector rowList = new Vector();
            opened++;
            // Each row adds one to closed, and the token after it is either the outer closing
            // brace or the next row's opening brace. For "{ {a b} {c} }": after "a b", closed is 1
            // and "{" makes opened 3; after "c", closed is 2 and "}" makes it 3, so the loop
            // stops.
            while (opened != closed) {
                Vector row = new Vector();
                token = stdio.nextToken();

                if (token != '}') {
                    while (token != '}') {
                        row.addElement(stdio.sval());
                        token = stdio.nextToken();
                    }
                }
                closed++;

                row.trimToSize();
                rowList.addElement(row);
                token = stdio.nextToken();

                if (token == '}')
                    closed++;
                else
                    opened++;
            }
            // All rows are added in one call; an empty "{ }" only leaves the list cleared.
            lst.addItems(rowList);
        }
        loadingRows = false;
    }

    // Sends the rows in the form that value takes.
    public void sendValue() {
        Vector items = lst.getItems();
        StringBuffer rslt = new StringBuffer("{");
        for (int i = 0; i < items.size(); i++) {
            Vector row = (Vector) items.elementAt(i);
            rslt.append(" {");
            for (int j = 0; j < row.size(); j++) {
                String cell = (String) row.elementAt(j);
                // Empty cells and cells containing a space are double-quoted, so the rows [a, b c]
                // and [""] give { { a "b c" } { "" } }.
                rslt.append(cell.indexOf(' ') < 0 && cell.length() > 0 ? " " + cell : " \"" + cell + "\"");
            }
            rslt.append(" }");
        }
        stdio.sendLine(rslt.append(" }").toString());
    }

    public void setView() {
        lst.makeVisible(stdio.nextNumber());
    }

    public void setSelection() {
        programmedSelect = true;
        lst.clearSelection();
        stdio.nextBegin();
        int token = stdio.nextToken();
        if (token != '}') {
            int i;
            // Indexes are passed to select in batches of five; seven indexes give one call with 5
            // and another with the remaining 2.
            int ndxarr[] = new int[5];

            i = 0;
            while (token != '}') {
                ndxarr[i++] = (int) stdio.nval();
                token = stdio.nextToken();

                if (i == 5) {
                    lst.select(ndxarr, i);
                    i = 0;
                }
            }
            if (i != 0)
                lst.select(ndxarr, i);
        }
        programmedSelect = false;
    }

    public void curSelection() {
        int[] selNdx = lst.getSelectedIndexes();
        StringBuffer rslt;

        if (selNdx != null) {
            // One index is sent bare, for example "2"; several are sent as "{ 1 4 }"; a null array
            // gives " { } ".
            if (selNdx.length != 1) {
                rslt = new StringBuffer("{ ");

                for (int i = 0; i < selNdx.length; ++i)
                    rslt.append(selNdx[i] + " ");
                rslt.append('}');
            } else {
                rslt = new StringBuffer(Integer.toString(selNdx[0]));
            }
        } else
            rslt = new StringBuffer(" { } ");

        stdio.sendLine(rslt.toString());
    }

    public void resize() {
        // Reads the column count first, then the line count; the local rows hides the field of the
        // same name.
        int cols = stdio.nextNumber();
        int rows = stdio.nextNumber();

        lst.resize(cols, rows);
        w.mustUpdateWindow();
    }

    // Reads a braced list of cells.
    private Vector readRow() {
        Vector row = new Vector();
        stdio.nextBegin();
        while (stdio.nextToken() != '}')
            row.addElement(stdio.sval());
        return row;
    }
    
    public void addItem() {
        lst.addItem(readRow());
    }

    public void delItem() {
        lst.delItem(stdio.nextNumber());
    }

    public void modItem() {
        int index = stdio.nextNumber();
        // The index comes before the braced row in the stream.
        lst.modItem(index, readRow());
    }

    public void enable() {
        // isEnabled is set here so that the updateButtons call after the command enables or
        // disables the button box to match.
        isEnabled = true;
        lst.setEnabled(true);
    }

    public void disable() {
        isEnabled = false;
        lst.setEnabled(false);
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
                enable();
                break;
            case 3: // disable
                disable();
                break;
            case 4: // get value
                sendValue();
                break;
            case 5: // pfh
                setPFH(stdio.nextWord());
                break;
            case 6: // set selection
                setSelection();
                break;
            case 7: // current selection
                curSelection();
                break;
            case 8:
                addItem();
                break;
            case 9:
                delItem();
                break;
            case 10:
                modItem();
                break;
            case 11: // set view
                setView();
                break;
            case 12: // resize
                resize();
                break;
            default:
                Assert.notFalse(false, "Unknown List command");
        }

        // Every handled command is followed by a button refresh and then consumption of the end of
        // the line.
        updateButtons();
        stdio.nextEOL();
    }
}
