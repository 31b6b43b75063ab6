/*
 * Tests the client end to end by playing the server. Lines are written into a pipe that Suit.start
 * reads on a daemon thread, and its answers are read back line by line from a second pipe. Widgets
 * are found through Suit.names and their AWT parts through the BorderLayout regions. User actions
 * are faked by dispatching events straight to components, so listeners run on the test thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.*;
import java.awt.event.*;
import java.io.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

// Plays the server: Suit runs on its own thread with its input and output piped to the test.
public class SuitTest {
    /**
     * An answer that never comes would block readLine forever; the timeout fails the test instead.
     */
    @Rule
    public Timeout timeout = Timeout.seconds(30);
    private PipedOutputStream toSuit;
    private BufferedReader fromSuit;

    /**
     * The thread is a daemon so a test can end while Suit still waits for input. The version is
     * sent first, since Comm's constructor reads it before anything else.
     */
    private void start(String version) throws IOException {
        toSuit = new PipedOutputStream();
        final PipedInputStream in = new PipedInputStream(toSuit);
        PipedInputStream answers = new PipedInputStream();
        final PipedOutputStream out = new PipedOutputStream(answers);
        fromSuit = new BufferedReader(new InputStreamReader(answers));
        Thread t = new Thread() {
            public void run() {
                Suit.start(in, out);
            }
        };
        t.setDaemon(true);
        t.start();
        send(version);
    }

    private void send(String lines) throws IOException {
        // Each call ends with a newline, so a string can carry several whole lines at once.
        toSuit.write((lines + "\n").getBytes());
        toSuit.flush();
    }

    /**
     * Only suits lines that produce exactly one answer line, such as getValue or curSelection.
     */
    private String ask(String line) throws IOException {
        send(line);
        return fromSuit.readLine();
    }

    private static Component part(Object c, String where) {
        return ((BorderLayout) ((Container) c).getLayout()).getLayoutComponent(where);
    }

    /**
     * The event is dispatched directly and does not change the component's state, so tests set the
     * state first where it matters.
     */
    private static void item(Component c, Object item) {
        c.dispatchEvent(new ItemEvent((ItemSelectable) c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
    }

    private static void action(Component c) {
        c.dispatchEvent(new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    }

    @Test
    public void handshake() {
        // 0.9 is below 1.0, so start returns 1; 1.0 passes, and the input then ends, so start
        // returns 0.
        assertEquals(1, Suit.start(new ByteArrayInputStream("0.9\n".getBytes()), new ByteArrayOutputStream()));
        assertEquals(0, Suit.start(new ByteArrayInputStream("1.0\n".getBytes()), new ByteArrayOutputStream()));
    }

    @Test
    public void containersHelpAndFailedLines() throws IOException {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        // The bad line below has no '{' before its items, and nosuch is no name. The later
        // getValue still answers, which shows the loop recovered after both failures.
        start("2.0\nwindow hw Help\nacross hw row\nenumerated row h1 One { a b } 0");
        send("enumerated row h2 Two { a b } 1\nh2 pfh \"Pick two\"\nenumerated row bad Bad radio a }\nh2 value");
        String answer = ask("nosuch value 1\nh2 getValue");
        // Standard error is restored before the asserts, so later failures print normally.
        System.setErr(oldErr);
        assertEquals("1", answer);
        assertTrue(err.toString(), err.toString().contains("Expecting a begin token but got: word a"));
        assertTrue(err.toString().contains("Unknown name: nosuch"));
        Component h1 = (Component) Suit.names.get("h1"), h2 = (Component) Suit.names.get("h2");
        // An across container places h2 to the right of h1 on the same row.
        assertTrue(h1.getParent() == Suit.names.get("row") && h1.getX() < h2.getX() && h1.getY() == h2.getY());
        Component box = part(h2, "Center");
        // SuitWindow's mouse listener climbs from this inner part to h2 and shows its help text on
        // the status line.
        box.dispatchEvent(new MouseEvent(box, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
        assertEquals("Pick two", ((Label) part(Suit.names.get("hw"), "South")).getText());
    }

    @Test
    public void enumeratedLooks() throws IOException {
        // 3 items give radio boxes and 8 give a Choice. The word combo gives a button, and the
        // word radio gives radio boxes even for 8 items.
        start("2.0\nwindow ew Looks\nenumerated ew e1 Radio { r g b } 1\nenumerated ew e2 Option { a b c d e f g h } 3");
        send("enumerated ew e3 Combo combo { a b c } 2\nenumerated ew e4 Hint radio { a b c d e f g h } 0");
        // Index 7 is outside e1's 3 items, and the value stays at 1.
        assertEquals("1", ask("e1 value 7\ne1 getValue"));
        assertTrue(part(Suit.names.get("e1"), "Center") instanceof Panel);
        assertEquals("d", ((Choice) part(Suit.names.get("e2"), "Center")).getSelectedItem());
        assertEquals("c", ((Button) part(Suit.names.get("e3"), "Center")).getLabel());
        assertTrue(part(Suit.names.get("e4"), "Center") instanceof Panel);
        Component e1 = (Component) Suit.names.get("e1");
        int y = e1.getY();
        // With 10 items, e1 becomes a Choice set to index 4, "e", and keeps its place, since its y
        // position is unchanged.
        assertEquals("4", ask("e1 valueList { a b c d e f g h i j } 4\ne1 getValue"));
        assertEquals("e", ((Choice) part(e1, "Center")).getSelectedItem());
        assertEquals(y, e1.getY());
    }

    @Test
    public void enumeratedPicks() throws IOException {
        start("2.0\nwindow pw Picks\nenumerated pw p1 Radio { r g b } 0\nenumerated pw p2 Option { a b c d e f g h } 0");
        assertEquals("0", ask("enumerated pw p3 Combo combo { a b c } 0\np1 getValue"));
        Frame w = (Frame) Suit.names.get("pw");
        // The third box is the item "b"; its state is set before the event because dispatching
        // does not set it.
        Checkbox blue = (Checkbox) ((Container) part(Suit.names.get("p1"), "Center")).getComponent(2);
        blue.setState(true);
        item(blue, "b");
        assertEquals("p1 changeCB", fromSuit.readLine());
        // After a pick, the window stays disabled until the server sends "pw enable".
        assertFalse(w.isEnabled());
        assertEquals("2", ask("pw enable\np1 getValue"));
        assertTrue(w.isEnabled());
        Choice choice = (Choice) part(Suit.names.get("p2"), "Center");
        choice.select(5);
        item(choice, "f");
        assertEquals("p2 changeCB", fromSuit.readLine());
        assertEquals("5", ask("pw enable\np2 getValue"));
        Button button = (Button) part(Suit.names.get("p3"), "Center");
        action(button);
        // The combo's pop-up is the newest window owned by pw.
        Window[] owned = w.getOwnedWindows();
        List list = (List) owned[owned.length - 1].getComponent(0);
        list.select(1);
        item(list, "b");
        assertEquals("p3 changeCB", fromSuit.readLine());
        // The pop-up is disposed once a pick is made.
        assertFalse(owned[owned.length - 1].isDisplayable());
        assertEquals("b", button.getLabel());
        assertEquals("1", ask("p3 getValue"));
    }

    @Test
    public void mclistJob() throws IOException {
        start("2.0\nwindow mw Files\nmclist mw files Files 1 4 10 { name s Name 10 size i Size 4 } { files.Open files.Delete }"
                + " { Delete } single none none { { a.txt 10 } { \"b c\" 2 } } { } 0");
        assertEquals("{ { a.txt 10 } { \"b c\" 2 } }", ask("files getValue"));
        Container table = (Container) part(Suit.names.get("files"), "Center");
        List list = (List) part(table, "Center");
        // "Name" fitted to 9 chars plus the "^" flag fills width 10, then a space; "Size" at width
        // 4 adds its space, giving 16 chars.
        assertEquals("Name     ^ Size ", ((Label) part(table, "North")).getText());
        assertEquals("a.txt      10   ", list.getItem(0));
        Container buttons = (Container) part(Suit.names.get("files"), "South");
        list.select(1);
        item(list, new Integer(1));
        assertEquals("files singleClkCB", fromSuit.readLine());
        action(list);
        assertEquals("files doubleClkCB", fromSuit.readLine());
        action(buttons.getComponent(0));
        assertEquals("files.Open activateCB", fromSuit.readLine());
        // The rows go from [a.txt, b c] to [a.txt, b c, new], then to [changed, b c, new], then to
        // [changed, new].
        send("files addItem { new \"x y\" }\nfiles modItem 0 { changed 1 }\nfiles delItem 1\nfiles disable");
        String rows = "{ { changed 1 } { new \"x y\" } }";
        assertEquals(rows, ask("files getValue"));
        // An item event while disabled leaves the rows as they were.
        item(list, new Integer(1));
        assertEquals(rows, ask("files getValue"));
        assertFalse(buttons.getComponent(0).isEnabled() || list.isEnabled());
    }

    @Test
    public void mclistRules() throws IOException {
        start("2.0\nwindow rw Rules\nmclist rw m M 2 3 5 { a w A 4 b w B 4 } { m.X m.Del } { Del } multiple X none"
                + " { { 1 } { 2 } { 3 } { 4 } { 5 } { 6 } { 7 } } { 1 } 0\nenumerated rw s S { a } 0");
        assertEquals("1", ask("m curSelection"));
        assertEquals("{ 0 2 }", ask("m setSelection { 0 2 }\nm curSelection"));
        assertEquals("{ 0 1 2 3 4 5 6 }", ask("m setSelection { 0 1 2 3 4 5 6 }\nm curSelection"));
        Component del = ((Container) part(Suit.names.get("m"), "South")).getComponent(1);
        // Del is enabled while rows are selected and disabled once the selection is empty.
        assertTrue(del.isEnabled());
        assertEquals("{ }", ask("m setSelection { }\nm curSelection"));
        assertEquals("0", ask("s getValue"));  // m's buttons are updated after its answer
        assertFalse(del.isEnabled());
        Container table = (Container) part(Suit.names.get("m"), "Center");
        item(part(table, "Center"), new Integer(0));
        assertEquals("m.X activateCB", fromSuit.readLine());
        Label header = (Label) part(table, "North");
        // Offset 6 passes column a (6 - 5 = 1) and falls in b (1 - 5 < 0), so both presses report
        // b.
        int column = 6 * header.getFontMetrics(header.getFont()).charWidth('W');
        for (int i = 0; i < 2; i++)
            header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, column, 1, 1, false));
        assertEquals("m _columnSort b", fromSuit.readLine());
        assertEquals("m _columnSort b", fromSuit.readLine());
        // Two presses on b leave it flagged "v" after "B" is fitted to 3 chars.
        assertEquals("A    B  v ", header.getText());
        NewList bare = new NewList();  // no size in characters
        bare.setFont(header.getFont());
        // A NewList with no size in characters must still report a preferred size of zero or more.
        assertTrue(bare.getPreferredSize().width >= 0 && bare.getPreferredSize().height >= 0);
        // A second start with a version 1.0 server runs beside the first, and its single-choice
        // table answers its initial selection 0.
        start("1.0\nwindow ow Old\nmclist ow old Old 3 2 { n w N 5 } { old.Go } { } single none none { { a } } { 0 } 0");
        assertEquals("0", ask("old curSelection"));
    }
}
