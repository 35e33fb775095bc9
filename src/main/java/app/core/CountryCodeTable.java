/*
 * Country table indexed by exact name, by number reduced to its digits, and by alias, with an
 * insertion-ordered list kept alongside. load fills it from sheet 0 of a spreadsheet stream,
 * skipping the header row and rows whose first cell is blank. A duplicate name or number replaces
 * the earlier map entry, but both entries stay in the list.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import com.badlogic.gdx.utils.StreamUtils;

public class CountryCodeTable {

	private HashMap<String, Country> byName;
	private HashMap<String, Country> byNumber;
	private ArrayList<Country> entries;

	public CountryCodeTable() {
		byName = new HashMap<String, Country>();
		byNumber = new HashMap<String, Country>();
		entries = new ArrayList<Country>();
	}

	public void add(String name, String number, String aliases) {
		// Numbers are stored as digits only, so lookups by differently formatted numbers hit the
		// same key.
		String digits = digitsOf(number);
		Country c = new Country();
		c.name = name;
		c.number = digits;
		c.aliases = aliases;
		byName.put(name, c);
		byNumber.put(digits, c);
		entries.add(c);
	}

	private String digitsOf(String number) {
		// Keeps ASCII digits in order: "+1-242" gives "1242"; text with no digits gives an empty
		// string.
		String s = "";
		for (int i = 0; i < number.length(); i++) {
			if (number.charAt(i) >= '0' && number.charAt(i) <= '9') {
				s += number.charAt(i);
			}
		}
		return s;
	}

	public Country findByNumber(String number) {
		return byNumber.get(digitsOf(number));
	}

	public Country findByName(String name) {
		return byName.get(name);
	}

	public Country findByAlias(String alias) {
		// Only the query is upper-cased, so stored aliases match only when written in upper case;
		// "usa" finds an entry whose aliases are "US/USA".
		alias = alias.toUpperCase();
		for (Country c : entries) {
			// Aliases split on a slash or a space; the scan returns the first matching entry in
			// insertion order.
			String parts[] = c.aliases.split("/| ");
			for (String s : parts) {
				if (alias.equals(s)) {
					return c;
				}
			}
		}
		return null;
	}

	public String[] names() {
		// Names come back in insertion order, duplicates included.
		String names[] = new String[entries.size()];
		int i = 0;
		for (Country c : entries) {
			names[i++] = c.name;
		}
		return names;
	}

	public void load(InputStream inputStream) {

		if (inputStream != null) {
			try {
				Encoding encoding = new Encoding();
				// Cell text is decoded as Cp1252.
				encoding.setCharset("Cp1252");
				SpreadReader workbook = WorkbookReader.open(inputStream, encoding);
				Sheet sheet = workbook.getSheet(0); // gets sheet with index
														// 0
				int rows = sheet.getRows();

				// Row 0 is treated as a header and never added.
				for (int row = 1; row < rows; row++) {
					int columns = sheet.getColumns();
					String[] columnValues = new String[columns];
					boolean keep = true;
					for (int col = 0; col < columns; col++) { // columns
						// If the first column is blank the whole row is skipped.
						columnValues[col] = sheet.getCell(col, row).getContents();
						if (columnValues[col].length() == 0) {
							if (col == 0) {
								keep = false;
							}
						}
					}

					// A row is added only when its first cell is not blank; cells 0, 1 and 2 give
					// name, number and aliases.
					if (keep) {
						// Cells 0 to 2 are read for every kept row, so the sheet needs at least
						// three columns.
						add(columnValues[0], columnValues[1], columnValues[2]);
					}
				}
				workbook.close();

			} catch (SheetReadException e) {
				System.out.println("Error Reading xml file: BiffException");
				e.printStackTrace();
			} catch (IOException e) {
				System.out.println("Error Reading xml file: IOException");
				e.printStackTrace();
			} finally {
				// The stream is closed on every path once it is non-null, error or not.
				StreamUtils.closeQuietly(inputStream);
			}
		} else {
			System.out.println("XML file not found");
		}
	}

	public Country[] toArray() {
		// Returns a new array in insertion order.
		return entries.toArray(new Country[0]);
	}

}
