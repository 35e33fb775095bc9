package app.core;

/**
 * A display format for dates.
 */
class TextSource extends FormatSpec {

	TextSource(String pattern) {
		super(pattern);
	}
}
