/*
 * Constants: preference key strings for progress, purchases, settings, counters and identifiers,
 * plus two integer values kept alongside them.
 */
package app.core;

public class PrefKeys {

	/**
	 * Each string is the name under which a value is stored, so changing one leaves data saved
	 * under the old name unread.
	 */
	public static final String isFirstTimeKey = "is_first_time";
	public static final String homeStartCountKey = "home_start_count";
	public static final String lastClearedStageKey = "last_cleared_stage";
	public static final String maxLevelPlayedKey = "max_level_played";
	public static final String restDeathKey = "rest_death";
	public static final String runCountKey = "run_count";
	/**
	 * The four paid-for keys are upper-case, unlike the others; callers must use these constants
	 * exactly, because a different case reads a different key.
	 */
	public static final String paidForNoviceKey = "IS_PAID_FOR_NOVICE";
	public static final String paidForExpertKey = "IS_PAID_FOR_EXPERT";
	public static final String paidForImmortalKey = "IS_PAID_FOR_IMMORTAL";
	public static final String paidForStageKey = "IS_PAID_FOR_STAGE";
	public static final String isReviewedKey = "is_reviewed";
	public static final String isSoundOnKey = "is_sound_on";
	/**
	 * Holds the running xp total: IntroScreen adds 40 on first run and derives the level shown in
	 * the banner from it.
	 */
	public static final String exactXpKey = "exact_xp";
	public static final String myCountryRankKey = "my_country_rank";
	public static final String canUSurviveKey = "canusurvive";

	public static final String playerNameListKey = "playerNameList";
	public static final String winCountKey = "win_count";
	public static final String loseCountKey = "lose_count";
	public static final String gamePlayedCountKey = "game_played_count";
	public static final String myBestDeathKey = "my_best_death";
	public static final String deathToClearLastStageKey = "death_to_clear_last_stage";
	public static final String lmbdcKey = "lmbdc";
	public static final String ltbdcKey = "ltbdc";
	public static final String podShowTimeKey = "pod_show_time";
	public static final String tipShowTimeKey = "tip_show_time";
	public static final String surviverIdKey = "surviver_id";
	public static final String topperIdKey = "topper_id";
	public static final String topperNameKey = "topper_name";

	/**
	 * baseLimit and defaultDelay are ints used as plain values, not as preference keys.
	 */
	public static final int baseLimit = 100;
	public static final String removedChallengesKey = "removed_challenges";
	public static final String deathResetTimeKey = "death_reset_time";
	public static final String deathHighestStageKey = "death_highest_stage";
	public static final String highestStageKey = "highest_stage";
	public static final String deathKey = "death";
	public static final int defaultDelay = 30;
	/**
	 * These are strings, not numbers, so they compare and store as text.
	 */
	public static final String numericKeyA = "91528";
	public static final String numericKeyB = "91776";

}
