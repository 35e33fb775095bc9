package app.core;

/**
 * Marks an annotation type whose int values are limited to the listed constants.
 */
@interface AllowedValues {
    /**
     * The int constants allowed for the marked annotation type.
     */
    int[] value();
}
