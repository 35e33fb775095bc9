/*
 * Checks that decompressing the first half of deflated data fails with DataFormatException; the
 * timeout fails the test if decompress loops instead.
 */
package app.core;

import java.util.Arrays;
import java.util.zip.DataFormatException;

import org.junit.Test;

public class DeflateUtilTest {

	@Test(timeout = 10000, expected = DataFormatException.class)
	public void truncatedDataIsNotInflated() throws Exception {
		// The repeated phrase compresses into back-references, so half the output is a cut-off
		// stream.
		byte[] data = DeflateUtil.compress("an offer, an offer, an offer, an offer, an offer".getBytes());
		DeflateUtil.decompress(Arrays.copyOf(data, data.length / 2));
	}
}
