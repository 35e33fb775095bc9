// Stands in for the Facebook SDK's FacebookException: how a failed dialog reports (the stand-in's dialogs never fail).
package com.facebook;

public class FacebookException extends RuntimeException {
}
