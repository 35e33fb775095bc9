/*
 * Shows a reward offer as a dialog built in code, with a header, an HTML message and a Claim Now
 * button. bind must be called before the view is built, because buildView reads the offer and text
 * provider without null checks. The listener may stay null, since show and dismiss check it.
 * Showing calls onAdShown before the window appears, dismissing calls onAdClosed after it closes,
 * and a tap on the button calls claim.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class RewardDialog extends BaseDialog implements View.OnClickListener {
	private AdHostCallback listener;
	private AdItem rewardInfo;
	private IncentiveConfig textProvider;
	/**
	 * When true, the reward text is chosen instead of the download text, and the extra line is
	 * left out.
	 */
	private boolean alternate;

	public RewardDialog(Context c) {
		super(c, AdRewardManager.themeId);
	}

	@Override
	public final void dismiss() {
		super.dismiss();
		if (listener != null)
			listener.onAdClosed();
	}

	@Override
	public final void onClick(View v) {
		// 7890 is the id given to the claim button in buildView()
		if (v.getId() == 7890)
			claim();
	}

	@Override
	public final void show() {
		if (listener != null)
			listener.onAdShown(rewardInfo);
		super.show();
	}

	@Override
	public final View buildView() {
		RelativeLayout root = new RelativeLayout(context);
		root.setBackgroundColor(0x8f000000);
		int paddingX = (int) DisplayUtils.scaleWidth(context, 50);
		int paddingY = (int) DisplayUtils.scaleHeight(context, 50);
		root.setPadding(paddingX, paddingY, paddingX, paddingY);

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				(int) DisplayUtils.scaleWidth(context, 400),
				(int) DisplayUtils.scaleHeight(context, 350));
		LinearLayout panel = new LinearLayout(context);
		// Layout weights: the panel splits 1 to header and 5 to content out of 6, and the content
		// splits 5 to message and 2 to button area out of 7. With a scaled panel height of 350,
		// the header gets about 58, the message about 208 and the button area about 83.
		panel.setWeightSum(6);
		panel.setOrientation(LinearLayout.VERTICAL);
		rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		root.addView(panel, rootParams);

		LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		headerParams.weight = 1f;
		TextView header = new TextView(context);
		header.setBackgroundColor(0xff689f39);
		header.setGravity(Gravity.CENTER);
		header.setTextSize(DisplayUtils.scaleText(context, 32));
		header.setText("Reward");
		header.setTypeface(null, Typeface.BOLD);
		header.setTextColor(0xffffffff);
		panel.addView(header, headerParams);

		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		contentParams.weight = 5f;
		LinearLayout content = new LinearLayout(context);
		content.setBackgroundColor(0xffeeeeee);
		content.setWeightSum(7f);
		content.setOrientation(LinearLayout.VERTICAL);
		panel.addView(content, contentParams);

		LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				0);
		msgParams.weight = 5f;
		TextView msgView = new TextView(context);
		msgView.setGravity(Gravity.CENTER);
		msgView.setTextSize(DisplayUtils.scaleText(context, 24));
		msgView.setTextColor(0xff000000);

		int level = rewardInfo.getLevel();
		String msg;
		if (alternate) {
			msg = textProvider.getRewardText(level);
		} else {
			msg = textProvider.getDownloadText(level);
		}
		// The literal word "null" counts as missing text, so a provider that returns it still
		// falls back to the thank-you line with the offer title.
		if (msg == null || msg.equals("") || msg.equalsIgnoreCase("null")) {
			msg = "Thank You for Downloading <BR>" + rewardInfo.getTitle() + ".";
		}
		// The extra line is added only when the offer has an extra, the alternate flag is off, and
		// the provider returns non-null text. It follows two breaks and the offer's prefix.
		if (rewardInfo.getExtra() != null && !alternate) {
			String extra = textProvider.getExtraText(level);
			if (extra != null) {
				msg += "<BR><BR>" + rewardInfo.getExtraPrefix() + extra;
			}
		}
		// Newlines become <BR> because Html.fromHtml would otherwise collapse them. Every APP_NAME
		// token is then replaced with the offer title, including inside fallback or extra text.
		msg = msg.replace("\n", "<BR>");
		msg = msg.replace("APP_NAME", rewardInfo.getTitle());
		msgView.setText(Html.fromHtml(msg));

		content.addView(msgView, msgParams);

		LinearLayout.LayoutParams clickParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0);
		clickParams.weight = 2f;
		RelativeLayout clickArea = new RelativeLayout(context);
		content.addView(clickArea, clickParams);

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		btnParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		Button btn = new Button(context);
		btn.setOnClickListener(this);
		// This id must equal the value tested in onClick, or taps on the button no longer reach
		// claim.
		btn.setId(7890);
		btn.setBackgroundDrawable(AdUtils.create(
				DisplayUtils.scaleText(context, 3.0F), 0xff689f39));
		btn.setGravity(Gravity.CENTER);
		btn.setTextSize(DisplayUtils.scaleText(context, 24));
		btn.setText("Claim Now");
		btn.setTextColor(0xffffffff);
		btn.setTypeface(null, Typeface.BOLD);
		int pw = (int) DisplayUtils.scaleWidth(context, 50);
		int ph = (int) DisplayUtils.scaleHeight(context, 5);
		btn.setPadding(pw, ph, pw, ph);
		clickArea.addView(btn, btnParams);

		return root;
	}

	public final void bind(AdHostCallback listener, AdItem offer,
			IncentiveConfig provider, boolean useAlternate) {
		this.listener = listener;
		this.rewardInfo = offer;
		this.textProvider = provider;
		this.alternate = useAlternate;
	}
}
