package app.core;

/**
 * A display format for dates.
 */
class DateFormatSpec extends FormatSpec {

	DateFormatSpec(String pattern) {
		// Only the pattern is kept, as for any FormatSpec.
		super(pattern);
	}
}
