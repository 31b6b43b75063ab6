import java.util.EventObject;

/**
 * A click on the header of a column of an Mclist.
 */
class McsortEvent extends EventObject {
    private int column;

    McsortEvent(Object source, int column) {
        super(source);
        this.column = column;
    }

    public int getColumn() {
        return column;
    }
}
