package app.core;

/**
 * An image on a sheet.
 */
public interface Slot {
}
