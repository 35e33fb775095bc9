// Stands in for the Facebook SDK's GraphUser: a user of the stand-in graph (com.facebook.Request).
package com.facebook.model;

public interface GraphUser extends GraphObject {
	String getId();

	String getName();
}
