/*
 * Hosts the libGDX game on Android and acts as its platform bridge: the game calls these methods
 * for login, player stats, buddies, challenges, country leaderboards, purchases, ads and dialogs,
 * and most answers come back later through callbacks once Parse, Facebook or billing work finishes
 * in the background. Player data lives in two places: on the current Parse user while a Facebook
 * session is open, and in GameSettings.prefs otherwise, so almost every getter and recorder
 * branches on isLoggedIn(). Logging in links the Parse user to Facebook, tags the push
 * installation with the user id, then merges any higher local stats and purchases into the server
 * record. Dialogs are posted to the UI thread, game-side work goes back through
 * Gdx.app.postRunnable, and billing results arrive in visitEntry and leaveEntry, which consume the
 * listener stored just before a purchase is launched.
 */
package com.pelrezo.survive;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphMultiResult;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.flurry.android.FlurryAgent;
import com.parse.CountCallback;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.PushService;
import com.parse.RefreshCallback;
import com.parse.SaveCallback;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.AdCallback;
import app.core.AdHostCallback;
import app.core.AdItem;
import app.core.AppBroadcasts;
import app.core.PendingBanner;
import core.BillingHelper;
import app.core.StatusResponse;
import app.core.BuddyListCallback;
import app.core.ActionCallback;
import app.core.AnimationCallback;
import app.core.Challenge;
import app.core.ChallengeCallback;
import app.core.ChallengeListCallback;
import app.core.CountryInfo;
import app.core.FriendListCallback;
import app.core.DismissCallback;
import app.core.DoneCallback;
import core.ExternalLinks;
import app.core.GameSettings;
import app.core.HomeScreen;
import app.core.MainGame;
import app.core.MenuScreen;
import app.core.PendingCountCallback;
import app.core.PlatformBridge;
import app.core.PlayerOfDayListener;
import app.core.PlayerProfile;
import app.core.CountryCallback;
import app.core.Registry;
import core.RegistryEntry;
import app.core.RegistryVisitor;
import core.ShareDialog;
import core.SpriteCache;
import app.core.SpriteCallback;
import app.core.TipsDialog;
import app.core.TipOfTheDayDialog;
import core.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves three roles: PlatformBridge for MainGame, RegistryVisitor for billing results, and
 * AdHostCallback, and it is handed to AppBroadcasts.start in onCreate; the ad-host callbacks near
 * the end do nothing.
 */
public class MainActivity extends AndroidApplication implements PlatformBridge, RegistryVisitor, AdHostCallback {
	/**
	 * Message held while a login runs for postFeed; onLoginSuccess passes it back to postFeed when
	 * pendingRequest is still set.
	 */
	protected String pendingRequestText;
	/**
	 * Set by postChallenge when a login is needed first; onLoginSuccess checks it before
	 * pendingRequest, and showFeedDialog clears it.
	 */
	private boolean pendingFeed;
	/**
	 * Created in onCreate; purchaseItem, setPurchaseCallback and setTipsListener check it for null
	 * before launching a purchase.
	 */
	private BillingHelper billing;
	protected static final String TAG = "CAN YOU SURVIVE";

	/**
	 * Row of the Parse Config class fetched by loadConfig; it stays null until that fetch
	 * succeeds, and getMaxDeaths and showTips fall back when it is null.
	 */
	protected ParseObject config;
	/**
	 * Static, so the anonymous callbacks and the game share one instance; the process is killed in
	 * onDetachedFromWindow once the activity finishes, so it does not carry over to a new launch.
	 */
	static MainGame game;
	/**
	 * Only written inside the UI-thread runnable of showProgress, so hideProgress sees null until
	 * the first of those runnables has run, and after several calls it holds only the latest
	 * dialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Set by postFeed when the user must log in first; onLoginSuccess uses it to post the request
	 * dialog after login, and showRequestDialog clears it.
	 */
	private boolean pendingRequest;
	private String pendingFeedText;
	/**
	 * Listener for the buydeath purchase; visitEntry fires and clears it when that purchase
	 * succeeds, leaveEntry clears it when any purchase fails.
	 */
	private AnimationCallback purchaseCallback;
	/**
	 * Listener for the purchase_all purchase; visitEntry calls onDone after unlocking every
	 * survivor, and leaveEntry clears it on failure.
	 */
	private TipsDialog.TipsListener tipsListener;
	/**
	 * Facebook read permissions passed to ParseFacebookUtils.link in loginThen; the constructor
	 * fills the list so it is ready before any login.
	 */
	protected Collection<String> permissions = new ArrayList<String>();
	/**
	 * Keyed by image address; loadSprite stores each downloaded sprite here so later requests for
	 * the same address skip the download and also work offline.
	 */
	private SpriteCache spriteCache;
	/**
	 * Callback from the latest showInterstitial call; only the Unity Ads video-completed listener
	 * invokes it, so it is not called when no ad could be shown.
	 */
	private AdCallback adCallback;
	/**
	 * Set by addExactXp when the added XP crosses a level boundary; read after the save and
	 * refresh finish, and cleared on the render thread just before the level-up banner appears.
	 */
	private boolean pendingXpLevelUp;

	public MainActivity() {
		permissions.add("public_profile");
		permissions.add("user_groups");
		permissions.add("user_about_me");
		permissions.add("user_friends");
		permissions.add("user_likes");
		permissions.add("user_location");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String action = intent.getAction();
		// A Parse push that opens the app delivers its payload as a JSON string in the
		// com.parse.Data extra; its action field replaces the intent action, and a payload that
		// fails to parse or has no action leaves the intent action as it was.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String pushData = extras.getString("com.parse.Data");
			if (pushData != null) {
				try {
					JSONObject json = new JSONObject(pushData);
					action = json.getString("action");
					System.out.println(action);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// The cache must exist before initialize() starts the game, because loadSprite reads it
		// without a null check.
		spriteCache = new SpriteCache();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Immersive mode hides the system bars while the game runs.
		config.useImmersiveMode = true;

		// The game receives the resolved action, which is null when neither the intent nor a push
		// payload supplied one.
		game = new MainGame(this, action);
		initialize(game, config);
		// Parse is set up right after the game is attached; every bridge method that reads
		// ParseUser depends on it.
		initParse();
		// Analytics are started only in non-debug builds.
		if (!AppUtils.isDebugBuild(this))
			FlurryAgent.init(this, getString(R.string.YOUR_FLURRY_API_KEY));

		// Of the Unity Ads listener methods, only onVideoCompleted does anything: it finishes the
		// pending showInterstitial request.
		UnityAds.init(this, "YOUR_UNITY_ADS_GAME_ID", new IUnityAdsListener() {

			@Override
			public void onVideoStarted() {
			}

			@Override
			public void onVideoCompleted(String s, boolean b) {
				// adCallback may still be null if a video completes without showInterstitial
				// having been called.
				if (adCallback != null) {
					adCallback.done();
				}
			}

			@Override
			public void onShow() {

			}

			@Override
			public void onHide() {

			}

			@Override
			public void onFetchFailed() {
				System.out.println("MainActivity.onCreate(...).new IUnityAdsListener() {...}.onFetchFailed()");
			}

			@Override
			public void onFetchCompleted() {
			}
		});

		// Purchases launched later through billing.launchPurchase need this helper; the purchase
		// methods skip launching while it is null.
		billing = new BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY", this);
		// AppBroadcasts follows the activity lifecycle: init and start here, then pause, resume,
		// stop and destroy are forwarded from the matching callbacks below.
		AppBroadcasts.init(this);
		AppBroadcasts.start(this, this, null, false, android.R.style.Theme_Translucent_NoTitleBar, true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Gives Unity Ads the resumed activity so videos are shown on top of it.
		UnityAds.changeActivity(this);
	}

	@Override
	public void logEvent(String screen, String event) {
		// Forwards screen and event names to ExternalLinks for analytics.
		ExternalLinks.logEvent(this, screen, event);
	}

	@Override
	public void showInterstitial(final AdCallback callback) {
		System.out.println("MainActivity.showInterstitial()");
		// Stored before the UI-thread check so the video-completed listener can call it when the
		// video finishes.
		adCallback = callback;

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Both checks must pass; otherwise the player only sees a toast and the callback
				// stays pending.
				if (UnityAds.canShow() && UnityAds.canShowAds()) {
					UnityAds.show();
				} else {
					showToast("no ads available to show");
				}
			}
		});
	}

	private void initParse() {
		System.out.println("MainActivity.initializeParse()");
		// With automatic users enabled, ParseUser.getCurrentUser() returns an anonymous user even
		// before any login, which is what loginThen later links to Facebook and why methods call
		// getCurrentUser() without null checks.
		ParseUser.enableAutomaticUser();
		Parse.initialize(this, getString(R.string.parse_app_id), getString(R.string.parse_client_key));

		// Tapping a push opens MainActivity, where onCreate reads the push payload.
		PushService.setDefaultPushCallback(this, MainActivity.class);

		ParseFacebookUtils.initialize(getString(R.string.facebook_app_id));
		
		// Refreshes the cached current user from the server; the callback ignores the result and
		// any error.
		ParseUser.getCurrentUser().refreshInBackground(new RefreshCallback() {
			
			@Override
			public void done(ParseObject object, ParseException e) {
			}
		});
	}

	@Override
	public void showLeaderboard() {
		System.out.println("MainActivity.showLeaderboard()");

	}

	@Override
	public void onScore(int levels_destroyed) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppBroadcasts.pause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this);
		AppBroadcasts.resume(this);
		ParseCloud.callFunctionInBackground("maintainChallenges", new HashMap<String, Object>());
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		AppBroadcasts.stop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppBroadcasts.destroy();
		 
	}

	@Override
	public void requestProfileSprite(final SpriteCallback callback) {
		// Builds the Graph picture address from the facebookId saved on the user and asks
		// loadSprite for a round crop; when logged out the callback receives null at once.
		if (isLoggedIn()) {
			loadSprite("http://graph.facebook.com/" + ParseUser.getCurrentUser().getString("facebookId") + "/picture?type=normal", true, callback);
		} else {
			callback.onSpriteReady(null);
		}
	}

	@Override
	public void loadSprite(final String url, final boolean round, final SpriteCallback cb) {
		// Cache lookup comes first so the offline branch can still return an earlier download, or
		// null if there is none.
		Sprite sprite = spriteCache.get(url);
		System.out.println(sprite);
		if (hasNetwork()) {
			if (sprite == null) {
				// Downloads only when online and not cached; the result is stored and then read
				// back, so the callback gets whatever the cache holds for that address.
				AppUtils.loadSprite(url, round, new SpriteCallback() {
					
					@Override
					public void onSpriteReady(Sprite s) {
						spriteCache.put(url, s);
						cb.onSpriteReady(spriteCache.get(url));
					}
				});
			} else {
				cb.onSpriteReady(sprite);
			}
		} else {
			cb.onSpriteReady(sprite);
		}
	}

	@Override
	public void showProgress(final String msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Each call creates a new indeterminate dialog and replaces the reference, so one
				// hideProgress dismisses only the latest dialog.
				progressDialog = ProgressDialog.show(MainActivity.this, "", msg, true);
			}
		});

	}

	@Override
	public void hideProgress() {
		// Runs on the calling thread and dismisses the last dialog shown; if the UI-thread
		// runnable of showProgress has not run yet, there is nothing to dismiss and only a log
		// line is printed.
		if (progressDialog != null) {
			progressDialog.dismiss();
			System.out.println("MainActivity.hideProgressDialog()");
		} else
			System.out.println("MainActivity.hideProgressDialog() unable to hide");
	}

	@Override
	public int getLevel() {
		if (isLoggedIn()) {
			// Level comes from the server xp field when logged in and from the local exact_xp
			// value otherwise; GameSettings.levelFor turns raw XP into a level.
			return GameSettings.levelFor(ParseUser.getCurrentUser().getInt("xp"));
		} else {
			return GameSettings.levelFor(GameSettings.prefs.getInteger("exact_xp"));
		}
	}
	
	@Override
	public int getExactXp(){
		// Same source split as getLevel, but returns the raw XP total.
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getInt("xp");
		} else {
			return GameSettings.prefs.getInteger("exact_xp");
		}
	}

	@Override
	public void requestOwnSprite(SpriteCallback callback) {
	}

	protected Sprite toSprite(Bitmap bitmapOrg) {
		// Turns a downloaded bitmap into a libGDX sprite: scale to 177 by 177, circle-crop, encode
		// as PNG, decode into a Pixmap, then upload as a texture with linear filtering.
		System.out.println("Downloader.converToSprite() " + bitmapOrg);
		// Scale the image
		int width = 177;
		int height = 177;
		// The size is fixed, so any input aspect ratio is squashed to a square before cropping.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmapOrg, width, height, true);
		bitmapOrg = circleCrop(scaledBitmap);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Compress the image
		bitmapOrg.compress(Bitmap.CompressFormat.PNG, 100, stream);

		// Extract the bytes of the image
		byte[] image = stream.toByteArray();

		// Create a LibGDX Texture from the loaded data
		Texture tex = new Texture(new Pixmap(image, 0, image.length));
		// Creating the Texture uploads pixels to OpenGL, so this has to run on the GL thread.
		Sprite sprite = new Sprite(tex);
		sprite.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return sprite;
	}

	public static Bitmap circleCrop(Bitmap bitmap) {
		// Draws a filled circle on a transparent canvas, then draws the bitmap with SRC_IN so only
		// pixels inside the circle are kept. For a 177-pixel square, integer division puts the
		// centre at 88,88 with radius 88, and the corners come out transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
		// SRC_IN is set after the circle is drawn so the circle itself is drawn normally and acts
		// as the mask.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	@Override
	public String getPlayerName() {
		// Falls back to Guest when there is no current user or the user has no saved name, as for
		// an anonymous user that never logged in.
		ParseUser user = ParseUser.getCurrentUser();
		if (user != null) {
			String name = user.getString("name");
			if (name != null)
				return name;
		}
		return "Guest";
	}

	@Override
	public void clearSession() {
	}

	public String getDefaultName() {
		return "Topper";
	}

	@Override
	public String getPlayerId() {
		// Returns null when logged out, so callers that compare this id only do so on logged-in
		// paths.
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getObjectId();
		} else {
			return null;
		}
	}

	@Override
	public void postFeed(final String msg) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Logged in: shows the Facebook request dialog straight away. Logged out: saves
				// the message, starts a login with no follow-up action, and onLoginSuccess later
				// calls postFeed again, which then takes the logged-in branch.
				if (isLoggedIn()) {
					pendingRequest = false;
					showRequestDialog(msg);
				} else {
					pendingRequest = true;
					pendingRequestText = msg;
					loginThen(null);
				}
			}
		});

	}

	@Override
	public boolean isLoggedIn() {
		// Counts as logged in only with an open Facebook session; the anonymous Parse user that
		// always exists does not count.
		Session session = ParseFacebookUtils.getSession();
		return (session != null && session.isOpened());
	}

	@Override
	public void showToast(final String string) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainActivity.this, string, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void postChallenge(String msg) {
		// Logged out: marks the feed post as pending and starts a login; onLoginSuccess then opens
		// the feed dialog with pendingFeedText.
		if (!isLoggedIn()) {
			pendingFeed = true;
			loginThen(null);
			pendingFeedText = msg;
		} else {
			showFeedDialog(msg);
		}
	}

	private void syncFacebookProfile() {
		// Reads the Facebook profile and copies id, name and optional gender and email into a
		// profile JSON on the Parse user, then merges local stats in the same way as syncUserData.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Session session = ParseFacebookUtils.getSession();
				// The request is only sent while the session is open; otherwise the runnable does
				// nothing.
				if (session != null && session.isOpened()) {
					Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
						@Override
						public void onCompleted(GraphUser user, Response response) {
							// If the response is successful
							if (user != null) {
								JSONObject jsonObject = new JSONObject();
								try {
									jsonObject.put("facebookId", user.getId());
									jsonObject.put("name", user.getName());
									if (user.getProperty("gender") != null)
										jsonObject.put("gender", user.getProperty("gender"));
									if (user.getProperty("email") != null)
										jsonObject.put("email", user.getProperty("email"));
									ParseUser currentUser = ParseUser.getCurrentUser();
									currentUser.put("profile", jsonObject);
									currentUser.put("name", user.getName());
									// Each stat keeps the larger of the server and local values,
									// and the local copy is reset to zero once copied so it is not
									// merged again. Example: server xp 120 and local exact_xp 300
									// give server xp 300 and local 0; server xp 400 leaves both
									// unchanged.
									if (currentUser.getInt("xp") < GameSettings.prefs.getInteger("exact_xp")) {
										currentUser.put("xp", GameSettings.prefs.getInteger("exact_xp"));
										GameSettings.prefs.putInteger("exact_xp", 0);
									}
									if (currentUser.getInt("total_win") < GameSettings.prefs.getInteger("win_count")) {
										currentUser.put("total_win", GameSettings.prefs.getInteger("win_count"));
										GameSettings.prefs.putInteger("win_count", 0);
									}
									if (currentUser.getInt("total_lose") < GameSettings.prefs.getInteger("lose_count")) {
										currentUser.put("total_lose", GameSettings.prefs.getInteger("lose_count"));
										GameSettings.prefs.putInteger("lose_count", 0);
									}
									if (currentUser.getInt("highestStage") < GameSettings.prefs.getInteger("highest_stage")) {
										currentUser.put("highestStage", GameSettings.prefs.getInteger("highest_stage"));
										GameSettings.prefs.putInteger("highest_stage", 0);
									}
									if (currentUser.getInt("death") < GameSettings.prefs.getInteger("death_highest_stage")) {
										currentUser.put("death", GameSettings.prefs.getInteger("death_highest_stage"));
										GameSettings.prefs.putInteger("death_highest_stage", 0);
									}
									// saveEventually queues the save when offline; only an error
									// reported back is shown as a toast.
									currentUser.saveEventually(new SaveCallback() {

										@Override
										public void done(ParseException e) {
											if (e != null) {
												showToast(e.getMessage());
											}
										}
									});
								} catch (JSONException e) {
									Log.d(TAG, "Error parsing returned user data. " + e);
								}
							} else if (response.getError() != null) {
								// Only the two authentication categories end the session through
								// logout; other errors are just logged.
								if ((response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY) || (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)) {
									Log.d(TAG, "The facebook session was invalidated." + response.getError());
									logout();
								} else {
									Log.d(TAG, "Some other error: " + response.getError());
								}
							}
						}
					});
					request.executeAsync();
				}
			}
		});
	}

	private void linkInstallation(final SaveCallback cb) {
		// Writes the user's objectId into the push installation so cloud functions that target a
		// userId reach this device; only after that save succeeds does it continue to
		// syncUserData, and a failed save logs the user out instead.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Does nothing when no session is open, in which case cb is never called.
				if (isLoggedIn()) {
					final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
					installation.put("userId", ParseUser.getCurrentUser().getObjectId());
					installation.saveInBackground(new SaveCallback() {

						@Override
						public void done(ParseException e) {
							if (e == null) {
								syncUserData(cb);
							} else {
								logout();
							}
						}

					});
				}
			}
		});
	}

	private void syncUserData(final SaveCallback cb) {
		// Second stage of login: loads the Facebook profile, fills the Parse user's name,
		// facebookId, picture address, optional gender and email, purchases, country and stats,
		// then saves and reports the result to cb.
		Request request = Request.newMeRequest(ParseFacebookUtils.getSession(), new Request.GraphUserCallback() {
			@Override
			public void onCompleted(GraphUser user, Response response) {
				// If the response is successful
				if (user != null) {
					ParseUser currentUser = ParseUser.getCurrentUser();
					currentUser.put("name", user.getName());
					currentUser.put("facebookId", user.getId());
					currentUser.put("img_url", "http://graph.facebook.com/" + user.getId() + "/picture?type=normal");
					if (user.getProperty("gender") != null)
						currentUser.put("gender", user.getProperty("gender"));
					if (user.getProperty("email") != null)
						currentUser.put("email", user.getProperty("email"));
					// A user with no purchased_survivers field is seen for the first time: two
					// starter survivors are granted and a banner for Sick Boy is queued on the
					// game.
					if (currentUser.get("purchased_survivers") == null) {
						currentUser.add("purchased_survivers", "Cute Monster");
						currentUser.add("purchased_survivers", "Sick Boy");
						game.pendingBanner = new PendingBanner(1, "Sick Boy", 1);
					}
					// Purchases bought while logged out are stored locally as a JSON array; each
					// one not already in the server list is appended, then the local key is
					// removed so the merge runs once. A parse failure skips the merge and keeps
					// the local key.
					String purchased = GameSettings.prefs.getString("purchased_survivers");
					JSONArray json = null;
					if (purchased != null) {
						try {
							json = new JSONArray(purchased);
							JSONArray array = currentUser.getJSONArray("purchased_survivers");
							for (int i = 0; i < json.length(); i++) {
								String id = json.optString(i);
								if (!containsBuddy(id, array)) {
									array.put(id);
								}
							}
							currentUser.put("purchased_survivers", array);
							GameSettings.prefs.remove("purchased_survivers");
						} catch (Exception e) {

						}
					}
					// Country comes from the mobile network ISO code, so on devices without a
					// network country the field is left unset.
					String country = getCountryCode();
					if (country != null)
						currentUser.put("country", country);
					// Same larger-value merge as in syncFacebookProfile for xp, wins, losses,
					// highest stage and its death count.
					if (currentUser.getInt("xp") < GameSettings.prefs.getInteger("exact_xp")) {
						currentUser.put("xp", GameSettings.prefs.getInteger("exact_xp"));
						GameSettings.prefs.putInteger("exact_xp", 0);
					}
					if (currentUser.getInt("total_win") < GameSettings.prefs.getInteger("win_count")) {
						currentUser.put("total_win", GameSettings.prefs.getInteger("win_count"));
						GameSettings.prefs.putInteger("win_count", 0);
					}
					if (currentUser.getInt("total_lose") < GameSettings.prefs.getInteger("lose_count")) {
						currentUser.put("total_lose", GameSettings.prefs.getInteger("lose_count"));
						GameSettings.prefs.putInteger("lose_count", 0);
					}
					if (currentUser.getInt("highestStage") < GameSettings.prefs.getInteger("highest_stage")) {
						currentUser.put("highestStage", GameSettings.prefs.getInteger("highest_stage"));
						GameSettings.prefs.putInteger("highest_stage", 0);
					}
					if (currentUser.getInt("death") < GameSettings.prefs.getInteger("death_highest_stage")) {
						currentUser.put("death", GameSettings.prefs.getInteger("death_highest_stage"));
						GameSettings.prefs.putInteger("death_highest_stage", 0);
					}

					// cb gets the save result, so loginThen only reaches onLoginSuccess after the
					// merged user is saved or queued without error.
					currentUser.saveEventually(new SaveCallback() {

						@Override
						public void done(ParseException e) {
							if (cb != null)
								cb.done(e);
						}
					});
				} else if (response.getError() != null) {
					// Session-invalidating errors log out; other failures are only logged, and in
					// both cases cb is not called.
					if ((response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_RETRY) || (response.getError().getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION)) {
						Log.d(TAG, "The facebook session was invalidated." + response.getError());
						logout();
					} else {
						Log.d(TAG, "Some other error: " + response.getError());
					}
				}
			}
		});
		request.executeAsync();
	}

	protected String getCountryCode() {
		// Uppercases the network country ISO code, for example a lowercase two-letter code becomes
		// uppercase; a null value passes through unchanged.
		TelephonyManager tm = (TelephonyManager) MainActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
		String countryCodeValue = tm.getNetworkCountryIso();
		return countryCodeValue != null ? countryCodeValue.toUpperCase() : countryCodeValue;
	}

	@Override
	public String getUserCountry() {
		// An empty stored country is treated like a missing one, so callers only ever see null or
		// a non-empty code.
		if (isLoggedIn()) {
			String country = ParseUser.getCurrentUser().getString("country");
			return country == null || country.length() == 0 ? null : country;
		} else {
			return null;
		}
	}

	@Override
	public void logout() {
		// Does nothing unless a session is open; otherwise it clears the Facebook token, logs out
		// of Parse and shows a toast.
		Session session = ParseFacebookUtils.getSession();
		if (session != null && session.isOpened()) {
			session.closeAndClearTokenInformation();
			ParseUser.logOut();
			showToast("user logged out");
		}
	}

	private void onLoginSuccess(ParseUser user) {
		// Called once the linked user is saved; hides the login progress, saves the installation
		// again with the user id, then replays any action that waited for the login, with the feed
		// post taking priority over the request.
		onLoadingFinished();
		final ParseInstallation installation = ParseInstallation.getCurrentInstallation();
		installation.put("userId", user.getObjectId());
		installation.saveInBackground(new SaveCallback() {

			@Override
			public void done(ParseException e) {
				if (e == null) {
					System.out.println("parse installation save success");
				} else {
					System.out.println("" + e.getMessage());
				}
			}

		});
		if (pendingFeed) {
			showFeedDialog(pendingFeedText);
		} else if (pendingRequest) {
			postFeed(pendingRequestText);
		}
	}



	protected void onLoadingFinished() {
		// Shared by every login end point, including the cancelled result in onActivityResult, so
		// the progress dialog never stays up after a login attempt.
		System.out.println("MainActivity.loadingFinish()");
		hideProgress();
	}

	private void showFeedDialog(final String msg) {
		// Cleared before posting so a later login does not reopen the dialog.
		pendingFeed = false;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle params = new Bundle();
				params.putString("name", "Can You Survive?");
				// A custom message becomes the description alone; with no message a default
				// caption and description are built from the lmbdc count kept in prefs.
				if (msg != null) {
					params.putString("description", msg);
				} else {
					int total_death = GameSettings.prefs.getInteger("lmbdc");
					params.putString("caption", "I Survived !");
					params.putString("description", "I Survived in " + total_death + " death. Can You Survive?");

				}
				params.putString("link", "https://play.google.com/store/apps/details?id=com.pelrezo.canusurvive");

				WebDialog feedDialog = (new WebDialog.FeedDialogBuilder(MainActivity.this, ParseFacebookUtils.getSession(), params)).setOnCompleteListener(new WebDialog.OnCompleteListener() {
					@Override
					public void onComplete(Bundle values, FacebookException error) {
						// No error but no post_id is also treated as a cancel; a successful post
						// shows nothing.
						if (error == null) {
							final String postId = values.getString("post_id");
							if (postId == null) {
								showToast("Publish cancelled");
							}

						} else if (error instanceof FacebookOperationCanceledException) {
							// User cancelled.
							showToast("Publish cancelled");
						} else {
							// Error occurred.
							showToast("Error posting story");
						}
					}
				}).build();
				feedDialog.show();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result goes to billing first; the Facebook login started by loginThen
		// uses request code 32665, so only that code completes or cancels authentication here.
		billing.handleResult(requestCode, resultCode, data);
		if (requestCode == 32665 && resultCode == RESULT_OK) {
			ParseFacebookUtils.finishAuthentication(requestCode, resultCode, data);
		} else if (requestCode == 32665 && resultCode == RESULT_CANCELED) {
			// A cancelled login never reaches the SaveCallback in loginThen, so the progress
			// dialog is hidden here instead.
			onLoadingFinished();
		}
	}

	private List<GraphUser> getFriends(Response response) {
		// Reads the data array of a Graph list response and presents each entry as a GraphUser.
		GraphMultiResult multiResult = response.getGraphObjectAs(GraphMultiResult.class);
		GraphObjectList<GraphObject> data = multiResult.getData();
		System.out.println("MainActivity.getResults() friends player " + data.size());
		return data.castToListOf(GraphUser.class);

	}

	@Override
	public void requestFriends(final FriendListCallback cb) {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Request.Callback callback = new Request.Callback() {

						@Override
						public void onCompleted(final Response response) {
							if (response.getError() == null) {
								final List<GraphUser> list = getFriends(response);
								// One facebookId query per friend, combined with OR into a single
								// Parse query.
								List<ParseQuery<ParseUser>> queries = new ArrayList<ParseQuery<ParseUser>>();
								for (int i = 0; i < list.size(); i++) {
									ParseQuery<ParseUser> query = ParseQuery.<ParseUser>getQuery("_User").whereContains("facebookId", list.get(i).getId());
									queries.add(query);
								}
								// With no friends playing, the callback gets an empty list without
								// any Parse query.
								if (queries.size() > 0) {
									ParseQuery<ParseUser> main = ParseQuery.or(queries);
									main.findInBackground(new FindCallback<ParseUser>() {

										@Override
										public void done(final List<ParseUser> list2, ParseException exception) {
											if (exception == null) {
												System.out.println("user friend list size : " + list2.size());
												ParseQuery<ParseObject> q1 = ParseQuery.getQuery("Challenges");
												// Challenges where the current user is on either
												// side; removeChallengedUsers then drops every
												// friend who appears in any of them.
												q1.whereContains("challenger", ParseUser.getCurrentUser().getObjectId());
												ParseQuery<ParseObject> q2 = ParseQuery.getQuery("Challenges");
												q2.whereContains("challenge_to", ParseUser.getCurrentUser().getObjectId());
												List<ParseQuery<ParseObject>> list = new ArrayList<ParseQuery<ParseObject>>();
												list.add(q1);
												list.add(q2);
												ParseQuery<ParseObject> finalQuery = ParseQuery.or(list);
												finalQuery.findInBackground(new FindCallback<ParseObject>() {

													@Override
													public void done(List<ParseObject> challenges, ParseException e) {
														if (e != null) {
															cb.onLoaded(new ArrayList<PlayerProfile>());
															return;
														}
														removeChallengedUsers(list2, challenges);
														System.out.println("remaining size is " + list2.size());
														ArrayList<PlayerProfile> profiles = new ArrayList<PlayerProfile>();
														for (int i = 0; i < list2.size(); i++) {
															final ParseUser user = list2.get(i);
															final PlayerProfile profile = new PlayerProfile(user.getObjectId(), user.getString("name"), user.getString("facebookId"), user.getInt("total_win"), user.getInt("total_lose"), user.getInt("highestStage"), user.getInt("death"), user.getInt("xp"), null, user.getString("country"));
															profiles.add(profile);
															// Sprites are filled in on the profile objects after
															// loading, so profiles may still have no sprite when
															// onLoaded receives them.
															loadSprite(user.getString("img_url"), true, new SpriteCallback() {

																@Override
																public void onSpriteReady(Sprite sprite) {
																	profile.sprite = sprite;
																}
															});
														}
														cb.onLoaded(profiles);
													}
												});
											} else if (cb != null) {
												cb.onLoaded(new ArrayList<PlayerProfile>());
											}
										}
									});
								} else {
									if (cb != null)
										cb.onLoaded(new ArrayList<PlayerProfile>());
								}
							} else {
								System.out.println(response.getError() + "\n" + response.getRawResponse());
								if (cb != null)
									cb.onLoaded(new ArrayList<PlayerProfile>());
							}

						}
					};

					Request request = new Request(ParseFacebookUtils.getSession(), "/me/friends", null, HttpMethod.GET, callback);
					request.executeAsync();
				} catch (Exception e) {
				}
			}
		});
	}

	private void removeChallengedUsers(List<ParseUser> users, List<ParseObject> challenges) {
		// Removes in place through the iterator, so the caller's list shrinks; a user is dropped
		// when they are the challenger or the one challenged in any challenge in the list.
		Iterator<ParseUser> iterator = users.iterator();
		while (iterator.hasNext()) {
			ParseUser parseUser = iterator.next();
			if (findChallengeFor(parseUser.getObjectId(), challenges) != null) {
				iterator.remove();
				System.out.println(parseUser.getString("name") + " removed");
			}
		}
	}

	private ParseObject findFacebookUser(String id, List<ParseObject> list) {
		// Returns the first object whose facebookId equals id, or null after logging when none
		// matches.
		for (int i = 0; i < list.size(); i++) {
			ParseObject object = list.get(i);
			if (object.getString("facebookId") != null && object.getString("facebookId").equals(id)) {
				return object;
			}
		}
		System.out.println("MainActivity.getUserForFacebookFriendList()  id not found " + id);
		return null;
	}

	private void showRequestDialog(final String msg) {
		// Cleared before posting so onLoginSuccess will not open the request dialog again.
		pendingRequest = false;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Bundle params = new Bundle();
				// A null message becomes a default challenge text built from the lmbdc count in
				// prefs.
				if (msg == null) {
					int total_death = GameSettings.prefs.getInteger("lmbdc");
					params.putString("message", "I Survived in " + total_death + " death. I Challenge you to beat my Score.");
				} else {
					params.putString("message", msg);
				}
				params.putString("title", "Can You Survive?");
				// Uses Session.getActiveSession() here, while inviteFriends uses
				// ParseFacebookUtils.getSession().
				WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(MainActivity.this, Session.getActiveSession(), params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
						if (error != null) {
							if (error instanceof FacebookOperationCanceledException) {
								showToast("Request cancelled");
							} else {
								showToast("Network Error");
							}
						} else {
							final String requestId = values.getString("request");
							// No error but no request id is treated as a cancel.
							if (requestId != null) {
								showToast("Request sent");
							} else {
								showToast("Request cancelled");
							}
						}
					}

				}).build();
				requestsDialog.show();
			}
		});

	}

	@Override
	public void shareApp() {

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// ShareDialog is built on the UI thread because it is an Android dialog.
				ShareDialog dialog = new ShareDialog(MainActivity.this, "Take a look at \"Can You Survive?\"-");
				dialog.show();
			}
		});

	}

	@Override
	public void loginThen(final ActionCallback cb) {
		// Three cases: logged in with a callback runs it at once; logged in with no callback does
		// nothing; logged out starts the link flow, and cb runs only at the very end, after the
		// installation, profile sync and optional country prompt.
		if (isLoggedIn() && cb != null) {
			cb.run();
		} else if (!isLoggedIn()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					showProgress("Logging in...");
					// Links the current anonymous Parse user to Facebook; 32665 is the request
					// code that onActivityResult matches.
					ParseFacebookUtils.link(ParseUser.getCurrentUser(), permissions, MainActivity.this, 32665, new SaveCallback() {
						@Override
						public void done(ParseException err) {
							// The progress dialog is hidden as soon as linking finishes, whether
							// it succeeded or not.
							onLoadingFinished();
							if (err == null) {
								// Success continues as linkInstallation, then syncUserData, then
								// this callback; a failure in either of those stages leaves cb
								// unrun.
								linkInstallation(new SaveCallback() {

									@Override
									public void done(ParseException e) {
										if (e == null) {
											onLoginSuccess(ParseUser.getCurrentUser());
											// A user with no country is asked for one before cb
											// runs, so the leaderboard calls that follow have a
											// locale.
											if (getUserCountry() == null) {
												game.showCountryDialog(new CountryCallback() {

													@Override
													public void onReady() {
														if (cb != null)
															cb.run();

													}
												});
											} else {
												if (cb != null)
													cb.run();
											}
										} else if (e != null) {
											System.out.println(e.getMessage());
										}
									}
								});
							} else {
								showToast("unable to login");
								// A failed link clears any half-open session so isLoggedIn() stays
								// false.
								logout();
								System.out.println(err.getMessage());
							}
						}
					});
				}
			});
		}

	}

	@Override
	public void fetchOpponent(final ChallengeCallback cb) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Challenges");

		if (isLoggedIn()) {
			ParseQuery<ParseObject> q1 = ParseQuery.getQuery("Challenges");
			q1.whereEqualTo("challenger", ParseUser.getCurrentUser().getObjectId());
			ParseQuery<ParseObject> q2 = ParseQuery.getQuery("Challenges");
			q2.whereEqualTo("challenge_to", ParseUser.getCurrentUser().getObjectId());

			List<ParseQuery<ParseObject>> queries = new ArrayList<ParseQuery<ParseObject>>();
			queries.add(q1);
			queries.add(q2);

			// Only the logged-in query is narrowed to challenges involving the player; the
			// logged-out one fetches the whole Challenges class but does not use the results.
			query = ParseQuery.or(queries);
		}

		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(final List<ParseObject> list1, ParseException e) {
				if (e == null) {
					System.out.println("challenge list size : " + list1.size());
					ParseQuery<ParseUser> query = ParseQuery.getQuery("_User");
					if (isLoggedIn()) {
						query.whereNotEqualTo("objectId", ParseUser.getCurrentUser().getObjectId());
					} else {
						query.whereLessThan("highestStage", 10);
					}
					// Combined with the earlier constraint, logged-out players are matched only
					// against users with highestStage from 1 to 9.
					query.whereGreaterThan("highestStage", 0);
					query.findInBackground(new FindCallback<ParseUser>() {

						@Override
						public void done(List<ParseUser> list, ParseException e) {
							if (e != null) {
								cb.onChallenge(null, null);
								return;
							}
							System.out.println("user list size : " + list.size());
							if (list.size() > 0) {
								if (isLoggedIn()) {
									removeChallengedUsers(list, list1);
								}
								System.out.println("un played users size is " + list.size());
								if (list.size() > 0) {
									// MathUtils.random with two ints includes both bounds, so 0 to
									// size-1 covers every remaining user.
									ParseUser user = list.get(MathUtils.random(0, list.size() - 1));
									// Built without an id, so updateChallenge ignores it until a
									// stored challenge exists; the opponent goes in the challenger
									// slot and the player, or null when logged out, in the other.
									final Challenge challenge = new Challenge(null, user.getObjectId(), isLoggedIn() ? ParseUser.getCurrentUser().getObjectId() : null, user.getInt("highestStage"), user.getInt("death"), 0, 0, null);
									final PlayerProfile profile = new PlayerProfile(user.getObjectId(), user.getString("name"), user.getString("facebookId"), user.getInt("total_win"), user.getInt("total_lose"), user.getInt("highestStage"), user.getInt("death"), user.getInt("xp"), null, user.getString("country"));
									// The callback runs before the picture loads; the sprite is
									// set later on the same profile object.
									cb.onChallenge(challenge, profile);
									loadSprite(user.getString("img_url"), true, new SpriteCallback() {
										
										@Override
										public void onSpriteReady(Sprite sprite) {
											profile.sprite = sprite;
											
										}
									});
								} else {
									cb.onChallenge(null, null);
								}
							} else {
								cb.onChallenge(null, null);
							}
						}
					});
				} else if (e != null) {
					System.out.println(e.getMessage());
					cb.onChallenge(null, null);
				}
			}
		});
	}

	@Override
	public boolean isAdAvailable() {
		// Same test showInterstitial uses before showing a video.
		return UnityAds.canShow() && UnityAds.canShowAds();
	}

	@Override
	public boolean hasNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					Log.i("Class", info[i].getState().toString());
					if (info[i].isConnected() && info[i].isAvailable()) {
						return true;
					}
				}
			} else {
				return false;
			}
		}
		return false;
	}

	@Override
	public void inviteFriends() {
		// Logged out, it logs in first and then calls itself; by then isLoggedIn() is true so the
		// dialog branch runs. If the login fails, no dialog appears.
		if (isLoggedIn()) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Bundle params = new Bundle();
					params.putString("message", "invite you to play");
					params.putString("title", "Can You Survive?");
					WebDialog requestsDialog = new WebDialog.RequestsDialogBuilder(MainActivity.this, ParseFacebookUtils.getSession(), params).setOnCompleteListener(new WebDialog.OnCompleteListener() {

						@Override
						public void onComplete(Bundle values, FacebookException error) {
							if (error != null) {
								if (error instanceof FacebookOperationCanceledException) {
									showToast("Request cancelled");
								} else {
									showToast("Network Error");
								}
							} else {
								final String requestId = values.getString("request");
								if (requestId != null) {
									showToast("Request sent");
								} else {
									showToast("Request cancelled");
								}
							}
						}

					}).build();
					requestsDialog.show();
				}
			});
		} else {
			loginThen(new ActionCallback() {

				@Override
				public void run() {
					inviteFriends();
				}
			});
		}
	}

	@Override
	public void fetchChallenges(final ChallengeListCallback callback) {
		ParseQuery<ParseObject> q1 = ParseQuery.getQuery("Challenges");
		// Uses getCurrentUser().getObjectId() without a login check, unlike most methods here.
		q1.whereContains("challenger", ParseUser.getCurrentUser().getObjectId());
		ParseQuery<ParseObject> q2 = ParseQuery.getQuery("Challenges");
		q2.whereContains("challenge_to", ParseUser.getCurrentUser().getObjectId());

		List<ParseQuery<ParseObject>> list = new ArrayList<ParseQuery<ParseObject>>();
		list.add(q1);
		list.add(q2);

		ParseQuery.or(list).findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(final List<ParseObject> list1, ParseException exception) {
				if (exception == null) {
					System.out.println("total challenge found : " + list1.size());
					// Hidden challenges are removed only for a logged-in user.
					if(isLoggedIn())
					removeDeletedChallenges(list1);
					if (list1.size() > 0) {
						System.out.println("no of remaining challenges after removing deleted challenge : " + list1.size());
						ArrayList<String> list2 = new ArrayList<String>();
						final ParseUser currentUser = ParseUser.getCurrentUser();
						for (int i = 0; i < list1.size(); i++) {
							ParseObject object = list1.get(i);
							// The opponent is whichever side is not the current user.
							if (object.getString("challenger").equals(currentUser.getObjectId())) {
								list2.add(object.getString("challenge_to"));
							} else {
								list2.add(object.getString("challenger"));
							}
						}
						ParseQuery<ParseUser> query = ParseQuery.getUserQuery();
						query.whereContainedIn("objectId", list2);
						query.findInBackground(new FindCallback<ParseUser>() {

							@Override
							public void done(List<ParseUser> list3, ParseException exception) {
								if (exception == null) {
									System.out.println("user list size : " + list3.size());
									ParseObject temp;
									ArrayList<Challenge> challenges = new ArrayList<Challenge>();
									ArrayList<PlayerProfile> profiles = new ArrayList<PlayerProfile>();
									for (int i = 0; i < list1.size(); i++) {
										temp = list1.get(i);
										// A challenge whose opponent was not found is skipped, so
										// both lists stay the same length.
										ParseObject userForId = findUserById(temp.getString("challenger").equals(currentUser.getObjectId()) ? temp.getString("challenge_to") : temp.getString("challenger"), list3);
										if (userForId == null)
											continue;
										// The two counts are swapped when the player is the
										// challenger, so they are seen from the player's side;
										// updateChallenge applies the same swap when writing back,
										// so the stored win and lose fields round-trip.
										final Challenge challenge = new Challenge(temp.getObjectId(), temp.getString("challenger"), temp.getString("challenge_to"), temp.getInt("stage"), temp.getInt("death"), temp.getString("challenger").equals(currentUser.getObjectId()) ? temp.getInt("lose") : temp.getInt("win"), temp.getString("challenger").equals(currentUser.getObjectId()) ? temp.getInt("win") : temp.getInt("lose"), temp.getString("status"));
										final PlayerProfile profile = new PlayerProfile(userForId.getObjectId(), userForId.getString("name"), userForId.getString("facebookId"), userForId.getInt("total_win"), userForId.getInt("total_lose"), userForId.getInt("highestStage"), userForId.getInt("death"), userForId.getInt("xp"), null, userForId.getString("country"));
										challenges.add(challenge);
										profiles.add(profile);
										// The sprite goes into both the challenge and the profile
										// once it loads, which may be after onDone.
										loadSprite(userForId.getString("img_url"), true, new SpriteCallback() {
											
											@Override
											public void onSpriteReady(Sprite sprite) {
												challenge.sprite = sprite;
												profile.sprite = sprite;
												
											}
										});
									}
									callback.onDone(challenges, profiles);
								} else {
									System.out.println(exception);
									callback.onDone(null, null);
								}
							}
						});
					} else {
						callback.onDone(null, null);
					}
				} else {
					callback.onDone(null, null);
				}
			}
		});

	}

	protected void removeDeletedChallenges(List<ParseObject> challenges) {
		// Removes, in place, every challenge whose objectId is listed in the user's
		// removed_challenges field; a user with no such field keeps all challenges.
		ParseUser currentUser = ParseUser.getCurrentUser();
		JSONArray removedChallenges = currentUser.getJSONArray("removed_challenges");
		if(removedChallenges == null)
			removedChallenges = new JSONArray();
		for(int i = 0; i < removedChallenges.length();i++){
			String id = removedChallenges.optString(i);
			for(int j = 0;j < challenges.size();j++){
				if(id.equals(challenges.get(j).getObjectId())){
					challenges.remove(j);
				}
			}
		}
	}

	private ParseObject findUserById(String id, List<ParseUser> list) {
		// Linear search by objectId over the fetched users; returns null after logging when none
		// matches.
		for (int i = 0; i < list.size(); i++) {
			ParseObject object = list.get(i);
			if (object.getObjectId().equals(id)) {
				return object;
			}
		}
		System.out.println("MainActivity.getUserFor()  id not found " + id);
		return null;
	}

	@Override
	public void requestBuddies(final BuddyListCallback cb) {
		ParseUser user = ParseUser.getCurrentUser();
		user.refreshInBackground(new RefreshCallback() {

			@Override
			public void done(ParseObject object, ParseException e) {
				if (e == null) {
					JSONArray array = object.getJSONArray("buddies");
					List<ParseQuery<ParseUser>> queries = new ArrayList<ParseQuery<ParseUser>>();
					// No buddies gives two empty lists without any further query; a refresh error
					// calls nothing.
					if (array == null || array.length() == 0) {
						if (cb != null)
							cb.onLoaded(new ArrayList<Challenge>(), new ArrayList<PlayerProfile>());
						return;
					}
					for (int i = 0; i < array.length(); i++) {
						// One query per stored buddy id, combined with OR.
						ParseQuery<ParseUser> query = ParseQuery.<ParseUser>getQuery("_User").whereContains("objectId", "" + array.optString(i));
						queries.add(query);
						System.out.println("user buddies id : " + array.optString(i));
					}
					ParseQuery<ParseUser> main = ParseQuery.or(queries);
					main.findInBackground(new FindCallback<ParseUser>() {

						@Override
						public void done(final List<ParseUser> list1, ParseException exception) {
							if (exception == null) {
								ParseQuery<ParseObject> q1 = ParseQuery.getQuery("Challenges");
								q1.whereContains("challenger", ParseUser.getCurrentUser().getObjectId());
								ParseQuery<ParseObject> q2 = ParseQuery.getQuery("Challenges");
								q2.whereContains("challenge_to", ParseUser.getCurrentUser().getObjectId());

								List<ParseQuery<ParseObject>> list = new ArrayList<ParseQuery<ParseObject>>();
								list.add(q1);
								list.add(q2);

								ParseQuery.or(list).findInBackground(new FindCallback<ParseObject>() {

									@Override
									public void done(List<ParseObject> list2, ParseException exception) {
										if (exception == null) {
											ArrayList<Challenge> challenges = new ArrayList<Challenge>();
											ArrayList<PlayerProfile> profiles = new ArrayList<PlayerProfile>();
											ParseUser currentUser = ParseUser.getCurrentUser();
											for (int i = 0; i < list1.size(); i++) {
												ParseObject buddyObject = list1.get(i);
												ParseObject challenge = findChallengeFor(buddyObject.getObjectId(), list2);
												Challenge challenge2;
												// A buddy with no challenge yet gets a new Challenge
												// with no id and status play, putting the buddy in
												// the challenger slot and the player in the other.
												if (challenge == null) {
													challenge2 = new Challenge(null, buddyObject.getObjectId(), getPlayerId(), 0, 0, 0, 0, "play");
												} else {
													// Same perspective swap of wins and losses as in
													// fetchChallenges.
													challenge2 = new Challenge(challenge.getObjectId(), challenge.getString("challenger"), challenge.getString("challenge_to"), challenge.getInt("stage"), challenge.getInt("death"), challenge.getString("challenger").equals(currentUser.getObjectId()) ? challenge.getInt("lose") : challenge.getInt("win"), challenge.getString("challenger").equals(currentUser.getObjectId()) ? challenge.getInt("win") : challenge.getInt("lose"), challenge.getString("status"));
												}
												final Challenge buddyChallenge = challenge2;
												final PlayerProfile user = new PlayerProfile(buddyObject.getObjectId(), buddyObject.getString("name"), buddyObject.getString("facebookId"), buddyObject.getInt("total_win"), buddyObject.getInt("total_lose"), buddyObject.getInt("highestStage"), buddyObject.getInt("death"), buddyObject.getInt("xp"), null, buddyObject.getString("country"));
												challenges.add(challenge2);
												profiles.add(user);
												loadSprite(buddyObject.getString("img_url"), true, new SpriteCallback() {
													
													@Override
													public void onSpriteReady(Sprite sprite) {
														buddyChallenge.sprite = sprite;
														user.sprite = sprite;
														
													}
												});
											}
											if (cb != null)
												cb.onLoaded(challenges, profiles);

										} else if (cb != null) {
											cb.onLoaded(new ArrayList<Challenge>(), new ArrayList<PlayerProfile>());
										}

									}

								});
							} else if (cb != null) {
								cb.onLoaded(new ArrayList<Challenge>(), new ArrayList<PlayerProfile>());
							}
						}
					});
				}
			}
		});
	}

	private ParseObject findChallengeFor(String buddyObjectId, List<ParseObject> list) {
		// Returns the first challenge where the id is on either side, or null after logging;
		// callers use null to mean no challenge exists yet.
		ParseObject object;
		for (int i = 0; i < list.size(); i++) {
			object = list.get(i);
			if (object.getString("challenger").equals(buddyObjectId) || object.getString("challenge_to").equals(buddyObjectId)) {
				return object;
			}
		}
		System.out.println("MainActivity.getChallengeFor() no challenge found for id : " + buddyObjectId);
		return null;
	}

	@Override
	public void reportResult(String userId, String message, final String challengeId, final String action) {
		// Calls the sendPushNotification cloud function with the target user, message and
		// challenge id; the action string sent is fixed, and the result is only logged.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		params.put("message", message);
		params.put("action", "com.pelrezo.action.CHALLENGE");
		params.put("challengeId", challengeId);
		ParseCloud.callFunctionInBackground("sendPushNotification", params, new FunctionCallback<Boolean>() {
			public void done(Boolean success, ParseException e) {
				onPushResult(success, e);
			}

			public void onPushResult(Boolean success, ParseException e) {
				if (e == null) {
					System.out.println("parse push send success " + success);
				} else {
					System.out.println("parse push send faile due to " + e.getMessage());
				}
			}
		});
	}

	@Override
	public void broadcastMessage(String msg, String userId) {
		// Sends only when logged in; the sender and the target go in as userId and userId2.
		if (isLoggedIn()) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", getPlayerId());
			params.put("userId2", userId);
			params.put("message", msg);
			params.put("action", "com.pelrezo.action.BC_MSG");
			ParseCloud.callFunctionInBackground("broadcastMessage", params, new FunctionCallback<Boolean>() {
				public void done(Boolean success, ParseException e) {
					onPushResult(success, e);
				}

				public void onPushResult(Boolean success, ParseException e) {
					if (e == null) {
						System.out.println("parse push send success " + success);
					} else {
						System.out.println("parse push send faile due to " + e.getMessage());
					}
				}
			});
		}
	}

	@Override
	public void pushAdNotification() {
		// Calls the pushAds cloud function with fixed parameters; the result is only logged.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "kHyk8oumzO");
		params.put("action", "com.pelrezo.action.ADS");
		params.put("pkg", "com.pelrezo.heart");
		params.put("icon_url", "https://lh3.googleusercontent.com/5TuhrIwLpJTaUQAaRNw5wQg7ERG9jFt0sPaMf7ohvgA6Tp6FFG9iZA2sV28mW6GaSQ=h500");
		ParseCloud.callFunctionInBackground("pushAds", params, new FunctionCallback<Boolean>() {
			public void done(Boolean success, ParseException e) {
				onPushResult(success, e);
			}

			public void onPushResult(Boolean success, ParseException e) {
				if (e == null) {
					System.out.println("parse push send success " + success);
				} else {
					System.out.println("parse push send faile due to " + e.getMessage());
				}
			}
		});
	}

	public void createChallenge(String buddyId, int stage, int death) {
		// Creating the challenge is left to the createChallenge cloud function, which gets both
		// user ids, stage and death count; success or failure is only logged.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("challenger", ParseUser.getCurrentUser().getObjectId());
		params.put("challenge_to", buddyId);
		params.put("stage", stage);
		params.put("death", death);

		ParseCloud.callFunctionInBackground("createChallenge", params, new FunctionCallback<ParseObject>() {
			public void done(ParseObject challenge, ParseException e) {
				onChallengeResult(challenge, e);
			}

			public void onChallengeResult(final ParseObject challenge, ParseException e) {
				if (e == null) {
					System.out.println("challenge created \n" + challenge.toString());
				} else {
					System.out.println("challenge not created \n" + e.getMessage());
				}
			}
		});
	}

	public void addBuddyToServer(final String buddy) {
		// Refreshes the user before checking, then appends the buddy and saves only when it is not
		// already listed; a refresh error adds nothing.
		ParseUser user = ParseUser.getCurrentUser();
		user.refreshInBackground(new RefreshCallback() {

			@Override
			public void done(final ParseObject object, ParseException e) {
				if (e == null) {
					JSONArray array = object.getJSONArray("buddies");
					if (!containsBuddy(buddy, array)) {
						object.add("buddies", buddy);
						object.saveInBackground();
					}
				}
			}
		});
	}

	public void removeBuddyFromServer(final String buddy) {

		ParseUser user = ParseUser.getCurrentUser();
		user.refreshInBackground(new RefreshCallback() {

			@Override
			@SuppressLint("NewApi")
			public void done(ParseObject object, ParseException e) {
				if (e == null) {
					JSONArray array = object.getJSONArray("buddies");
					if (containsBuddy(buddy, array)) {
						int indexOfBuddy = indexOfBuddy(buddy, array);
						if (indexOfBuddy != -1) {
							array.remove(indexOfBuddy);
							object.put("buddies", array);
							object.saveInBackground();
						}
					}
				}
			}
		});
	}

	protected int indexOfBuddy(String id, JSONArray array) {
		// Returns the index of the first element containing id as a substring, not only an exact
		// match, or -1.
		String elem;
		for (int i = 0; i < array.length(); i++) {
			elem = array.optString(i);
			if (elem.contains(id))
				return i;
		}
		return -1;
	}

	@Override
	public int getWins() {
		// Wins come from the server total when logged in, otherwise from the local win_count.
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getInt("total_win");
		} else {
			return GameSettings.prefs.getInteger("win_count");
		}
	}

	protected boolean containsBuddy(String id, JSONArray array) {
		// Matches by substring containment rather than equality; a null array counts as not
		// containing anything.
		String elem;
		for (int i = 0; array != null && i < array.length(); i++) {
			elem = array.optString(i);
			if (elem.contains(id))
				return true;
		}
		return false;
	}

	@Override
	public int getLoseCount() {
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getInt("total_lose");
		} else {
			return GameSettings.prefs.getInteger("lose_count");
		}
	}

	@Override
	public int getHighestStage() {
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getInt("highestStage");
		} else {
			return GameSettings.prefs.getInteger("highest_stage");
		}

	}

	@Override
	public String getFacebookId() {
		if (isLoggedIn())
			return ParseUser.getCurrentUser().getString("facebookId");
		return null;
	}

	@Override
	public Array<String> getPurchasedSurvivors() {
		if (isLoggedIn()) {
			return GameSettings.toArray(ParseUser.getCurrentUser().getJSONArray("purchased_survivers"));
		} else {
			String json = GameSettings.prefs.getString("purchased_survivers");
			if (json != null) {
				try {
					return GameSettings.toArray(new JSONArray(json));
				} catch (JSONException e) {
					e.printStackTrace();
					Array<String> a = new Array<String>();
					a.add("Cute Monster");
					return a;
				}
			} else {
				Array<String> a = new Array<String>();
				a.add("Cute Monster");
				return a;
			}
		}
	}

	@Override
	public void visitEntry(StatusResponse result, RegistryEntry entry) {
		String survivor = null;
		// With no purchaseCallback, buydeath matches none of the later SKU checks, so nothing
		// happens.
		if (purchaseCallback != null && entry.getSku().equals("buydeath")) {
			billing.complete(entry, null);
			purchaseCallback.onConfirm();
			this.purchaseCallback = null;
			logEvent("game_play_mode", "successfully bought death.");
		} else if (entry.getSku().equals("purchase_all")) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			JSONArray array = new JSONArray();
			for (int i = 0; i < TipsDialog.monsterNames.length; i++) {
				array.put(TipsDialog.monsterNames[i]);
			}
			for (int i = 0; i < TipsDialog.heroNames.length; i++) {
				array.put(TipsDialog.heroNames[i]);
			}
			if (isLoggedIn()) {
				currentUser.put("purchased_survivers", array);
				currentUser.saveInBackground();
			} else {
				GameSettings.prefs.putString("purchased_survivers", array.toString());
			}
			logEvent("store_screen", "successfully bought all survivers.");
			if (tipsListener != null) {
				tipsListener.onDone();
			}
		} else if (entry.getSku().equals("hero_americanhero")) {
			survivor = "American Hero";
		} else if (entry.getSku().equals("hero_angrybox")) {
			survivor = "Angry Box";
		} else if (entry.getSku().equals("hero_blueangel")) {
			survivor = "Blue Angel";
		} else if (entry.getSku().equals("hero_darkwarrior")) {
			survivor = "Dark Warrior";
		} else if (entry.getSku().equals("monsterpack_dino")) {
			survivor = "Dino";
		} else if (entry.getSku().equals("monsterpack_drooly")) {
			survivor = "Drooly";
		} else if (entry.getSku().equals("monsterpack_evilkid")) {
			survivor = "Evil Kid";
		} else if (entry.getSku().equals("hero_fasty")) {
			survivor = "Fasty";
		} else if (entry.getSku().equals("monsterpack_frogy")) {
			survivor = "Frogy";
		} else if (entry.getSku().equals("hero_hellsangel")) {
			survivor = "Hell's Angel";
		} else if (entry.getSku().equals("monsterpack_pookie")) {
			survivor = "Pookie";
		} else if (entry.getSku().equals("monsterpack_smokey")) {
			survivor = "Smokey";
		} else if (entry.getSku().equals("hero_steelman")) {
			survivor = "Steel Man";
		} else if (entry.getSku().equals("hero_tarantulaman")) {
			survivor = "Tarantula Man";
		}
		// The entry is completed with billing before the survivor is recorded.
		if (survivor != null) {
			billing.complete(entry, null);

			logEvent("store_screen", "successfully bought " + survivor);
			if (isLoggedIn()) {
				ParseUser currentUser = ParseUser.getCurrentUser();
				// A missing server list is created with this one survivor; otherwise the name is
				// appended only if no element already contains it.
				JSONArray purchased_survivers = currentUser.getJSONArray("purchased_survivers");
				if (purchased_survivers == null) {
					currentUser.add("purchased_survivers", survivor);
					currentUser.saveInBackground();
				} else {
					if (!containsBuddy(survivor, purchased_survivers)) {
						currentUser.add("purchased_survivers", survivor);
						currentUser.saveInBackground();
					}
				}
			} else {
				// Local purchases are kept as a JSON array string; a parse error leaves the stored
				// value unchanged.
				String json = GameSettings.prefs.getString("purchased_survivers");
				if (json != null) {
					try {
						JSONArray array = new JSONArray(json);
						if (!containsBuddy(survivor, array)) {
							array.put(survivor);
							GameSettings.prefs.putString("purchased_survivers", array.toString());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					JSONArray array = new JSONArray();
					array.put(survivor);
					GameSettings.prefs.putString("purchased_survivers", array.toString());
				}
			}
		}
	}

	@Override
	public void visitRegistry(StatusResponse result, Registry registry) {
	}

	@Override
	public int getDeathHighestStage() {
		if (isLoggedIn()) {
			return ParseUser.getCurrentUser().getInt("death");
		} else {
			return GameSettings.prefs.getInteger("death_highest_stage");
		}
	}

	@Override
	public void sendChallenge(String buddyId, int stage, int death) {
		createChallenge(buddyId, stage, death);
	}

	@Override
	public void updateChallenge(final Challenge challenge) {
		if (challenge.id == null)
			return;
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Challenges");
		query.whereEqualTo("objectId", challenge.id);
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> list, ParseException exception) {
				if (exception == null && list.size() > 0) {
					ParseObject parseObject = list.get(0);
					// Checked before the fields are overwritten, so the win and lose swap follows
					// who was challenger in the stored row.
					boolean challengerSide = parseObject.getString("challenger").equals(getPlayerId());
					parseObject.put("challenger", challenge.challenger);
					parseObject.put("challenge_to", challenge.challengeTo);
					parseObject.put("stage", challenge.stage);
					parseObject.put("death", challenge.death);
					parseObject.put("win", challengerSide ? challenge.losses : challenge.wins);
					parseObject.put("lose", challengerSide ? challenge.wins : challenge.losses);
					parseObject.put("status", challenge.status);
					parseObject.saveInBackground(new SaveCallback() {

						@Override
						public void done(ParseException e) {
							if (e == null) {
								System.out.println("challenge posted..........");
							}

						}
					});
				}
			}

		});

	}

	@Override
	public void removeBuddy(String userId) {
		if (isLoggedIn()) {
			try {
				JSONArray array = ParseUser.getCurrentUser().getJSONArray("buddies");
				Array<String> list = GameSettings.toArray(array);
				list.removeValue(userId, false);
				ParseUser.getCurrentUser().put("buddies", new JSONArray(list.toString()));
				ParseUser.getCurrentUser().saveInBackground();
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
		}
	}

	@Override
	public void addBuddy(String userId) {
		if (isLoggedIn()) {
			JSONArray array = ParseUser.getCurrentUser().getJSONArray("buddies");
			Array<String> list = GameSettings.toArray(array);
			if (!list.removeValue(userId, false)) {
				ParseUser.getCurrentUser().add("buddies", userId);
				ParseUser.getCurrentUser().saveInBackground();
			}

		}

	}

	@Override
	public void saveProgress(int highestStage, int deathWhenStageAchieved) {
		if (isLoggedIn()) {
			ParseUser user = ParseUser.getCurrentUser();
			if (highestStage > user.getInt("highestStage") || (highestStage == user.getInt("highestStage") && deathWhenStageAchieved < user.getInt("death"))) {
				user.put("highestStage", highestStage);
				user.put("death", deathWhenStageAchieved);
				user.saveInBackground();
			}
		} else {
			if (highestStage > GameSettings.prefs.getInteger("highest_stage") || (highestStage == GameSettings.prefs.getInteger("highest_stage") && deathWhenStageAchieved < GameSettings.prefs.getInteger("death_highest_stage"))) {
				GameSettings.prefs.putInteger("highest_stage", highestStage);
				GameSettings.prefs.putInteger("death_highest_stage", deathWhenStageAchieved);
			}
		}
	}

	@Override
	public void unlockMonster(int level, final DismissCallback callback) {
		System.out.println("MainActivity.unlockMonster()");
		if (isLoggedIn()) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			JSONArray purchased_survivers = currentUser.getJSONArray("purchased_survivers");
			if (purchased_survivers == null) {
				purchased_survivers = new JSONArray();
			}
			int index = 0;
			if (level == 5) {
				index = 2;
			} else if (level == 10) {
				index = 3;
			} else if (level == 15) {
				index = 4;
			} else if (level == 20) {
				index = 5;
			} else if (level == 25) {
				index = 6;
			} else if (level == 30) {
				index = 7;
			}
			// A survivor already owned skips the banner and dismisses straight away, so callers
			// get exactly one onDismiss or one banner.
			if (!containsBuddy(TipsDialog.monsterNames[index], purchased_survivers)) {
				currentUser.add("purchased_survivers", TipsDialog.monsterNames[index]);
				currentUser.saveInBackground();
				game.showChallengeBanner(1, TipsDialog.monsterNames[index], 0, callback);
				System.out.println("MainActivity.unlockMonster() " + TipsDialog.monsterNames[index]);
			} else if (callback != null) {
				callback.onDismiss();
			}
		} else if (callback != null) {
			callback.onDismiss();
		}
	}

	@Override
	public boolean isBuddy(String userId) {
		if (isLoggedIn()) {
			JSONArray array = ParseUser.getCurrentUser().getJSONArray("buddies");
			Array<String> list = GameSettings.toArray(array);
			return list.removeValue(userId, false);
		}
		return false;
	}

	@Override
	public void recordLoss(String objectId) {
		if (isLoggedIn()) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser.getObjectId().equals(objectId)) {
				currentUser.put("total_lose", currentUser.getInt("total_lose") + 1);
				currentUser.saveInBackground();
			} else {
				ParseQuery<ParseUser> parseQuery = ParseQuery.getUserQuery();
				parseQuery.whereEqualTo("objectId", objectId);
				parseQuery.findInBackground(new FindCallback<ParseUser>() {

					@Override
					public void done(List<ParseUser> list, ParseException exception) {
						if (exception == null && list.size() > 0) {
							ParseUser parseObject = list.get(0);
							parseObject.put("total_lose", parseObject.getInt("total_lose") + 1);
							parseObject.saveInBackground();
						}
					}
				});
			}
		} else {
			GameSettings.prefs.putInteger("lose_count", GameSettings.prefs.getInteger("lose_count", 0) + 1);
		}
	}

	@Override
	public void recordWin(String objectId) {
		if (isLoggedIn()) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			if (currentUser.getObjectId().equals(objectId)) {
				currentUser.put("total_win", currentUser.getInt("total_win") + 1);
				currentUser.saveInBackground();
			} else {
				ParseQuery<ParseUser> parseQuery = ParseQuery.getUserQuery();
				parseQuery.whereEqualTo("objectId", objectId);
				parseQuery.findInBackground(new FindCallback<ParseUser>() {

					@Override
					public void done(List<ParseUser> list, ParseException exception) {
						if (exception == null && list.size() > 0) {
							ParseUser parseObject = list.get(0);
							parseObject.put("total_win", parseObject.getInt("total_win") + 1);
							parseObject.saveInBackground();
						}
					}
				});
			}
		} else {
			GameSettings.prefs.putInteger("win_count", GameSettings.prefs.getInteger("win_count", 0) + 1);
		}
	}
	
	@Override
	public void addExactXp(final String id, final int xp) {
		if (isLoggedIn()) {
			if (getPlayerId().equals(id)) {
				final ParseUser currentUser = ParseUser.getCurrentUser();
				// Compares levels before and after adding. Example: if levelFor puts 90 and 110 XP
				// in different levels, adding 20 to 90 sets the flag.
				if (GameSettings.levelFor(currentUser.getInt("xp")) < GameSettings.levelFor(currentUser.getInt("xp") + xp)) {
					pendingXpLevelUp = true;
				}
				currentUser.put("xp", currentUser.getInt("xp") + xp);
				currentUser.saveInBackground(new SaveCallback() {

					@Override
					public void done(ParseException e) {
						// The refresh runs even when the save failed; the banner depends only on
						// the flag.
						ParseUser.getCurrentUser().refreshInBackground(new RefreshCallback() {
							
							@Override
							public void done(ParseObject object, ParseException e1) {
								if (pendingXpLevelUp) {
									// The banner is game UI, so it is posted to the libGDX render
									// thread.
									Gdx.app.postRunnable(new Runnable() {

										@Override
										public void run() {
											pendingXpLevelUp = false;
											game.showChallengeBanner(0, currentUser.getObjectId(), GameSettings.levelFor(currentUser.getInt("xp")), new DismissCallback() {

												@Override
												public void onDismiss() {
													// After the banner is dismissed, the new level is
													// checked for a milestone survivor.
													unlockMonster(GameSettings.levelFor(currentUser.getInt("xp")), null);
												}
											});
										}
									});
								}
								
							}
						});
					}

				});
			} else {
				ParseQuery<ParseUser> parseQuery = ParseQuery.getUserQuery();
				parseQuery.whereEqualTo("objectId", id);
				parseQuery.findInBackground(new FindCallback<ParseUser>() {

					@Override
					public void done(List<ParseUser> list, ParseException exception) {
						if (exception == null && list.size() > 0) {
							ParseUser parseObject = list.get(0);
							parseObject.put("xp", parseObject.getInt("xp") + xp);
							parseObject.saveInBackground();
						}
					}
				});
			}
		} else {
			// Logged out, only the local player's XP, given as a null id, is stored; other ids are
			// ignored.
			if (id == null) {
				GameSettings.prefs.putInteger("exact_xp", GameSettings.prefs.getInteger("exact_xp") + xp);
			}
		}
	}

	@Override
	public void setPurchaseCallback(AnimationCallback callback) {
		if (billing != null) {
			this.purchaseCallback = callback;
			billing.launchPurchase("buydeath");
		}
	}

	@Override
	public void recordRun(String challenger, String challengeTo, int stage, int death, int wins, int loses, String status) {
		if (isLoggedIn() && hasNetwork()) {
			ParseObject run = new ParseObject("Challenges");
			run.put("challenger", challenger);
			run.put("challenge_to", challengeTo);
			run.put("stage", stage);
			run.put("death", death);
			run.put("win", wins);
			run.put("lose", loses);
			run.put("status", status);
			run.saveInBackground();
		}
	}

	@Override
	public void showOnlineCount() {
		Map<String, String> params = new HashMap<String, String>();

		ParseCloud.callFunctionInBackground("getOnlinePlayersCount", params, new FunctionCallback<Integer>() {

			@Override
			public void done(Integer result, ParseException e) {
				onCountResult(result, e);
			}

			public void onCountResult(Integer result, ParseException e) {
				if (e == null) {
					if (game != null)
						game.overlay.show(result + " players are online now!");
				}
			}
		});

	}

	@Override
	public void purchaseItem(String survivor_name) {
		if (billing != null) {
			if (skuForSurvivor(survivor_name) != null) {
				billing.launchPurchase(skuForSurvivor(survivor_name));
				logEvent("store_screen", "trying to purchase " + survivor_name);
			}
		}
	}

	/**
	 * Inverse of the SKU-to-name table in visitEntry; a survivor added to one needs to be added to
	 * the other.
	 */
	private String skuForSurvivor(String survivor_name) {
		if (survivor_name.equals("Fasty")) {
			return "hero_fasty";
		} else if (survivor_name.equals("American Hero")) {
			return "hero_americanhero";
		} else if (survivor_name.equals("Steel Man")) {
			return "hero_steelman";
		} else if (survivor_name.equals("Blue Angel")) {
			return "hero_blueangel";
		} else if (survivor_name.equals("Dark Warrior")) {
			return "hero_darkwarrior";
		} else if (survivor_name.equals("Hell's Angel")) {
			return "hero_hellsangel";
		} else if (survivor_name.equals("Angry Box")) {
			return "hero_angrybox";
		} else if (survivor_name.equals("Tarantula Man")) {
			return "hero_tarantulaman";
		} else if (survivor_name.equals("Smokey")) {
			return "monsterpack_smokey";
		} else if (survivor_name.equals("Pookie")) {
			return "monsterpack_pookie";
		} else if (survivor_name.equals("Frogy")) {
			return "monsterpack_frogy";
		} else if (survivor_name.equals("Evil Kid")) {
			return "monsterpack_evilkid";
		} else if (survivor_name.equals("Drooly")) {
			return "monsterpack_drooly";
		} else if (survivor_name.equals("Dino")) {
			return "monsterpack_dino";
		}
		return null;
	}

	@Override
	public int getMaxDeaths() {
		if (config != null) {
			return config.getInt("max_death");
		} else {
			return -1;
		}
	}

	@Override
	public void addCountryScore(final int amount) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
		query.whereEqualTo("locale", getUserCountry());
		query.getFirstInBackground(new GetCallback<ParseObject>() {
			
			@Override
			public void done(ParseObject object, ParseException e) {
				if (e == null) {
					if (object != null && object.getString("locale").equals(getUserCountry())) {
						object.put("value", object.getInt("value") + amount);
						object.saveInBackground();
					} else {
						System.out.println("country " + getUserCountry() + " not found");
					}
				} else {
					System.out.println(e.getMessage());
				}
			}
		});
		countGamePlayed();
	}

	protected void countGamePlayed() {
		// Logged in, the server count goes up through a cloud function; logged out, a local
		// game_played_count goes up.
		if (isLoggedIn()) {
			ParseCloud.callFunctionInBackground("incrementGamePlayedCount", new HashMap<String, String>());
		} else {
			GameSettings.prefs.putInteger("game_played_count", GameSettings.prefs.getInteger("game_played_count", 0) + 1);
		}
	}

	/**
	 * Compares the calendar day in the device's time zone using the deprecated Date getters; null
	 * is never the same day.
	 */
	protected boolean isSameDay(Date date) {
		if (date == null)
			return false;
		Date current = new Date(System.currentTimeMillis());
		return date.getDate() == current.getDate() && date.getMonth() == current.getMonth() && date.getYear() == current.getYear();
	}

	@Override
	public void fetchCountryRanking(final MenuScreen listener) {
		System.out.println("MainActivity.getUserList()");
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
		query.whereNotEqualTo("value", 0);
		query.addDescendingOrder("value");
		query.setLimit(10);
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> result, ParseException exception) {
				if (exception == null) {
					System.out.println("total country fetched : " + result.size());
					Array<CountryInfo> array = new Array<CountryInfo>();
					for (int i = 0; i < result.size(); i++) {
						ParseObject o = result.get(i);
						CountryInfo rank = new CountryInfo(o.getString("country_name"), o.getString("locale"), o.getInt("value"));
						array.add(rank);
					}
					listener.onRanking(array);
				} else {
					listener.onFail();
					System.out.println("MainActivity.getUserList() " + exception.getMessage());
				}
			}

		});
	}

	@Override
	public void fetchCountryRank(final MenuScreen listener) {
		if (getUserCountry() != null) {
			ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
			query.whereEqualTo("locale", getUserCountry());
			query.getFirstInBackground(new GetCallback<ParseObject>() {

				@Override
				public void done(final ParseObject result, ParseException exception) {
					if (exception == null) {
						ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
						query.whereGreaterThan("value", result.getInt("value"));
						query.countInBackground(new CountCallback() {

							@Override
							public void done(final int rank, final ParseException exception) {
								if (exception != null) {
									if (listener != null)
										listener.onRankFail();
								} else {
									ParseQuery<ParseObject> query = ParseQuery.getQuery("Leaderboard");
									query.whereEqualTo("locale", getUserCountry());
									query.getFirstInBackground(new GetCallback<ParseObject>() {

										@Override
										public void done(ParseObject result, ParseException exception) {
											if (exception != null || result == null) {
												if (listener != null)
													listener.onRankFail();
											} else {
												if (listener != null)
													listener.onRank(rank + 1, new CountryInfo(result.getString("country_name"), result.getString("locale"), result.getInt("value")));
											}

										}
									});
								}

							}
						});
					} else {
						listener.onRankFail();
					}
				}
			});
		} else {
			// No stored country, as when logged out, fails straight away.
			listener.onRankFail();
		}
	}

	@Override
	public String getSessionId() {
		return null;
	}

	@Override
	public void requestChallengeCount(final PendingCountCallback callback) {
		if (isLoggedIn() && getUserCountry() == null) {
			game.showCountryDialog(new CountryCallback() {

				@Override
				public void onReady() {
					countChallenges(callback);
				}
			});
		} else {
			countChallenges(callback);
		}
	}

	/**
	 * Counts challenges sent to the player whose status is waiting or poke; logged out, errors, or
	 * none found give 0.
	 */
	private void countChallenges(final PendingCountCallback callback) {
		if (isLoggedIn()) {
			ParseQuery<ParseObject> query = ParseQuery.getQuery("Challenges");
			query.whereEqualTo("challenge_to", ParseUser.getCurrentUser().getObjectId());
			query.findInBackground(new FindCallback<ParseObject>() {

				@Override
				public void done(List<ParseObject> list1, ParseException exception) {
					if (exception == null && list1.size() > 0) {
						int count = 0;
						Iterator<ParseObject> itr = list1.iterator();
						while (itr.hasNext()) {
							ParseObject next = itr.next();
							if (next.getString("status").equals("waiting") ||next.getString("status").equals("poke")) {
								count++;
							}
						}
						if (callback != null)
							callback.onCount(count);
					} else {
						callback.onCount(0);
					}
				}
			});
		} else {
			callback.onCount(0);
		}
	}

	@Override
	public void loadConfig(final DoneCallback callback) {
		if (config != null) {
			callback.onDone();
		} else {
			showProgress("please wait...");
			System.out.println("MainActivity.initializeConfig()");
			ParseCloud.callFunctionInBackground("setTipOfTheDay", new HashMap<String, String>(), new FunctionCallback<Boolean>() {
				public void done(Boolean success, ParseException e) {
					onTipResult(success, e);
				}

				public void onTipResult(Boolean success, ParseException e) {
					if (e == null) {
						ParseQuery<ParseObject> parseQuery = ParseQuery.getQuery("Config");
						parseQuery.getFirstInBackground(new GetCallback<ParseObject>() {

							@Override
							public void done(ParseObject result, ParseException exception) {
								hideProgress();
								if (exception == null) {
									MainActivity.this.config = result;
									if (callback != null)
										callback.onDone();
									System.out.println("config initialization success");
								} else {
									if (callback != null)
										callback.onFail();
								}
							}
						});

					} else {
						if (callback != null)
							callback.onFail();
						hideProgress();
					}
				}
			});
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (MainActivity.this.isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public void requestPlayerOfDay(final PlayerOfDayListener listener) {
		ParseCloud.callFunctionInBackground("getPlayerOfTheDay", new HashMap<String, String>(), new FunctionCallback<ParseObject>() {
			public void done(ParseObject result, ParseException e) {
				onPlayerResult(result, e);
			}

			public void onPlayerResult(ParseObject result, ParseException e) {
				if (e == null) {
					ParseQuery<ParseUser> query = ParseQuery.getUserQuery();
					query.whereEqualTo("objectId", result.getString("userId"));
					query.getFirstInBackground(new GetCallback<ParseUser>() {

						@Override
						public void done(ParseUser result, ParseException exception) {
							if (exception == null) {
								final ParseUser user = result;
								loadSprite(user.getString("img_url"), false, new SpriteCallback() {
									
									@Override
									public void onSpriteReady(Sprite sprite) {
										final PlayerProfile profile = new PlayerProfile(user.getObjectId(), user.getString("name"), user.getString("facebookId"), user.getInt("total_win"), user.getInt("total_lose"), user.getInt("highestStage"), user.getInt("death"), user.getInt("xp"), sprite, user.getString("country"));
										listener.onPlayer(profile);
									}
								});
							} else {
								listener.onFail();
							}
						}
					});
				} else {
					listener.onFail();
				}
			}
		});
	}

	@Override
	public void showTips() {
		if (config != null) {
			String tips = config.getString("tip");
			if (game.getScreen() instanceof HomeScreen && tips != null && tips.length() > 0 && !game.isSameDay(new Date(GameSettings.prefs.getLong("tip_show_time", 0)))) {
				new TipOfTheDayDialog(game, tips, null).show(game.stage);
				GameSettings.prefs.putLong("tip_show_time", System.currentTimeMillis());
			}
		}

	}

	@Override
	public void hideChallenge(String challengeId) {
		if (isLoggedIn()) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			JSONArray arrays = currentUser.getJSONArray("removed_challenges");
			if (arrays == null)
				arrays = new JSONArray();
			for (int i = 0; i < arrays.length(); i++) {
				if (arrays.optString(i).equals(challengeId))
					return;
			}
			arrays.put(challengeId);
			currentUser.put("removed_challenges", arrays);
			currentUser.saveEventually();
		}
	}

	@Override
	public void openSettings() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Intent intent = new Intent(Settings.ACTION_SETTINGS);
				startActivity(intent);
				
			}
		});
	}

	@Override
	public void setUserCountry(final String country) {
		if (isLoggedIn()) {
			ParseUser currentUser = ParseUser.getCurrentUser();
			currentUser.put("country", country);
			currentUser.saveInBackground();
		}
	}

	@Override
	public void setTipsListener(TipsDialog.TipsListener listener) {
		if (billing != null) {
			this.tipsListener = listener;
			billing.launchPurchase("purchase_all");
			logEvent("store_screen", "purchase all survivers");
		} else {
			tipsListener = null;
		}
	}

	@Override
	public void leaveEntry(StatusResponse result, RegistryEntry item) {
		if (item != null) {
			switch (result.getCode()) {
			case 6:
				logEvent("store_screen", item.getSku() + " purchase faile due to result error.");
				break;
			case 1:
				logEvent("store_screen", item.getSku() + " purchase faile due to user canceled.");
				break;
			case 3:
				logEvent("store_screen", item.getSku() + " purchase faile due to billing unavailable.");
				break;
			case 4:
				logEvent("store_screen", item.getSku() + " purchase faile due to item unavailable.");
				break;
			case 5:
				logEvent("store_screen", item.getSku() + " purchase faile due to developer error.");
				break;
			case 7:
				logEvent("store_screen", item.getSku() + " purchase faile due to item already owned.");
				break;
			case 8:
				logEvent("store_screen", item.getSku() + " purchase faile due to item not owned.");
				break;
			}
		}
		tipsListener = null;
		purchaseCallback = null;
	}

	@Override
	public boolean isNativeAdReady() {
		return false;
	}

	@Override
	public boolean isVideoAdReady() {
		return false;
	}

	@Override
	public boolean isInterstitialReady() {
		return false;
	}

	@Override
	public boolean isRewardAdReady() {
		return false;
	}

	@Override
	public void onAdShown(AdItem ad) {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdRewarded() {

	}

	@Override
	public void onAdFailed(AdItem ad) {

	}

	@Override
	public void refreshBroadcasts() {
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				AppBroadcasts.refresh();
				
			}
		});
	}

	@Override
	public void loadAdUnits(String[] units) {

	}

	@Override
	public void loadAdUnit(String[] units, AdItem ad, boolean flag) {

	}

	@Override
	public void onAdClicked(AdItem ad) {

	}
}
