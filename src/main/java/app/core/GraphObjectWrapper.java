/*
 * Parses a GraphObject once, when wrapped, through GraphParser and keeps the resulting GraphData
 * for later reads.
 */
package app.core;

import com.facebook.model.GraphObject;

public class GraphObjectWrapper {

  private GraphData data;

  private GraphObjectWrapper(GraphObject object) {
    data = GraphParser.parse(object);
  }

  public static GraphObjectWrapper wrap(GraphObject object) {
    return new GraphObjectWrapper(object);
  }

  public GraphData getData() {
    return data;
  }
}
