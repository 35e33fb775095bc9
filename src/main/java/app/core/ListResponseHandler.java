/*
 * Fixes the handler's result type to a list of ListItem values.
 */
package app.core;

import java.util.List;

public abstract class ListResponseHandler extends
		ResponseHandler<List<ListItem>> {

}
