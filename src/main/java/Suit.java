/*
 * Starts the client. Comm is built first, which reads and checks the server's version; then lines
 * are read until end of input. Each line creates a window, a container or a widget, or sends a
 * command to a named one. A failing line prints its message on standard error and the rest of that
 * line is skipped, so the next line starts cleanly.
 */
import java.awt.Component;
import java.awt.Frame;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.util.Hashtable;

/**
 * The start: reads the server's version, then its lines until the end of input. Windows,
 * containers and widgets are registered by name.
 */
class Suit {
    /**
     * Static, so it is shared by every call of start, and a later object under the same name
     * replaces the earlier one.
     */
    static Hashtable names = new Hashtable();

    public static void main(String[] args) {
        System.exit(start(System.in, System.out));
    }

    // Returns the exit status.
    static int start(InputStream in, OutputStream out) {
        Comm stdio;
        try {
            stdio = new Comm(in, out);
        } catch (OldServerException e) {
            System.err.println("The server's version " + e.getVersion() + " is too old");
            return 1;
        }
        while (true) {
            try {
                int token = stdio.nextToken();
                if (token == StreamTokenizer.TT_EOF)
                    return 0;
                // Blank lines give only an end of line and are skipped; otherwise sval takes the
                // line's first token as a command word or a name.
                if (token != StreamTokenizer.TT_EOL)
                    doLine(stdio, stdio.sval());
            } catch (RuntimeException e) {
                System.err.println(e.getMessage() != null ? e.getMessage() : e.toString());
                // If the failure came after end of line was read, nothing more is skipped.
                stdio.skipLine();
            }
        }
    }

    private static void doLine(Comm stdio, String word) {
        if (word.equals("window")) {
            String win = stdio.nextWord();
            names.put(win, new SuitWindow(stdio.nextWord()));
            stdio.nextEOL();
            return;
        }
        Object o = names.get(word);
        // A window takes only "<name> enable", which restores the default cursor and enables it
        // again.
        if (o instanceof SuitWindow) {
            Assert.notFalse(stdio.nextWord().equals("enable"), "A window takes only enable");
            stdio.nextEOL();
            ((SuitWindow) o).setCursor(Frame.DEFAULT_CURSOR);
            ((SuitWindow) o).enable();
            return;
        }
        // Other registered names are widgets, which read the rest of the line themselves in
        // executeCmd.
        if (o != null) {
            ((SuitWidget) o).executeCmd();
            return;
        }
        // Creation lines name the kind, then the parent. A container line then gives just the new
        // name, while an enumerated or mclist widget reads its own name and settings.
        boolean container = word.equals("down") || word.equals("across");
        Assert.notFalse(container || word.equals("enumerated") || word.equals("mclist"),
                "Unknown name: " + word);
        Object parent = names.get(stdio.nextWord());
        Assert.notFalse(parent != null, "Unknown parent of " + word);
        if (parent instanceof SuitWindow)
            parent = ((SuitWindow) parent).body;
        SuitContainer box = (SuitContainer) parent;
        Component c = box;
        // Climbs to the enclosing window, which the new child needs in order to repack it.
        while (!(c instanceof SuitWindow))
            c = c.getParent();
        SuitWindow w = (SuitWindow) c;
        if (container) {
            String name = stdio.nextWord();
            stdio.nextEOL();
            SuitContainer child = word.equals("down") ? new DownWidget() : new AcrossWidget();
            // Each child gets its own constraints, which place fills in, so the child can later be
            // put back in the same cell.
            box.addWdgt(child, child.constraints);
            names.put(name, child);
        } else {
            SuitWidget child = word.equals("mclist") ? new MclistWidget(stdio, w)
                    : new EnumeratedWidget(stdio, w);
            box.addWdgt(child, child.constraints);
            names.put(child.name, child);
        }
        // Repacks the window so the new child is laid out.
        w.mustUpdateWindow();
    }
}
