/*
 * Interface for an object that stores and returns one BaseRecord value.
 */
package app.core;

interface ValueHolder {

	void setValue(BaseRecord value);

	BaseRecord getValue();

}
