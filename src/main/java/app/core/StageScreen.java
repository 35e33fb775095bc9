/*
 * Screen that passes rendering, input, resizing and back handling to a GameController session
 * taken from GameController.getInstance. Creating the screen resets two stage-progress preference
 * keys to zero. Hiding the screen or returning to the menu disposes the session. Stage, challenge,
 * label, survivor and overlay requests go straight through to the session.
 */
package app.core;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class StageScreen implements GameScreen{

	private MainGame game;
	private GameController session;
	private long lastHitTime;
	/**
	 * Both keys are zeroed and flushed on every construction, including through the stage
	 * constructor.
	 */
	public StageScreen(MainGame game,boolean limitedDeaths){
		this.game=game;
		session=GameController.getInstance(game,limitedDeaths);
		GameSettings.prefs.putInteger("last_cleared_stage", 0);
		GameSettings.prefs.putInteger("death_to_clear_last_stage", 0);
		GameSettings.prefs.flush();
	}

  public StageScreen(MainGame game,int stage){
    // The stage constructor always passes limitedDeaths false before starting the given stage.
    this(game,false);
    this.session.startStage(stage);
  }
	@Override
	public void render(float delta) {
		session.render();

	}
	
	

	/**
	 * Runs only with limited deaths when game.isPaid is false. Above 50 the label is drawn every
	 * call. At 50 or fewer it blinks: it is drawn only while 1000 to 1500 ms have passed since
	 * lastHitTime, and lastHitTime resets once more than 1500 ms pass. At 1200 ms it is drawn; at
	 * 1600 ms the timer restarts and the label stays hidden for about a second.
	 */
	private void drawRemainingLives() {
		if(session.limitedDeaths && !game.isPaid){
			
			if(session.remainingDeaths<=50 && System.currentTimeMillis()-lastHitTime>=1000 && System.currentTimeMillis()-lastHitTime<=1500){
				game.font50.draw(game.batch, "Rem Life : "+session.remainingDeaths, 550, 760);
			}else if(session.remainingDeaths>50){
				game.font50.draw(game.batch, "Rem Life : "+session.remainingDeaths, 550, 760);
			}
			
			if(System.currentTimeMillis()-lastHitTime>1500){
				lastHitTime=System.currentTimeMillis();
			}
			
		}
	
		
	}

	@Override
	public void resize(int width, int height) {
		if(session!=null){
			session.onTouchDragged(width, height);
		}
	}

	@Override
	public void show() {
		game.stage.clear();
		// A challenge still in "creating" status sets the level state to NO_ACTION before the
		// challenge screen is shown on the cleared stage.
		if(session.challenge!=null&&session.challenge.status.equals("creating")){
			session.state.levelState = LevelState.NO_ACTION;
			new NewChallengeScreen(session).show(game.stage);
		}
		
	}

	@Override
	public void hide() {
		session.dispose();
		SoundManager.pauseGameplayMusic();

	}

	@Override
	public void pause() {
		// Pausing goes through the same back handling, so it is skipped under the same opponent
		// test.
		onBackPressed();

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}
	public void returnToMenu(){
		game.setScreen(new HomeScreen(game));
		game.refreshBroadcasts();
		session.dispose();
		game.showPlayerOfTheDay();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		return session.handleTouchDown(x,y);
	}




	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return  session.handleTouchDownCleared(x,y);	
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return session.handleTouchUp(x,y);
	}

	public void setLabel(String label){
		session.setLabel(label);
	}

	@Override
	public void onBackPressed() {
		// Pausing calls handleBack if the opponent has an id, or if the opponent is neither
		// "Emma" nor "Jeff".
		if(session.opponent.id!=null||(!session.opponent.name.equals("Emma")&&!session.opponent.name.equals("Jeff"))){
			session.handleBack();

		}
		
	}

	@Override
	public boolean keyUp(int key) {
		// The M key shows a test overlay but is still passed on to the session.
		if(key==Keys.M){
			game.showOverlay("testing message");
		}
		return session.handleKeyUp(key);
	}

	public void setChallenge(Challenge challenge,PlayerProfile profile) {

		session.setChallenge(challenge, profile);
	}

	public void drawHud() {
	  session.drawRunningHud();
	}

  public void startStage(int stage) {
    session.startStage(stage);
  }
  public void restoreDeath(){
  	// The max deaths are saved under rest_death and read back as the remaining deaths.
  	GameSettings.prefs.putInteger("rest_death", game.getMaxDeaths());
  	GameSettings.prefs.flush();
  	session.remainingDeaths=GameSettings.prefs.getInteger("rest_death");
  }

	public void loadSurvivor() {
		session.loadSurvivor();
	}

	public void showSprite(Sprite sprite, String text) {
		session.showOverlay(sprite,text);
	}

}
