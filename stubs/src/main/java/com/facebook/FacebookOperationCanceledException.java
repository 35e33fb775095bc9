// Stands in for the Facebook SDK's FacebookOperationCanceledException: a dialog the user cancelled (the stand-in's
// dialogs complete at once).
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {
}
