package app.core;

/**
 * A formula cell whose result is a number.
 */
interface Formattable {
}
