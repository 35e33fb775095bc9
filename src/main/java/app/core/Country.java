package app.core;

/**
 * One row of the country table: the English name, the digits of the calling code and the
 * upper-case ISO codes ("AF / AFG").
 */
public class Country {

	public String name;
	public String number;
	/**
	 * Its first two characters pick the flag drawable and the confirmed code.
	 */
	public String aliases;

	@Override
	public String toString() {
		return name;
	}
}
