/*
 * Shows a TextView's text in upper case on a single line: applyAllCaps installs a transformation
 * that first applies the single-line transformation, then uppercases that result with the locale
 * from the view's context.
 */
package app.core;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

class AllCapsTransforms {
	public static void applyAllCaps(TextView view) {
		view.setTransformationMethod(new AllCapsTransformation(view.getContext()));
	}

	static class AllCapsTransformation extends SingleLineTransformationMethod {

	    private static final String transformName = "SingleLineAllCapsTransform";

	    private Locale locale;

	    public AllCapsTransformation(Context context) {
	        // The locale is read once, so a later configuration change does not alter the casing.
	        locale = context.getResources().getConfiguration().locale;
	    }

	    @Override
	    public CharSequence getTransformation(CharSequence source, View view) {
	        CharSequence transformedSource = super.getTransformation(source, view);
	        // A null single-line result is passed through rather than uppercased.
	        return transformedSource != null ? transformedSource.toString().toUpperCase(locale) : null;        
	    }
	}
}
