/*
 * Adds a text label to BaseItem.
 */
package app.core;

public interface NamedItem extends BaseItem {
   String getLabel();
}
