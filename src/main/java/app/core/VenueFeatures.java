/*
 * Wraps a GraphObject and reads nine counts from it once, at construction through fromGraph: kids,
 * delivery, walk-ins, catering, reservations, groups, waiter, outdoor and takeout. The getters
 * return these stored Integer values, so they do not change if the graph object changes later.
 * getGraph returns the wrapped object itself.
 */
package app.core;

import com.facebook.model.GraphObject;

public class VenueFeatures {

  /**
   * Keys looked up in the graph object, one for each count field.
   */
  private static final String OUTDOOR_KEY = "outdoor";
  private static final String WAITER_KEY = "waiter";
  private static final String CATERING_KEY = "catering";
  private static final String DELIVERY_KEY = "delivery";
  private static final String TAKEOUT_KEY = "takeout";
  private static final String RESERVE_KEY = "reserve";
  private static final String GROUPS_KEY = "groups";
  private static final String KIDS_KEY = "kids";
  private static final String WALKINS_KEY = "walkins";

  private final GraphObject graph;
  /**
   * Held as Integer, so whatever parseCount returns, null included, is passed through the getters
   * without unboxing.
   */
  private Integer kidsCount;
  private Integer deliveryCount;
  private Integer walkinsCount;
  private Integer cateringCount;
  private Integer reserveCount;
  private Integer groupsCount;
  private Integer waiterCount;
  private Integer outdoorCount;
  private Integer takeoutCount;

  /**
   * Private, so instances come only from fromGraph; each key is read separately from the same
   * graph object.
   */
  private VenueFeatures(GraphObject graphObject) {
    graph = graphObject;

    kidsCount = GraphParser.parseCount(graph, KIDS_KEY);
    deliveryCount = GraphParser.parseCount(graph, DELIVERY_KEY);
    walkinsCount = GraphParser.parseCount(graph, WALKINS_KEY);
    cateringCount = GraphParser.parseCount(graph, CATERING_KEY);
    reserveCount = GraphParser.parseCount(graph, RESERVE_KEY);
    groupsCount = GraphParser.parseCount(graph, GROUPS_KEY);
    waiterCount = GraphParser.parseCount(graph, WAITER_KEY);
    outdoorCount = GraphParser.parseCount(graph, OUTDOOR_KEY);
    takeoutCount = GraphParser.parseCount(graph, TAKEOUT_KEY);
  }

  public static VenueFeatures fromGraph(GraphObject graph) {
    return new VenueFeatures(graph);
  }

  public GraphObject getGraph() {
    return graph;
  }

  public Integer getKidsCount() {
    return kidsCount;
  }

  public Integer getDeliveryCount() {
    return deliveryCount;
  }

  public Integer getWalkinsCount() {
    return walkinsCount;
  }

  public Integer getCateringCount() {
    return cateringCount;
  }

  public Integer getReserveCount() {
    return reserveCount;
  }

  public Integer getGroupsCount() {
    return groupsCount;
  }

  public Integer getWaiterCount() {
    return waiterCount;
  }

  public Integer getOutdoorCount() {
    return outdoorCount;
  }

  public Integer getTakeoutCount() {
    return takeoutCount;
  }

}
