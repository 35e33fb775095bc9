/*
 * Base contract for the provider interfaces: a settable and readable Value.
 */
package app.core;

public interface Responder {

    void setValue(Value value);

    Value getValue();
}
