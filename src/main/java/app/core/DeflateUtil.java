/*
 * Static helpers that compress bytes with Deflater and expand them with Inflater, using the zlib
 * format. Each drains its output through a 1024-byte buffer into a ByteArrayOutputStream that
 * grows as needed.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public final class DeflateUtil {
    ///////////////////////////////////////////////////////////////////////////
    // Static Methods
    ///////////////////////////////////////////////////////////////////////////

    public static byte[] compress(final byte[] data) throws IOException {
        final Deflater compressor = new Deflater();
        compressor.setInput(data);
        // finish marks the input as complete, so deflate keeps producing output until finished
        // returns true.
        compressor.finish();

        // The input length is only the starting capacity; the stream grows if the output is
        // larger.
        final ByteArrayOutputStream outputStream =
                new ByteArrayOutputStream(data.length);

        final byte[] buffer = new byte[1024];
        while (!compressor.finished()) {
            final int compressedStreamLength = compressor.deflate(buffer);
            outputStream.write(buffer, 0, compressedStreamLength);
        }
        // end frees the compressor's native resources once all output has been drained.
        compressor.end();

        outputStream.close();
        return outputStream.toByteArray();
    }

    public static byte[] decompress(final byte[] compressedData) throws IOException, DataFormatException {
        final Inflater decompressor = new Inflater();
        decompressor.setInput(compressedData);

        final ByteArrayOutputStream outputStream =
                new ByteArrayOutputStream(compressedData.length);
        final byte[] buffer = new byte[1024];
        try {
            while (!decompressor.finished()) {
                final int uncompressedStreamLength = decompressor.inflate(buffer);
                // A zero-length inflate that needs more input before the stream has ended means
                // the data stops early; without this check the loop would repeat forever.
                if (uncompressedStreamLength == 0 && decompressor.needsInput() && !decompressor.finished()) {
                    throw new DataFormatException("Truncated compressed data");
                }
                outputStream.write(buffer, 0, uncompressedStreamLength);
            }
        } finally {
            // The inflater is ended even when an exception escapes, so its native resources are
            // released on every path.
            decompressor.end();
        }

        outputStream.close();
        return outputStream.toByteArray();
    }
}
