/*
 * ResponseHandler fixed to lists of GraphItem; it declares nothing of its own.
 */
package app.core;

import java.util.List;

public abstract class GraphListLoader extends ResponseHandler<List<GraphItem>>
{
}
