/*
 * Joins the connection and error listener contracts into one type, adding no methods.
 */
package app.core;

public interface ResponseCallback extends ConnectionListener, ErrorListener {}
