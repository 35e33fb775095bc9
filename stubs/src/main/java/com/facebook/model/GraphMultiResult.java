// Stands in for the Facebook SDK's GraphMultiResult: a list answer of the stand-in graph, its items under "data".
package com.facebook.model;

public interface GraphMultiResult extends GraphObject {
	GraphObjectList<GraphObject> getData();
}
