/*
 * A Responder that also exposes a list of Item objects.
 */
package app.core;

import java.util.List;

public interface ItemsProvider extends Responder {

    List<Item> getItems();
}
