/*
 * Holds the game's sounds and music as static libGDX assets and gates most playback on a sound-on
 * flag stored in preferences under is_sound_on. loadSounds must run first, after libGDX starts,
 * since every play method uses the loaded fields. The stored value is 1 for on and 0 for off;
 * setSoundEnabled writes and flushes it, and loadSoundSetting copies it into the in-memory flag
 * that the play methods read.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
	 
	private static Sound burstSound;
	private static Sound jumpSound;
	private static Sound clickSound;

	private static Music gameplayMusic;

	private static Music rollingMusic;
	private static Sound enchantSound;
	
	private static Sound levelUpSound, levelUpSecondSound;
	
	private static Sound loseSound;
	private static Sound wonSound;
	private static Sound barSound, pendingSound, cryingSound;
	private static Sound goodSound, superbSound, awesomeSound, yourGreatSound, emmaSound, spoolySound, jeffSound;
	
	private static boolean soundOn;
	
	public static void loadSounds() {
				
		// A stored 2, which is also the default when the key is absent, marks an unset preference
		// and is replaced by 1, so sound starts enabled on first run.
		if (GameSettings.prefs.getInteger("is_sound_on", 2) == 2) {
			setSoundEnabled(true);
		}
		
		burstSound = Gdx.audio.newSound(Gdx.files.internal("sound/burst.mp3"));
		jumpSound = Gdx.audio.newSound(Gdx.files.internal("sound/jump.mp3"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.mp3"));
		
		gameplayMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/game_play.ogg"));
		// Looping means it keeps playing until pauseGameplayMusic is called.
		gameplayMusic.setLooping(true);

		goodSound = Gdx.audio.newSound(Gdx.files.internal("sound/good.mp3"));
		superbSound = Gdx.audio.newSound(Gdx.files.internal("sound/superb.mp3"));
		awesomeSound = Gdx.audio.newSound(Gdx.files.internal("sound/awesome.mp3"));
		yourGreatSound = Gdx.audio.newSound(Gdx.files.internal("sound/yourgreat.mp3"));
		
		spoolySound = Gdx.audio.newSound(Gdx.files.internal("sound/Final Spooly girl_0001.mp3"));
		emmaSound = Gdx.audio.newSound(Gdx.files.internal("sound/Emma_0001.mp3"));
		jeffSound = Gdx.audio.newSound(Gdx.files.internal("sound/Jeff_0001.mp3"));
		
		rollingMusic = Gdx.audio.newMusic(Gdx.files.internal("sound/sfx_spinWin.mp3"));
		rollingMusic.setLooping(true);

		enchantSound = Gdx.audio.newSound(Gdx.files.internal("sound/enchant.mp3"));
		
		levelUpSound = Gdx.audio.newSound(Gdx.files.internal("sound/level up.mp3"));
		// Same file as levelUpSound but a separate instance, played by playLevelUpSecond.
		levelUpSecondSound = Gdx.audio.newSound(Gdx.files.internal("sound/level up.mp3"));
		loseSound = Gdx.audio.newSound(Gdx.files.internal("sound/lose.mp3"));
		wonSound = Gdx.audio.newSound(Gdx.files.internal("sound/won.mp3"));
		barSound = Gdx.audio.newSound(Gdx.files.internal("sound/bar.mp3"));
		pendingSound = Gdx.audio.newSound(Gdx.files.internal("sound/pending.mp3"));
		cryingSound = Gdx.audio.newSound(Gdx.files.internal("sound/crying.mp3"));
		
		// Reads the flag again so soundOn also reflects a preference already stored as 0 or 1.
		loadSoundSetting();
	}

	public static void playCrying() {
		if(soundOn)
			cryingSound.play();
	}

	public static void playPending() {
		if(soundOn)
			pendingSound.play();
	}

	public static void playBar() {
		if(soundOn)
			barSound.play();
	}
	
	public static void playLose() {
		if(soundOn)
			loseSound.play();
	}
	
	public static void playWon() {
		if(soundOn)
			wonSound.play();
	}
	
	public static void playLevelUp() {
		if(soundOn)
			levelUpSound.play();
	}
	
	public static void playEnchant() {
		if(soundOn) {
			// Stopping first restarts the clip instead of layering a new instance over one still
			// playing.
			enchantSound.stop();
			enchantSound.play();
		}
	}
	
	public static void startRollingSound() {
		System.out.println("SoundManager.startRollingSound()");
		// The isPlaying check keeps repeated calls from restarting the loop.
		if(soundOn && !rollingMusic.isPlaying())
			rollingMusic.play();
	}
	
	public static void stopRollingSound() {
		System.out.println("SoundManager.stopRollingSound()");
		// Pauses whether or not sound is on, so a later start resumes from this point.
		rollingMusic.pause();
	}

	public static boolean setSoundEnabled(boolean enabled) {
		
		if (enabled) {
			GameSettings.prefs.putInteger("is_sound_on", 1);
		} else {
			GameSettings.prefs.putInteger("is_sound_on", 0);
		}

		GameSettings.prefs.flush();
			
		loadSoundSetting();
				
		onSoundChanged(); 
		
		// Calls loadSoundSetting a second time only to print the value.
		System.out.println("current sound setted is " + loadSoundSetting());

		return enabled;
	}

	private static void onSoundChanged() {
	}

	public static boolean loadSoundSetting() {
		// Defaults to 1, so a missing key reads as on; any other stored value, such as 0 or 2,
		// reads as off.
		int stored = GameSettings.prefs.getInteger("is_sound_on", 1);

		soundOn = stored == 1;
		
		return soundOn;
	}

	public static void playBurst() {
		if (soundOn) {
			burstSound.play();
		}
	}
	
	public static void resetMusic() {
	}
	
	public static void playGameplayMusic() {
		if (soundOn) {
			if (!gameplayMusic.isPlaying()) {
				gameplayMusic.play();
			}
		}
	}
	
	/**
	 * Pauses regardless of soundOn, so music started before sound was turned off is still paused.
	 */
	public static void pauseGameplayMusic() {
		gameplayMusic.pause();
	}

	public static void playClick() {
		if (soundOn) {
			clickSound.play();
		}
	}

	public static void playGood() {
		if (soundOn) {
			goodSound.play();
		}
	}
	
	public static void playGoodSecond() {
		// Plays the same asset as playGood.
		if (soundOn) {
			goodSound.play();
		}
	}

	public static void playSuperb() {
		if (soundOn) {
			superbSound.play();
		}
	}

	public static void playAwesome() {
		if (soundOn) {
			awesomeSound.play();
		}
	}

	public static void playYourGreat() {
		if (soundOn) {
			yourGreatSound.play();
		}
	}

	/**
	 * These three clip methods ignore soundOn and play even with sound off; each stops its own
	 * clip first, so a new call restarts it.
	 */
	public static void playEmma() {
		stopEmma();
		emmaSound.play();
	}
	
	public static void playJeff() {
		stopJeff();
		jeffSound.play();
	}
	
	public static void playSpooly() {
		stopSpooly();
		spoolySound.play();
	}
	public static void stopEmma() {
		emmaSound.stop();
	}
		
	public static void stopJeff() {
		jeffSound.stop();
	}

	public static void stopSpooly() {
		spoolySound.stop();
	}

	public static void playLevelUpSecond() {
		if(soundOn)
			levelUpSecondSound.play();
	}
	
}
