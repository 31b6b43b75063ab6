/**
 * The selection calls of NewList.
 */
interface ListSelect {
    String curSelection();

    void clearSelection();

    boolean hasSelection();

    boolean updateSelection();
}
