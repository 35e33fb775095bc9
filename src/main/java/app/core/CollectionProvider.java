/*
 * A Responder that also exposes a list of Entry items.
 */
package app.core;

import java.util.List;

public interface CollectionProvider extends Responder {

    List<Entry> getItems();
}
