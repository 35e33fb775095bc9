/*
 * Formula record of type EXTRA, built directly from a packet buffer.
 */
package app.core;

class ExtraTable extends Formula {


    ExtraTable(PacketBuffer b) {
        super(PacketType.EXTRA, b);
    }
}
