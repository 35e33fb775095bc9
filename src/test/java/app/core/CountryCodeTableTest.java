/*
 * Checks CountryCodeTable against the spreadsheet shipped in the app's assets and against input
 * that is not a workbook. The first test checks each lookup: alias, dialing number and name, in
 * lowercase and three-letter forms. Every lookup must return the same Country object, accented
 * names must survive the read, and the header row must be skipped.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.Test;

public class CountryCodeTableTest {

	@Test
	public void shippedTableFindsCountriesByAliasNumberAndName() throws Exception {
		CountryCodeTable table = new CountryCodeTable();
		// The path is relative to the working directory, so this test only finds the file when run
		// from the module's root.
		try (InputStream in = new FileInputStream("src/main/assets/data/countrycode_org.xls")) {
			table.load(in);
		}
		// A lowercase "af" finds the row whose aliases read "AF / AFG", so alias lookup ignores
		// case.
		Country afghanistan = table.findByAlias("af");
		assertEquals("AF / AFG", afghanistan.aliases);
		assertSame(afghanistan, table.findByAlias("AFG"));
		assertSame(afghanistan, table.findByNumber("+93"));
		assertSame(afghanistan, table.findByName("Afghanistan"));
		assertEquals("\u00c5land Islands", table.findByAlias("AX").name);
		// the header row is not a country
		assertNull(table.findByName("COUNTRY"));
		assertNull(table.findByAlias("ISO"));
	}

	@Test
	public void streamThatIsNotAWorkbookLeavesTableEmpty() {
		CountryCodeTable table = new CountryCodeTable();
		// load must take a malformed stream without throwing, since this test declares no
		// exception.
		table.load(new ByteArrayInputStream("not a workbook".getBytes()));
		assertEquals(0, table.toArray().length);
	}
}
