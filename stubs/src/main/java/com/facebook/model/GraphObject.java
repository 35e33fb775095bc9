// Stands in for the Facebook SDK's GraphObject: an object of the stand-in graph (com.facebook.Request).
package com.facebook.model;

public interface GraphObject {
	Object getProperty(String name);
}
