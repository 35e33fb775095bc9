package app.core;

/**
 * Entry whose name comes from the string table at an index stored in its record.
 */
class IndexedNameEntry extends BaseEntry implements NamedItem {

	//provides capability to index names by nameid
	private int nameIndex;
	private String name;

	public IndexedNameEntry(PacketBuffer buffer, StringTableRecord names,
							SessionFactory indexes, Config config) {
		super(buffer, indexes, config);
		byte[] b = getBuffer().getData();
		// Record bytes 6 to 9 hold the index into names.
		nameIndex = ByteUtils.readInt(b[6], b[7],
								b[8], b[9]);
		name = names.getString(nameIndex);
	}

	@Override
	public String getLabel() {
		return name;
	}

	@Override
	public String getContents() {
		return name;
	}

	@Override
	public ItemType getType() {
		return ItemType.NAME;
	}
}
