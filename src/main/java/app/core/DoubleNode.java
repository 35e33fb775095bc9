/*
 * Action typed as a NUMBER packet that carries the given double value.
 */
package app.core;

class DoubleNode extends Action {
  DoubleNode(double value) {
    super(PacketType.NUMBER, value);
  }
}
