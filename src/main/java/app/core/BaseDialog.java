package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * The ad library's dialogs: their view is built in code by buildView.
 */
abstract class BaseDialog extends Dialog {
	protected Context context;

	BaseDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public abstract View buildView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view is built once, here, so every field that buildView reads must be set before the
		// first show.
		setContentView(buildView());
	}

	/** The reward is taken: the dialog closes. */
	protected void claim() {
		// Goes through dismiss, so subclass dismiss overrides run on claim too.
		dismiss();
	}
}
