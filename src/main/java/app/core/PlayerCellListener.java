package app.core;

/**
 * Notified when the given row is tapped to challenge or play, or is removed.
 */
public interface PlayerCellListener {
    void onClick(CustomRow table);
    void onRemove(CustomRow table);
}
