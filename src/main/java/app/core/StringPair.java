/*
 * Immutable holder of two strings, set once in the constructor and read through two getters.
 */
package app.core;

public class StringPair {

  private final String first, second;

  public StringPair(String first, String second) {
    this.first = first;
    this.second = second;
  }

  public String getFirst() {
    return first;
  }

  public String getSecond() {
    return second;
  }

}
