/*
 * Subtype of BaseListener that adds no methods.
 */
package app.core;

public interface AuthListener
        extends BaseListener
{
}
