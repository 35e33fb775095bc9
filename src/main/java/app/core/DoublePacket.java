/*
 * Packet of type DOUBLE that passes its value to the Action base constructor.
 */
package app.core;

class DoublePacket extends Action {

	DoublePacket(double value) {
		super(PacketType.DOUBLE, value);
	}
}
