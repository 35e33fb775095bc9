/*
 * Fixes the response type of ResponseHandler to a list of ListItem values.
 */
package app.core;

import java.util.List;

public abstract class AbstractListTask extends ResponseHandler<List<ListItem>> {
}
