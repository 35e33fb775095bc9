/*
 * Models a packet with a sequence, channel, session key, a small level count and two flags, and
 * serializes them into a 12-byte payload. It is built from a CellStyle, from another packet, or
 * from a ColumnInfoRecord whose first and last columns become the channel and session key. Callers
 * adjust the fields and then call getPayload, which also masks bitCount in place.
 */
package app.core;

class EntityPacket extends BasePacket {
	private int sequence;
	private int sessionKey;
	private int channel;
	private boolean flagged;
	private int bitCount;
	private boolean highFlag;
	private CellStyle session;
	private byte[] buffer;

	public EntityPacket(int sequence, int _channel, CellStyle s) {
		super(PacketType.ENTITY);

		this.sequence = sequence;
		this.channel = _channel;
		this.session = s;
		// The key is read from the style's index only here, so a later setSession call does not
		// change it.
		this.sessionKey = this.session.getStyleIndex();
		this.flagged = false;
	}

	public EntityPacket(EntityPacket that) {
		super(PacketType.ENTITY);

		this.sequence = that.sequence;
		this.channel = that.channel;
		this.session = that.session;
		this.sessionKey = that.sessionKey;
		this.flagged = that.flagged;
		this.bitCount = that.bitCount;
		// The serialized buffer is not copied; the next getPayload call builds a fresh one.
		this.highFlag = that.highFlag;
	}

	public EntityPacket(ColumnInfoRecord reader, int sequence, SessionFactory sessionFactory) {
		super(PacketType.ENTITY);

		this.sequence = sequence;
		this.channel = reader.getFirstColumn();
		this.sessionKey = reader.getLastColumn();
		this.session = sessionFactory.createSession(this.sessionKey);
		this.bitCount = reader.getOutlineLevel();
		this.highFlag = reader.isCollapsed();
	}

	/**
	 * Leaves session null; equals and hashCode handle that, but getSession returns null until
	 * setSession is called.
	 */
	public EntityPacket(ColumnInfoRecord reader, int sequence) {
		super(PacketType.ENTITY);

		this.sequence = sequence;
		this.channel = reader.getFirstColumn();
		this.sessionKey = reader.getLastColumn();
		this.bitCount = reader.getOutlineLevel();
		this.highFlag = reader.isCollapsed();
	}

	public int getSequence() {
		return this.sequence;
	}

	public void incrementSequence() {
		this.sequence += 1;
	}

	public void decrementSequence() {
		this.sequence -= 1;
	}

	int getChannel() {
		return this.channel;
	}

	void setChannel(int _channel) {
		this.channel = _channel;
	}

	@Override
	public byte[] getPayload() {
		this.buffer = new byte[12];

		ByteUtils.writeShort(this.sequence, this.buffer, 0);

		ByteUtils.writeShort(this.sequence, this.buffer, 2);

		ByteUtils.writeShort(this.channel, this.buffer, 4);

		ByteUtils.writeShort(this.sessionKey, this.buffer, 6);

		// Flag layout: constant bits 0x6, bit 0 for flagged, bits 8 to 10 for bitCount, 0x1000 for
		// highFlag.
		int flag = 0x6;

		flag |= this.bitCount << 8;

		if (this.flagged) {
			flag |= 0x1;
		}

		// Keeps only the three bits at 0x700 in the field, for example bitCount 9 becomes 1,
		// though the word written below still holds the full shift. With bitCount 2, flagged and
		// highFlag set, the word is 0x6|0x200|0x1|0x1000 = 0x1207.
		this.bitCount = ((flag & 0x700) / 256);

		if (this.highFlag) {
			flag |= 4096;
		}
		ByteUtils.writeShort(flag, this.buffer, 8);

		return this.buffer;
	}

	public CellStyle getSession() {
		return this.session;
	}

	public void setSession(CellStyle session) {
		this.session = session;
	}

	public int getSessionKey() {
		return this.sessionKey;
	}

	void remapSessionKey(IntMapper mapper) {
		this.sessionKey = mapper.map(this.sessionKey);
	}

	void setFlagged(boolean _flagged) {
		this.flagged = _flagged;
	}

	boolean isFlagged() {
		return this.flagged;
	}

	@Override
	public boolean equals(Object that) {
		if (that == this) return true;
		if (!(that instanceof EntityPacket)) return false;

		EntityPacket other = (EntityPacket)that;

		if ((this.sequence != other.sequence) ||
				(this.sessionKey != other.sessionKey) ||
				(this.channel != other.channel) ||
				(this.flagged != other.flagged))
		{
			return false;
		}
		if (((this.bitCount != other.bitCount) || (this.highFlag != other.highFlag)))
		{
			return false;
		}

		if (((this.session == null) && (other.session != null)) || ((this.session != null) && (other.session == null)))
		{
			return false;
		}

		// both sessions are null here or both are set
		if (this.session == null)
		{
			return true;
		}

		return this.session.equals(other.session);
	}

	@Override
	public int hashCode() {
		// Leaves out bitCount and highFlag, which equals does compare, so equal packets still hash
		// alike.
		int result = this.sequence + 10823;
		result = result * 79 + this.sessionKey;
		result = result * 79 + this.channel;
		result = result * 79 + (this.flagged ? 1 : 0);

		if (this.session != null) {
			result ^= this.session.hashCode();
		}

		return result;
	}

	public int getBitCount()
	{
		return this.bitCount;
	}

	public boolean isHighFlag()
	{
		return this.highFlag;
	}

	public void incrementBitCount()
	{
		this.bitCount += 1;
	}

	public void decrementBitCount()
	{
		// The count never drops below zero, and at zero highFlag is cleared, even if the count was
		// already zero.
		if (0 < this.bitCount)
		{
			this.bitCount -= 1;
		}
		if (0 == this.bitCount)
		{
			this.highFlag = false;
		}
	}

	public void setBitCount(int _bitCount)
	{
		this.bitCount = _bitCount;
	}

	public void setHighFlag(boolean _highFlag)
	{
		this.highFlag = _highFlag;
	}
}
