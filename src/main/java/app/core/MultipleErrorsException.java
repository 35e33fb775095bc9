/*
 * Checked exception with a fixed message that carries a list of exceptions, returned by getErrors
 * as given.
 */
package app.core;

import java.util.List;

public class MultipleErrorsException extends Exception {

  private static final long serialVersionUID = 1L;
  private List<Exception> errors;
  
  public MultipleErrorsException(List<Exception> errors) {
    super("There were multiple errors.");
    this.errors = errors;
  }
  
  public List<Exception> getErrors() {
    return errors;
  }
}
