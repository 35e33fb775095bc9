/*
 * Unchecked exception; the no-argument form prints its own stack trace as soon as it is built.
 */
package app.core;

public class AppException extends RuntimeException {

  public AppException() {
    super();
    printStackTrace();
  }


  public AppException(String msg) {
    super(msg);
  }
}
