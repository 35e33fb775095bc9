// Stands in for the Facebook SDK's GraphObjectList: graph objects of the stand-in graph, seen as one type.
package com.facebook.model;

import java.util.List;

public interface GraphObjectList<T> extends List<T> {
	<U extends GraphObject> GraphObjectList<U> castToListOf(Class<U> graphObjectClass);
}
