package app.core;

/**
 * A token of a formula's parsed form.
 */
interface Evaluable {
}
