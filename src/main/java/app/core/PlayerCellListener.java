package app.core;

/**
 * Notified when an item is added to or removed from the given row.
 */
public interface PlayerCellListener {
    void itemAdded(CustomRow table);
    void itemRemoved(CustomRow table);
}
