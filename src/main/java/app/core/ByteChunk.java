package app.core;

/**
 * An image's bytes and the number of its uses.
 */
interface ByteChunk {
	byte[] getBytes();

	/**
	 * How many times the image is used.
	 */
	int getCount();
}
