/*
 * Builds a two-way lookup between each FormulaFunction and its display name, read from the
 * "functions" resource bundle for the given locale. Lookups return null for a name or function
 * with no entry.
 */
package app.core;

import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class FunctionNameMap {

	private static Logger LOG = Logger.getLogger(FunctionNameMap.class);

	private HashMap functionToName;
	private HashMap nameToFunction;

	public FunctionNameMap(Locale locale) {
		ResourceBundle resources = ResourceBundle.getBundle("functions", locale);

		FormulaFunction[] functions = FormulaFunction.getFunctions();
		functionToName = new HashMap(functions.length);
		nameToFunction = new HashMap(functions.length);

		for (int i = 0; i < functions.length; i++) {
			FormulaFunction f = functions[i];
			String key = f.getName();

			String name = null;
			// A function whose name key is empty is skipped and gets no mapping. A non-empty key
			// missing from the bundle makes getString throw MissingResourceException.
			if (key.length() != 0) {
				name = resources.getString(key);
			}
			if (name != null) {
				functionToName.put(f, name);
				nameToFunction.put(name, f);
			}
		}
	}

	FormulaFunction functionForName(String name) {
		return (FormulaFunction) nameToFunction.get(name);
	}

	String nameOf(FormulaFunction f) {
		return (String) functionToName.get(f);
	}
}
