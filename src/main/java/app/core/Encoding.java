package app.core;

/**
 * Settings for reading a workbook: the charset of its 8-bit strings and the function names of its
 * formulas.
 */
public class Encoding {

	final jxl.WorkbookSettings settings = new jxl.WorkbookSettings();
	private FunctionNameMap functionNames;

	public void setCharset(String charset) {
		settings.setEncoding(charset);
	}

	FunctionNameMap getFunctionNames() {
		// Built from the settings' locale on first use and kept, so a later locale change is not
		// picked up.
		if (functionNames == null) {
			functionNames = new FunctionNameMap(settings.getLocale());
		}
		return functionNames;
	}
}
