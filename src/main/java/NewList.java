/*
 * An AWT List whose preferred size can be set in characters and lines. It uses a monospaced font
 * that is set once the peer exists. Width is the width of 'W' times columns and height is the font
 * height times rows. If either count is unset (-1), the List's own preferred size is used.
 * Selection helpers are built on getSelectedIndexes.
 */
import graphics.ColorScheme;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.List;

class NewList extends List implements ListSelect {
    /**
     * Zero, so no extra width is added for a scrollbar.
     */
    private static final int ScrollBarSize = 0;
    private int fontWidth;
    private int fontHeight;
    /**
     * -1 means no character size was given, and getPreferredSize then falls back to the List's own
     * size.
     */
    private int columns = -1;
    private int rows = -1;

    public NewList() {
        super();
    }

    public NewList(int rows, boolean multipleMode) {
        super(rows, multipleMode);
        this.rows = rows;
    }

    public NewList(int rows, int columns, boolean multipleMode) {
        super(rows, multipleMode);
        this.columns = columns;
        this.rows = rows;
    }

    public void addNotify() {
        super.addNotify();
        Font f = getFont();
        int size = f.getSize();
        int style = f.getStyle();
        setFont(new Font("Monospaced", style, size));
        ColorScheme.initTextColors(this, false);
    }

    public Dimension getPreferredSize() {
        if (columns < 0 || rows < 0)  // no size in characters was given
            return super.getPreferredSize();
        char sampleChar = 'W';   // wide sample character

        FontMetrics metrics = getFontMetrics(getFont());
        fontWidth = metrics.charWidth(sampleChar);
        fontHeight = metrics.getHeight();
        // For example, a 'W' 8 pixels wide, 20 columns, 5 rows and a 15-pixel line height give 160
        // by 75.
        return new Dimension(fontWidth * columns + ScrollBarSize,
                rows * fontHeight);
    }

    public String curSelection() {
        return "";
    }

    public void clearSelection() {
        int[] selected = getSelectedIndexes();
        // Deselects each index that is currently selected, one at a time.
        for (int i = 0; i < selected.length; i++)
            deselect(selected[i]);
    }

    public boolean hasSelection() {
        // True while a row is selected.
        return updateSelection();
    }

    public boolean updateSelection() {
        return getSelectedIndexes().length != 0;
    }

    // Sets the size in characters and lines.
    public void setCharSize(int columns, int rows) {
        this.columns = columns;
        this.rows = rows;
        // Invalidating makes the next layout pass ask for the new preferred size.
        invalidate();
    }

}
