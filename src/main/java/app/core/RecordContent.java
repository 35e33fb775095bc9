package app.core;

/**
 * The content of a record.
 */
public interface RecordContent {
}
