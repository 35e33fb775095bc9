// Stands in for the Facebook SDK's HttpMethod: the stand-in graph (Request) answers reads only.
package com.facebook;

public enum HttpMethod {
	GET
}
