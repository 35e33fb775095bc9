/*
 * Builds, in code, a full-screen dimmed layout with a centred panel holding the offer's title, its
 * cached image, a message, an Install button and, when skipping is allowed, a Skip button. bind
 * must run before show, since show, buildView and onClick read the offer, the listener and the
 * flags it sets. The static showing flag is raised in show and lowered in dismiss, and the host
 * listener hears of each show, click and close. Install records the download, opens the offer's
 * store page and closes the dialog.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The offer: the offered app's cached icon, its name and text. Install opens its store page and
 * records the download; Skip, when skipping is allowed, closes the dialog.
 */
final class AdDialog extends BaseDialog implements View.OnClickListener {
	/** An offer is on screen. */
	static boolean showing;
	private AdHostCallback listener;
	private AdItem item;
	private IncentiveConfig config;
	private boolean levelAllowed;

	public AdDialog(Context c) {
		super(c, AdRewardManager.themeId);
	}

	/**
	 * Sets the state buildView and onClick read; levelAllowed picks between the offer's own text
	 * and the level's label and is passed on when the download is recorded. Back can close the
	 * dialog only when skipping is allowed, the same condition that adds the Skip button.
	 */
	public final void bind(AdHostCallback listener, AdItem offer, IncentiveConfig config, boolean levelAllowed) {
		this.listener = listener;
		this.item = offer;
		this.config = config;
		this.levelAllowed = levelAllowed;
		setCancelable(AdRewardManager.allowSkip);
	}

	@Override
	public final void show() {
		// Raised before the listener is told, so a listener that checks showing already sees the
		// offer on screen.
		showing = true;
		if (listener != null)
			listener.onAdShown(item);
		super.show();
	}

	@Override
	public final void dismiss() {
		// showing is cleared once the dialog is gone and before onAdClosed, so the host sees no
		// offer showing when it is told of the close.
		super.dismiss();
		showing = false;
		if (listener != null)
			listener.onAdClosed();
	}

	@Override
	public final void onClick(View v) {
		// These ids are the ones buildView gives the Install and Skip buttons; any other view does
		// nothing.
		if (v.getId() == 7891) {
			String pkg = item.getPackage();
			// The download is recorded before any store intent is tried, so it counts even when
			// opening the store fails.
			AdRewardManager.recordDownload(pkg, levelAllowed);
			if (listener != null)
				listener.onAdClicked(item);
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			} catch (ActivityNotFoundException e) {
				// When no app handles the store link, the web details page is opened instead; if
				// that also fails the exception propagates and the dialog stays open.
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			// Closing here also reaches onAdClosed through dismiss.
			dismiss();
		} else if (v.getId() == 7892) {
			dismiss();
		}
	}

	@Override
	public final View buildView() {
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(0x8f000000);
		// The panel's 400 by 350 size is scaled to the screen through DisplayUtils.
		RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
				(int) DisplayUtils.scaleWidth(context, 400),
				(int) DisplayUtils.scaleHeight(context, 350));
		panelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setBackgroundColor(0xffeeeeee);
		root.addView(panel, panelParams);

		TextView header = new TextView(context);
		header.setBackgroundColor(0xff689f39);
		header.setGravity(Gravity.CENTER);
		header.setTextSize(DisplayUtils.scaleText(context, 32));
		header.setText(item.getTitle());
		header.setTypeface(null, Typeface.BOLD);
		header.setTextColor(0xffffffff);
		// Weights 1, 2, 2 and 1 split the panel's height: header and buttons get a sixth each,
		// icon and message a third each.
		panel.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

		ImageView icon = new ImageView(context);
		// Same cache path AdItem.isReady checks; if the file is missing, decodeFile gives null and
		// the icon stays empty.
		File image = new File(AdRewardManager.cacheDir, FileUtil.fileNameFor(AdRewardManager.imageBase + item.getImageName()));
		icon.setImageBitmap(BitmapFactory.decodeFile(image.getPath()));
		panel.addView(icon, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f));

		// The offer's own text on a rewarded level, else the level's label
		String msg = levelAllowed ? item.getRewardText() : config.getLevelLabel(item.getLevel());
		TextView msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		msgView.setTextSize(DisplayUtils.scaleText(context, 24));
		msgView.setTextColor(0xff000000);
		// The text may carry HTML markup, which fromHtml turns into styled text.
		msgView.setText(msg == null ? "" : Html.fromHtml(msg));
		panel.addView(msgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setGravity(Gravity.CENTER);
		panel.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
		buttons.addView(button(7891, "Install"));
		if (AdRewardManager.allowSkip)
			buttons.addView(button(7892, "Skip"));
		return root;
	}

	private Button button(int id, String text) {
		Button btn = new Button(context);
		btn.setId(id);
		btn.setOnClickListener(this);
		// The rounded background's corner radius is scaled like text from 3.
		btn.setBackgroundDrawable(AdUtils.create(DisplayUtils.scaleText(context, 3.0F), 0xff689f39));
		btn.setTextSize(DisplayUtils.scaleText(context, 24));
		btn.setText(text);
		btn.setTextColor(0xffffffff);
		btn.setTypeface(null, Typeface.BOLD);
		return btn;
	}
}
