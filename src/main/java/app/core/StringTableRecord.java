/*
 * Decodes a string table that may span a main record and its continuation records. The constructor
 * joins all the data into one array and remembers where each continuation begins. readStrings then
 * walks the entries from byte 8. readChunk copies one string's characters and, when the string
 * crosses a continuation start, hands over to readContinuation, which skips each continuation's
 * leading flag byte and can switch between one-byte and two-byte characters. The byte array and
 * the compression state live in small mutable holders so that readContinuation can replace or
 * change them for the caller.
 */
package app.core;

class StringTableRecord extends Record {

    /**
     * The start index, within the joined array, of each continuation's data, in order.
     */
    private int[] offsets;

    private int size;
    private int count;
    private String[] strings;

    public StringTableRecord(PacketBuffer buffer, PacketBuffer[] continuations, final Encoding encoding) {
        super(buffer);

        int continuationsLength = 0;

        for (int i = 0; i < continuations.length; i++) {
            continuationsLength += continuations[i].getLength();
        }

        byte[] bytes = new byte[continuationsLength
                + getBuffer().getLength()];

        System.arraycopy(getBuffer().getData(), 0, bytes, 0, getBuffer()
                .getLength());
        int pos = getBuffer().getLength();

        // offsets[i] is the position where continuation i begins in the joined array. Example: a
        // 100-byte main record followed by continuations of 50 and 30 bytes gives offsets {100,
        // 150}.
        this.offsets = new int[continuations.length];

        for(int i = 0; i < continuations.length; i++) {
            PacketBuffer continuation = continuations[i];
            System.arraycopy(continuation.getData(), 0, bytes, pos, continuation.getLength());

            this.offsets[i] = pos;
            pos += continuation.getLength();
        }

        size = ByteUtils.readInt(bytes[0], bytes[1], bytes[2], bytes[3]);
        count = ByteUtils.readInt(bytes[4], bytes[5], bytes[6], bytes[7]);

        // every string entry takes at least a two byte length and a flag byte
        Check.check(count >= 0 && count <= (bytes.length - 8) / 3,
                "string count exceeds record length");

        // Example for the check above: a 38-byte array allows at most (38 - 8) / 3 = 10 strings.
        strings = new String[count];

        readStrings(bytes, 8, encoding);
    }

    private void readStrings(byte[] bytes, int pos, final Encoding encoding) {
        int i;
        // These hold the values read for the current entry. Each is set whenever its flag bit is
        // set and read only in that case.
        int alternateCount = 0;
        int extraSize = 0;

        for(i = 0; i < count; i++) {
            // string length
            int length = ByteUtils.readShort(bytes[pos], bytes[pos + 1]);
            pos += 2;

            byte flag = bytes[pos];
            pos++;

            // Bit 0x4 announces a four-byte size of extra data after the characters; bit 0x8
            // announces a two-byte count of four-byte items after the characters. Both headers
            // come before the characters and both skips come after them.
            boolean extraSizeSet = (flag & 0x4) != 0;
            boolean hasAlternateCount = (flag & 0x8) != 0;

            if (hasAlternateCount) {
                alternateCount = ByteUtils.readShort(bytes[pos], bytes[pos + 1]);
                pos += 2;
            }

            if (extraSizeSet) {
                extraSize = ByteUtils.readInt(bytes[pos], bytes[pos + 1], bytes[pos + 2], bytes[pos + 3]);
                pos += 4;
            }

            // in this context 0 means compressed
            boolean compressed = (flag & 1) == 0;

            // The holders are filled by readChunk. compressionFlag can flip to false if a
            // continuation switches to two-byte characters, which is why the decoding branch below
            // reads it after the call.
            final ByteHolder holder = new ByteHolder();
            final CompressionFlag compressionFlag = new CompressionFlag();
            compressionFlag.compressed = compressed;

            // The returned value counts bytes, including any continuation flag bytes, not
            // characters.
            pos += readChunk(bytes, holder, pos, compressionFlag,
                    length);

            String output;

            if (compressionFlag.compressed) {
                output = StringDecoder.decode(holder.bytes,
                        length, 0, encoding);
            } else {
                output = StringDecoder.decode(holder.bytes,
                        length, 0);
            }

            strings[i] = output;

            if (hasAlternateCount) {
                pos += alternateCount * 4;
            }

            if (extraSizeSet) {
                pos += extraSize;
            }

            // Stops decoding once the skipped data would run past the joined array.
            if (pos > bytes.length) {
                Check.check(false, "pos exceeds record length");
            }
        }
    }

    /**
     * Copies length characters starting at pos into holder and returns the bytes consumed. A
     * compressed string takes one byte per character, otherwise two.
     */
    private int readChunk(byte[] bytes, ByteHolder holder, int pos,
                          CompressionFlag compressionFlag,
                          int length) {
        int chunkOffset = 0;

        if (compressionFlag.compressed) {
            holder.bytes = new byte[length];
            // String may extent out of the read block to other blocks
        } else {
            holder.bytes = new byte[length * 2];
        }

        // determine the current offset
        int i = 0;
        boolean found = false;
        // Finds the first continuation start that falls inside the bytes this string would take.
        // pos <= offsets[i] includes a string that begins exactly at a continuation start; it then
        // gets firstLength 0 and reads the flag byte first. If no start is found, chunkOffset ends
        // at offsets.length.
        for(; i < offsets.length && !found; i++) {
            if (pos <= offsets[i]
                    && pos + holder.bytes.length > offsets[i]) {
                found = true;
            } else {
                found = false;
            }

            if (!found) {
                chunkOffset ++;
            }
        }

        if (!found) {
            System.arraycopy(bytes, pos, holder.bytes,
                    0, holder.bytes.length);
            return holder.bytes.length;
        } else {
            // Example: a 10-character compressed string at pos 95 with offsets {100} copies 5
            // bytes here and leaves 5 characters for readContinuation. That call consumes 1 flag
            // byte plus 5, so 11 is returned.
            int firstLength = offsets[chunkOffset] - pos;
            System.arraycopy(bytes, pos, holder.bytes,
                    0, firstLength);

            // length now counts the characters still missing: one per byte when compressed,
            // otherwise one per two bytes.
            length -= compressionFlag.compressed
                    ? firstLength
                    : firstLength / 2;

            return firstLength + readContinuation(bytes, holder,
                    firstLength, chunkOffset, compressionFlag, length);
        }
    }

    /**
     * pos is the write position inside holder.bytes. The method fills the remaining length
     * characters chunk by chunk, and the first byte of each continuation tells whether that chunk
     * holds one-byte (0) or two-byte (non-zero) characters. It returns the bytes consumed from the
     * joined array, with one flag byte counted per chunk.
     */
    private int readContinuation(byte[] bytes, ByteHolder holder, int pos,
                                 int chunkOffset,
                                 CompressionFlag compressionFlag,
                                 int length) {
        int chunkPos = offsets[chunkOffset];
        int readSize = 0;

        int newPos = pos;

        while(length > 0) {
            int remainingSize;

            Check.check(chunkOffset < offsets.length,
                    "continuation break index");

            // Each continuation begins with this flag byte; the data to copy starts at chunkPos +
            // 1.
            byte firstCharFlag = bytes[chunkPos];

            if (compressionFlag.compressed &&
                    firstCharFlag == 0) {
                if (chunkOffset == offsets.length - 1) {
                    remainingSize = length;
                } else {
                    // The copy is limited to this continuation's data, which is the distance to
                    // the next start minus the flag byte. The last continuation takes everything
                    // that is left.
                    remainingSize = Math.min(length,
                            offsets[chunkOffset + 1] - chunkPos - 1);
                }

                System.arraycopy(bytes, chunkPos + 1, holder.bytes, newPos,
                        remainingSize);
                newPos += remainingSize;
                readSize += remainingSize + 1;

                length -= remainingSize;

                compressionFlag.compressed = true;

            } else if (!compressionFlag.compressed &&
                    firstCharFlag != 0) {
                if (chunkOffset == offsets.length - 1) {
                    remainingSize = length * 2;
                } else {
                    remainingSize = Math.min(length * 2,
                            offsets[chunkOffset + 1] - chunkPos - 1);
                }

                System.arraycopy(bytes, chunkPos + 1, holder.bytes, newPos,
                        remainingSize);
                newPos += remainingSize;
                readSize += remainingSize + 1;

                length -= remainingSize / 2;
                compressionFlag.compressed = false;
            } else if (!compressionFlag.compressed &&
                    firstCharFlag == 0) {
                if (chunkOffset == offsets.length - 1) {
                    remainingSize = length;
                } else {
                    remainingSize = Math.min(length,
                            offsets[chunkOffset + 1] - chunkPos - 1);
                }

                // One-byte characters are widened into a two-byte buffer. Each byte goes into the
                // first byte of a slot and the second byte stays 0.
                for(int x = 0; x < remainingSize; x++) {
                    holder.bytes[newPos] = bytes[chunkPos + x
                            + 1];
                    newPos += 2;
                }

                readSize += remainingSize + 1;

                length -= remainingSize;
                compressionFlag.compressed = false;
            } else {
                // The characters read so far were one-byte but this chunk is two-byte, so the
                // earlier bytes are widened first. Example: 3 bytes read with 3 characters left
                // give a new array of 3 * 2 + 3 * 2 = 12; the old bytes go to 0, 2 and 4, and
                // copying resumes at 6.
                byte[] old = holder.bytes;
                holder.bytes = new byte[newPos * 2
                        + length * 2];
                int x;

                for (x = 0; x < newPos; x++) {
                    holder.bytes[x * 2] = old[x];
                }

                newPos = x * 2;

                if (chunkOffset == offsets.length - 1) {
                    remainingSize = length * 2;
                } else {
                    remainingSize = Math.min(length * 2,
                            offsets[chunkOffset + 1] - chunkPos - 1);
                }

                System.arraycopy(bytes, chunkPos + 1, holder.bytes,
                        newPos, remainingSize);
                newPos += remainingSize;

                readSize += remainingSize + 1;

                length -= remainingSize / 2;
                compressionFlag.compressed = false;
            }

            // Moves to the next continuation. chunkPos only changes while one exists; the check at
            // the top of the loop stops a read past the last one.
            chunkOffset++;
            if (chunkOffset < offsets.length) {
                chunkPos = offsets[chunkOffset];
            }
        }

        return readSize;
    }

    public String getString(int index) {
        // Only the upper bound is checked here. All strings were decoded in the constructor, so
        // this is a plain lookup.
        Check.check(index < count);
        return strings[index];
    }

    /**
     * Mutable holder that lets readContinuation replace the byte array for its caller.
     */
    static class ByteHolder {
        public byte[] bytes;

        private ByteHolder() {
        }
    }

    /**
     * Mutable holder that lets the continuation code switch the decoding mode seen by readStrings.
     */
    static class CompressionFlag {
        public boolean compressed;

        private CompressionFlag() {
        }
    }
}
