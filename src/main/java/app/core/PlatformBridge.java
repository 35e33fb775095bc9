/*
 * Gathers into one interface everything the game code asks of its platform: backend data, sign-in
 * state, ads, sharing, billing and analytics. Calls whose answer comes from elsewhere take a
 * callback or listener and return void, so their results reach the caller only through that
 * object. Plain queries such as getWins, isLoggedIn or getPlayerName return their value directly.
 * Two calls, fetchCountryRanking and fetchCountryRank, report to a MenuScreen rather than to a
 * callback type.
 */
package app.core;

import com.badlogic.gdx.utils.Array;

/** What the game asks of the Android side: server, sign-in, ads, sharing, billing and analytics. */
public interface PlatformBridge {
	/** Logs an analytics event: the screen or mode, and what happened. */
	void logEvent(String screen, String event);
	/**
	 * Returns nothing, so the caller learns how the ad ended only through the AdCallback it
	 * passes.
	 */
	void showInterstitial(AdCallback callback);
	void showLeaderboard();
	void onScore(int levels);
	void requestProfileSprite(SpriteCallback callback);
	void loadSprite(String url, boolean round, SpriteCallback callback);
	void showProgress(String message);
	void hideProgress();
	int getLevel();
	int getExactXp();
	void requestOwnSprite(SpriteCallback callback);
	String getPlayerName();
	void clearSession();
	String getPlayerId();
	void postFeed(String message);
	boolean isLoggedIn();
	void showToast(String message);
	void postChallenge(String message);
	String getUserCountry();
	void logout();
	void requestFriends(FriendListCallback callback);
	void shareApp();
	void loginThen(ActionCallback callback);
	void fetchOpponent(ChallengeCallback callback);
	boolean isAdAvailable();
	boolean hasNetwork();
	void inviteFriends();
	void fetchChallenges(ChallengeListCallback callback);
	void requestBuddies(BuddyListCallback callback);
	void reportResult(String userId, String message, String challengeId, String action);
	void broadcastMessage(String message, String userId);
	void pushAdNotification();
	int getWins();
	int getLoseCount();
	int getHighestStage();
	String getFacebookId();
	Array<String> getPurchasedSurvivors();
	int getDeathHighestStage();
	/**
	 * Stage and deaths travel as plain ints here and in saveProgress; recordRun carries them too,
	 * along with both players' ids, their wins and losses, and a status string.
	 */
	void sendChallenge(String buddyId, int stage, int death);
	void updateChallenge(Challenge challenge);
	void removeBuddy(String userId);
	void addBuddy(String userId);
	void saveProgress(int highestStage, int deaths);
	void unlockMonster(int level, DismissCallback callback);
	boolean isBuddy(String userId);
	void recordLoss(String userId);
	void recordWin(String userId);
	void addExactXp(String userId, int xp);
	void setPurchaseCallback(AnimationCallback callback);
	void recordRun(String challenger, String challengeTo, int stage, int death, int wins, int losses, String status);
	void showOnlineCount();
	void purchaseItem(String survivor);
	/** The death budget of a limited run, from the server's config; -1 without config. */
	int getMaxDeaths();
	void addCountryScore(int amount);
	void fetchCountryRanking(MenuScreen listener);
	void fetchCountryRank(MenuScreen listener);
	String getSessionId();
	void requestChallengeCount(PendingCountCallback callback);
	void loadConfig(DoneCallback callback);
	void requestPlayerOfDay(PlayerOfDayListener listener);
	void showTips();
	void hideChallenge(String challengeId);
	void openSettings();
	void setUserCountry(String country);
	void setTipsListener(TipsDialog.TipsListener listener);
	void refreshBroadcasts();
}
