/*
 * Packet whose payload is a fixed two-byte array, returned as the same instance on every call.
 */
package app.core;

class StaticBytesPacket
extends BasePacket
{
	private byte[] payload = new byte[]
	{
		-28,
		   4
	};
	
	public StaticBytesPacket()
	{
		super(PacketType.STATIC_BYTES);
	}
	
	@Override
	public byte[] getPayload()
	{
		return this.payload;
	}
}
