/*
 * Central game object that owns the shared stage, sprite batch, cameras, fonts and textures, and
 * the screen currently shown. create sets up preferences, cameras, the stretch-viewport stage and
 * the batch, then starts the splash screen; loadAssets loads fonts, sounds, input routing, tween
 * accessors and character textures as a separate later step. Each frame render acts the stage,
 * draws the current screen with the world camera, adds a HUD pass for StageScreen, advances
 * tweens, then draws the stage and overlays. Most other methods forward to the PlatformBridge when
 * one was given, and otherwise fall back to values stored in GameSettings.prefs or to fixed
 * defaults.
 */
package app.core;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

import java.util.Date;

public class MainGame extends Game {
    /**
     * Size of the virtual drawing area used by both cameras and the stage viewport; dialogs below
     * centre themselves against these values.
     */
    public static final float VIRTUAL_WIDTH = 1280;
    public static final float VIRTUAL_HEIGHT = 768;
    public Stage stage;
    public SpriteBatch batch;
    public Skin skin;
    public PendingBanner pendingBanner;
    public BitmapFont font95;
    public BitmapFont font95Alt;
    public BitmapFont font75Alt;
    public BitmapFont font50Alt;
    public BitmapFont font75;
    public BitmapFont fontBold30;
    public BitmapFont font50;
    /**
     * Read from the stored "IS_PAID_FOR_IMMORTAL" flag in loadAssets, defaulting to false when the
     * key was never written.
     */
    public boolean isPaid;
    public BitmapFont fontBold24;
    public Skin uiSkin;
    /**
     * Holds the eight character textures, graphics/c1.png to c8.png, once loadAssets has run;
     * dispose uses null here to tell that assets were never loaded.
     */
    public Texture[] characterTextures;
    public BitmapFont fontBold65;
    public OrthographicCamera worldCamera;
    public BitmapFont fontBold40;
    public CharacterAtlas characterAtlas;
    public int maxDeaths=150;
    private OrthographicCamera hudCamera;
    /**
     * Used as the clear colour on every frame before anything is drawn.
     */
    private Color clearColor = Color.WHITE;
    /**
     * May be null; each forwarding method checks it and then uses a local fallback or does
     * nothing.
     */
    private PlatformBridge platform;
    /**
     * Filled by the first successful loadPlayerSprite request and reused by later calls.
     */
    public Sprite cachedSprite;
    private Animation<TextureRegion> animation;
    /**
     * Accumulates frame time only while drawLabel is being called, so the looping animation
     * advances per drawLabel call rather than per frame.
     */
    private float animTime;
    private CountryCodeTable countryCodes;
    public Overlay overlay;
    private String cachedText;
    public String pendingAction;
    public static int UNIT_SCALE=100;

    /**
     * The platform argument may be null, in which case the game runs on stored preferences and
     * fixed defaults.
     */
    public MainGame(PlatformBridge platform, String pendingAction) {
        this.platform = platform;
        this.pendingAction = pendingAction;
    }

    @Override
    public void create() {
        // Must run before anything reads GameSettings.prefs, since the fallbacks in this class and
        // saveProgress all read and write through it.
        GameSettings.prefs = new EncryptedPreferences("canusurvive");
        GameSettings.getAssets();
        // The world camera is also the stage's camera, so the viewport updates it on resize; the
        // HUD camera is a separate instance with the same size, so HUD drawing does not depend on
        // the stage's camera state.
        worldCamera = new OrthographicCamera();
        worldCamera.setToOrtho(false, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
        hudCamera = new OrthographicCamera();
        hudCamera.setToOrtho(false, VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
        // The stretch viewport maps the fixed 1280x768 virtual area onto any window and ignores
        // the aspect ratio. resize updates it to each new window size.
        stage = new Stage(new ScalingViewport(Scaling.stretch, VIRTUAL_WIDTH, VIRTUAL_HEIGHT, worldCamera));
        batch = new SpriteBatch();
        setScreen(new SplashScreen(this));
        Toast.init(VIRTUAL_WIDTH, VIRTUAL_HEIGHT);
    	countryCodes=new CountryCodeTable();
    	// Loads the country table from the bundled spreadsheet once; getCountryCodes hands out
    	// this same instance.
    	countryCodes.load(Gdx.files.internal("data/countrycode_org.xls").read());
    }

    /**
     * Not called from create, so it must run before anything uses the fonts, sounds or character
     * textures; showSurrenderDialog and drawLabel both depend on fonts set here.
     */
    public void loadAssets() {
        font95 = new BitmapFont(Gdx.files.internal("font/font_95.fnt"));
        font75 = new BitmapFont(Gdx.files.internal("font/font_75.fnt"));
        font50 = new BitmapFont(Gdx.files.internal("font/font_50.fnt"));
        font95Alt =new BitmapFont(Gdx.files.internal("font/font_95_2.fnt"));
        font75Alt =new BitmapFont(Gdx.files.internal("font/font_75_2.fnt"));
        font50Alt =new BitmapFont(Gdx.files.internal("font/font_50_2.fnt"));
        fontBold30 = GameSettings.generateFont(Gdx.files.internal("font/Champagne & Limousines Bold.ttf"), 30);
        fontBold24 = GameSettings.generateFont(Gdx.files.internal("font/Champagne & Limousines Bold.ttf"), 24);
        fontBold40 = GameSettings.generateFont(Gdx.files.internal("font/Champagne & Limousines Bold.ttf"), 40);
        fontBold65 = GameSettings.generateFont(Gdx.files.internal("font/Champagne & Limousines Bold.ttf"), 65);
        GameSettings.registerFont(fontBold30);
        GameSettings.registerFont(font95);
        GameSettings.registerFont(font75);
        GameSettings.registerFont(font50);
        GameSettings.registerFont(font95Alt);
        GameSettings.registerFont(font75Alt);
        GameSettings.registerFont(font50Alt);
        isPaid=GameSettings.prefs.getBoolean("IS_PAID_FOR_IMMORTAL", false);
        SoundManager.loadSounds();
        // The stage is added first, so UI actors get each input event before GameInputHandler and
        // can stop it from reaching the game handler.
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(new GameInputHandler(this));
        Gdx.input.setInputProcessor(multiplexer);
        
        
        Tween.registerAccessor(Sprite.class, new SpriteAccessor());
        Tween.registerAccessor(Actor.class, new ActorAccessor());
        Tween.registerAccessor(Cell.class, new CellAccessor());
        // Limits how many waypoints a single tween may use.
        Tween.setWaypointsLimit(3); 
        loadCharacterTextures();
    }

    private void loadCharacterTextures() {
        characterTextures = new Texture[8];
        for(int i =0;i<characterTextures.length;i++){
            // The index is shifted by one, so i = 0 loads graphics/c1.png and i = 7 loads
            // graphics/c8.png.
            characterTextures[i]=new Texture(Gdx.files.internal("graphics/c"+(i+1)+".png"));
            characterTextures[i].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    public int getMaxDeaths() {
        if (platform != null) {
            return platform.getMaxDeaths();
        }
        // Without a platform the limit is a fixed 5, not the value of the maxDeaths field.
        return 5;
    }

    @Override
    public void render() {
            GL20 gl = Gdx.gl;
            // The stage acts before the clear and draw so actions and tweens on actors are up to
            // date when drawn later this frame.
            stage.act();
            gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
            gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            batch.setProjectionMatrix(worldCamera.combined);
            batch.begin();
            // Game.render calls the current screen's render while the batch is already begun with
            // the world camera.
            super.render();
            batch.end();
            // StageScreen gets a second pass with the HUD camera so its HUD and toasts are drawn
            // in fixed virtual coordinates on top of the world drawing.
            if(getScreen() instanceof StageScreen){
            	batch.setProjectionMatrix(hudCamera.combined);
            	batch.begin();
            	((StageScreen)getScreen()).drawHud();
            	Toast.draw(batch);
            	batch.end();
            }
            // Tweens advance after the batch passes, so any values they change show up on the next
            // drawn frame.
            GameSettings.tweenManager.update(Gdx.graphics.getDeltaTime());
            // An exception from stage.draw is printed and swallowed, so the frame still reaches
            // drawOverlays instead of stopping the render loop.
            try{
            	stage.draw();
            }catch(Exception ex){
            	System.out.println(ex.getMessage());
            }
            drawOverlays();
    }

    private void drawOverlays() {
    	// The projection follows the screen type: the world camera for ordinary screens, the HUD
    	// camera for StageScreen; in both cases the overlay is drawn only when set, and the toast
    	// is always drawn.
    	if (!(getScreen() instanceof StageScreen)) {
    		batch.setProjectionMatrix(worldCamera.combined);
    		batch.begin();
    		if(overlay!=null){
    			overlay.draw(batch);
    		}
    		Toast.draw(batch);
    		batch.end();
    	}
        if(getScreen() instanceof StageScreen){
            batch.setProjectionMatrix(hudCamera.combined);
            batch.begin();
            if(overlay!=null){
    			overlay.draw(batch);
    		}
            Toast.draw(batch);
            batch.end();
        }
    }

    // Draws the text centred at (x, y); falls back to the game's own batch when none is given.
    public void drawLabel(Batch batch, float x,float y, String text){
    	// The font is tinted red for this call and reset to white at the end, so any other user of
    	// fontBold30 afterwards sees white text.
    	animTime+=Gdx.graphics.getDeltaTime();
    	fontBold30.setColor(Color.RED);
    	if(batch!=null){
    		if(animation!=null){
    			TextureRegion textureRegion=animation.getKeyFrame(animTime, true);
    			batch.draw(textureRegion, x-textureRegion.getRegionWidth()/2, y-textureRegion.getRegionHeight()/2);
    			// Centring is estimated as space advance times character count: with an advance of
    			// 10 and six characters the text starts 30 left of x, and with a 64-pixel frame it
    			// sits at y - 42, ten units below the frame's lower edge.
    			fontBold30.draw(batch, text, x-((fontBold30.getData().spaceXadvance*text.length())/2), y-(textureRegion.getRegionHeight()/2+10));
    		}else{
    			fontBold30.draw(batch, text, x-((fontBold30.getData().spaceXadvance*text.length())/2), y);
    		}
    	}else{
    		if(animation!=null){
    			TextureRegion textureRegion=animation.getKeyFrame(animTime, true);
    			this.batch.draw(textureRegion, x-textureRegion.getRegionWidth()/2, y-textureRegion.getRegionHeight()/2);
    			fontBold30.draw(this.batch, text, x-((fontBold30.getData().spaceXadvance*text.length())/2), y-(textureRegion.getRegionHeight()/2+10));
    		}else{
    			fontBold30.draw(this.batch, text, x-((fontBold30.getData().spaceXadvance*text.length())/2), y);
    		}
    	}
    	fontBold30.setColor(Color.WHITE);
    }
    @Override
    public void resize(int width, int height) {
        // Only the stage viewport, and thus the world camera, follows the new window size; the HUD
        // camera keeps its virtual projection.
        stage.getViewport().update(width, height);
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void pause() {
        super.pause();
    }

    public OrthographicCamera getWorldCamera() {
        return worldCamera;
    }

    public void shareApp() {
        if (platform != null) {
            platform.shareApp();
        }
    }

    /**
     * Opens the game's store listing through the platform's URI handler.
     */
    public void openStorePage() {
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.game");
    }

    public void showMoreApps() {
    	System.out.println("CanYouSurvive.getMoreApps()");
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first, so the screen can still use the batch and
        // stage before they are disposed.
        super.dispose();
        GameSettings.release();
        batch.dispose();
        stage.dispose();
        // The fonts and character textures exist only once loadAssets has run.
        if (characterTextures != null) {
            for (Texture texture : characterTextures) {
                texture.dispose();
            }
            // The fonts are disposed inside the same check because loadAssets creates them
            // together with the character textures.
            for (BitmapFont font : new BitmapFont[] {font95, font75, font50, font95Alt, font75Alt, font50Alt, fontBold30, fontBold24, fontBold40, fontBold65}) {
                font.dispose();
            }
        }
    }

    public void onIdle() {
    }

    /**
     * The level count is a fixed 20 and is not asked of the platform.
     */
    public int getMaxLevels() {
        return 20;
    }
    public void openMenu() {
        setScreen(new MenuScreen(this));
    }

    public void onScore(int id) {
        if (platform != null) {
            platform.onScore(id);
        }
    }

    public void loadPlayerSprite(final SpriteCallback callback) {
        // The first call with a platform asks for the profile sprite and caches it; later calls
        // answer at once from the cache. Without a platform the callback receives the current
        // cached value, which stays null.
        if (cachedSprite == null && platform != null) {
            platform.requestProfileSprite(new SpriteCallback() {
                @Override
                public void onSpriteReady(Sprite sprite) {
                    cachedSprite = sprite;
                    callback.onSpriteReady(cachedSprite);
                }
            });
        } else {
            callback.onSpriteReady(cachedSprite);
        }
    }

    public void requestOwnSprite(SpriteCallback callback) {
        if (platform != null) {
            platform.requestOwnSprite(callback);
        }
    }

    public String getPlayerName() {
        if (platform != null) {
            return platform.getPlayerName();
        } else {
            // Without a platform the player is shown as "Guest".
            return "Guest";
        }
    }
    
    public void showOnlineCount(){
    	if(platform!=null){
    		platform.showOnlineCount();
    	}
    }
    
    public String getPlayerId() {
        if (platform != null) {
            return platform.getPlayerId();
        }
        return null;
    }

    public void postChallenge(String text) {
        if (platform != null) {
            platform.postChallenge(text);
        }
    }

    public void postFeed(String text) {
        if (platform != null) {
            platform.postFeed(text);
        }
    }

    public void showInterstitial(AdCallback callback) {
        if (platform != null) {
            platform.showInterstitial(callback);
        }
    }

    public void logEvent(String screen, String event) {
        if (platform != null) {
            platform.logEvent(screen, event);
        }
    }

    /**
     * The int parameter stage hides the Stage field, which is why the dialog is shown with
     * this.stage at the end.
     */
    public void showSurrenderDialog(int stage, int deaths) {
    	System.out.println("CanYouSurvive.showSurrenderDialog() \ndeath : "+deaths+"\tstage : "+stage);
        final PopupDialog dialog=new PopupDialog(font75,font75.getColor());
        Image buttonBg=new Image(skin.getDrawable("POP"));
        buttonBg.setSize(832, 486);
        // The 832x486 background is centred: x = (1280 - 832) / 2 = 224 and y = (768 - 486) / 2 =
        // 141.
        buttonBg.setPosition((VIRTUAL_WIDTH-buttonBg.getWidth())/2, (VIRTUAL_HEIGHT-buttonBg.getHeight())/2);
        dialog.addActor(buttonBg);
        
        Label label=new Label("YES, I SURVIVED", new Label.LabelStyle(font75,font75.getColor()));
        label.setAlignment(Align.center);
        // Each label is centred using the width it has at creation, at heights 500, 420 and 340
        // within the background.
        label.setPosition((VIRTUAL_WIDTH-label.getWidth())/2, 500);
        dialog.addActor(label);
        
        // "LEVEL" is used only when stage is exactly 1; the death line below is singular unless
        // deaths is greater than 1.
        label=new Label(String.valueOf(stage)+(stage==1?" LEVEL ":" LEVELS ")+"WITH", new Label.LabelStyle(font75, font75.getColor()));
        label.setAlignment(Align.center);
        label.setPosition((VIRTUAL_WIDTH-label.getWidth())/2, 420);
        dialog.addActor(label);
        
        label=new Label(String.valueOf(deaths)+(deaths>1?" DEATHS":" DEATH"), new Label.LabelStyle(font75, font75.getColor()));
        label.setAlignment(Align.center);
        label.setPosition((VIRTUAL_WIDTH-label.getWidth())/2, 340);
        dialog.addActor(label);
        
        Button button=new Button(skin.getDrawable("CHALLENGE"));
        button.setPosition(308, 166);
        dialog.addActor(button);
        
        Button button2=new Button(skin.getDrawable("SHARE"));
        button2.setPosition(720, 166);
        dialog.addActor(button2);
        
        ImageButton button3=new ImageButton(skin.getDrawable("crossss"));
        button3.setPosition(1020, 590);
        dialog.addActor(button3);
        
        // Every button handles its event so it does not travel further, plays the click sound and
        // then closes the dialog; the close button does nothing else.
        button3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                dialog.dismiss();
            }
        });
        
        
        // The listeners read the stage and deaths parameters, which is allowed because neither is
        // reassigned in the method.
        button.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		event.handle();
        		SoundManager.playClick();
        		challengeFriends(stage, deaths);
        		logEvent("on_surrendered", "challenging facebook friend");
        		dialog.dismiss();
        	}
        });
        
        button2.addListener(new ClickListener(){
        	@Override
        	public void clicked(InputEvent event, float x, float y) {
        		event.handle();
        		SoundManager.playClick();
        		shareSurvival(stage, deaths);
        		logEvent("on_surrendered", "post facebook feed");
        		dialog.dismiss();
        	}
        });
        
        // Back on Android and Escape on desktop close the dialog on key release; other keys go to
        // the default handling.
        dialog.addListener(new InputListener(){
        	@Override
        	public boolean keyUp(InputEvent event, int keycode) {
        		if(keycode == Keys.BACK || keycode == Keys.ESCAPE){
        			SoundManager.playClick();
        			dialog.dismiss();
        			return true;
        		}
        		return super.keyUp(event, keycode);
        	};
        });
        
        dialog.show(this.stage);
    }

    /**
     * Posts a fixed message built from the stage and death counts to the player's feed through
     * postFeed.
     */
    protected void shareSurvival(int stage, int deaths) {
        postFeed("YES, I SURVIVED "+stage+" LEVELS WITH "+deaths+" DEATHS. DARE TO BEAT MY SCORE NOW!");
    }

    /**
     * Sends the same message text as shareSurvival, but as a challenge through postChallenge.
     */
    protected void challengeFriends(int stage, int deaths) {
        postChallenge("YES, I SURVIVED "+stage+" LEVELS WITH "+deaths+" DEATHS. DARE TO BEAT MY SCORE NOW!");
    }

    public void requestFriends(FriendListCallback callback) {
        if (platform != null) {
            platform.requestFriends(callback);
        }
    }

    public void loginThen(ActionCallback actionCallback) {
        if (platform != null) {
            platform.loginThen(actionCallback);
        }
    }

    public void fetchOpponent(ChallengeCallback challengeCallback) {
        if (platform != null) {
            platform.fetchOpponent(challengeCallback);
        } else {

            // Without a platform a local challenge and a bot profile are passed to the callback at
            // once, so the challenge flow can still run offline.
            challengeCallback.onChallenge(new Challenge(null,"", "",1,3, 0,0, null),new PlayerProfile("", "Bot", null, 10,5,12,80,2, null, "IN"));
        }
    }

    public boolean isLoggedIn() {
        if (platform != null) {
            return platform.isLoggedIn();
        } else {
            return false;
        }
    }

    public boolean isAdAvailable() {
        if (platform != null) {
            return platform.isAdAvailable();
        } else {
            return false;
        }
    }

    public boolean hasNetwork() {
        if (platform != null) {
            return platform.hasNetwork();
        } else {
            // The network counts as available when there is no platform, while login and ads count
            // as unavailable.
            return true;
        }
    }

    public void inviteFriends() {
        if (platform != null) {
            platform.inviteFriends();
        }
    }

    public void fetchChallenges(final ChallengeListCallback challengeCallback) {
        if (platform != null) {
            platform.fetchChallenges(challengeCallback);
        }
    }

    public void toggleLogin() {
        // When logged in this logs out; otherwise it starts a login with no follow-up action, and
        // it does nothing without a platform.
        if (platform != null && isLoggedIn()) {
            platform.logout();
        } else {
        	if(platform!=null){
        		platform.loginThen(null);
        	}
        }
    }

    public void requestBuddies(BuddyListCallback callback) {
        if (platform != null) {
            platform.requestBuddies(callback);
        }
    }

    public void reportResult(String userId, String message, String challengeId, String action) {
        if (platform != null) {
            platform.reportResult(userId, message, challengeId, action);
        }
    }

    public void broadcastMessage(String message, String userId) {
        if (platform != null) {
            platform.broadcastMessage(message, userId);
        }
    }

    public int getLevel() {
        if (platform != null) {
            return platform.getLevel();
        }
        // Without a platform this returns the level derived from the stored XP, not the raw XP;
        // getExactXp returns the raw value.
        return GameSettings.levelFor(GameSettings.prefs.getInteger("exact_xp"));
    }

    public int getHighestStage() {
        if (platform != null) {
            return platform.getHighestStage();
        }
        // These fallbacks read the keys written by saveProgress, recordWin and recordLoss when
        // there is no platform.
        return GameSettings.prefs.getInteger("highest_stage");
    }

    public int getLoseCount() {
        if (platform != null) {
            return platform.getLoseCount();
        }
        return GameSettings.prefs.getInteger("lose_count");
    }

    public int getWinCount() {
        if (platform != null) {
            return platform.getWins();
        }
        return GameSettings.prefs.getInteger("win_count");
    }

    public String getFacebookId() {
        if (platform != null) {
            return platform.getFacebookId();
        }
        return null;
    }

    public void showTips() {
        new TipsDialog(this).show(stage);
    }

    
    public void showChallengeBanner(int id, String name, int level, DismissCallback callback) {
    	// The banner is shown only on HomeScreen; on other screens the call is dropped and the
    	// callback is not passed to any banner.
    	if(getScreen() instanceof HomeScreen){
    		ChallengeBanner banner=new ChallengeBanner(this, id, name, level, callback);
    		// The banner is first placed one screen height up, then falls to y = 0 over one second
    		// with a bounce at the end.
    		banner.show(stage,Actions.sequence(
    				Actions.moveTo(0, VIRTUAL_HEIGHT),
    				Actions.moveTo(0, 0,1,Interpolation.bounceOut)));
    	}
    }

    public void setSurviverId(String surviverId) {
        // Stored in any case, but only a StageScreen on screen reloads its survivor at once.
        GameSettings.prefs.putString("surviver_id", surviverId);
        if(getScreen() instanceof StageScreen){
        	((StageScreen)getScreen()).loadSurvivor();
        }
    }

    public void showProgress(String text) {
        if (platform != null) {
            platform.showProgress(text);
        }
        // The text is always printed, even when the platform also shows it.
        System.out.println(text);
    }

    public Array<String> getMonsterNames() {
        if (platform != null) {
            return platform.getPurchasedSurvivors();
        }
        // Without a platform the list holds the single default name "Cute Monster".
        Array<String> names=new Array<String>();
        names.add("Cute Monster");
        return names;
    }

    public void showAd(final String spriteUrl, final String text) {
    	System.out.println("CanYouSurvive.showAdsDialog()");
        // Loading goes through the platform, so without one the callback never runs and nothing is
        // shown.
        loadSprite(spriteUrl, false, new SpriteCallback() {
            @Override
            public void onSpriteReady(final Sprite sprite) {
                // postRunnable moves building the UI onto the render thread, whichever thread
                // delivers the sprite; StageScreen shows it itself, other screens get an
                // AdIconDialog.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Screen screen=getScreen();
                        if(screen instanceof StageScreen){
                            ((StageScreen)screen).showSprite(sprite, text);
                        }else{
                        	new AdIconDialog(sprite, text).show(stage);
                        }
                    }
                });

            }
        });
    }

    public void loadSprite(String name, boolean logOut, SpriteCallback callback) {
        if (platform != null) {
            platform.loadSprite(name, logOut, callback);
        }
    }

    public int getDeathHighestStage() {
        if (platform != null) {
            return platform.getDeathHighestStage();
        }
        return GameSettings.prefs.getInteger("death_highest_stage");
    }

    public void updateChallenge(Challenge challenge) {
        if (platform != null) {
            platform.updateChallenge(challenge);
        }
    }

    public void sendChallenge(String buddyId, int stage, int deaths) {
    	if(platform!=null){
    		platform.sendChallenge(buddyId, stage, deaths);
    	}
    }

    public void shareResult(String userId, String message, String challengeId, String action) {
        // Forwards to reportResult with the same arguments.
        reportResult(userId, message, challengeId, action);
    }

    public void saveProgress(int stage, int deaths) {
        if (platform != null) {
            platform.saveProgress(stage, deaths);
        } else{
        	// Locally a run replaces the stored best when it reaches a higher stage, or the same
        	// stage with fewer deaths: with a stored best of stage 5 and 10 deaths, stage 5 with 8
        	// deaths is saved while stage 4 with 0 deaths is not.
        	if(stage>GameSettings.prefs.getInteger("highest_stage") 
        			|| (stage==GameSettings.prefs.getInteger("highest_stage") && deaths<GameSettings.prefs.getInteger("death_highest_stage"))
        			){
        		GameSettings.prefs.putInteger("highest_stage", stage);
        		GameSettings.prefs.putInteger("death_highest_stage",deaths);
        	}
        }
    }

    public void removeBuddy(String userId) {
        if(platform!=null){
        	platform.removeBuddy(userId);
        }
    }

    public void addBuddy(String userId) {
        if(platform!=null){
        	platform.addBuddy(userId);
        }
    }

    public boolean isBuddy(String userId) {
        if(platform!=null){
        	return platform.isBuddy(userId);
        }
        return false;
    }

    public void recordWin(String userId) {
        if(platform!=null){
        	platform.recordWin(userId);
        }else{
        	// Increments the stored count by one; userId is used only by the platform path.
        	GameSettings.prefs.putInteger("win_count", GameSettings.prefs.getInteger("win_count")+1);
        }
    }

    public void recordLoss(String userId) {
        if(platform!=null){
        	platform.recordLoss(userId);
        }else{
        	GameSettings.prefs.putInteger("lose_count", GameSettings.prefs.getInteger("lose_count")+1);
        }
    }

    public void addExactXp(String userId, int amount) {
        if(platform!=null){
        	platform.addExactXp(userId,amount);
        }else{
    		// Adds to the stored XP that getExactXp and getLevel read without a platform; a
    		// negative amount lowers it.
    		GameSettings.prefs.putInteger("exact_xp", GameSettings.prefs.getInteger("exact_xp")+amount);
        }
    }

    public void loadCharacterAtlas() {
        // Wraps the character atlas from the shared asset manager, so the atlas must be loaded
        // there before this call.
        characterAtlas=new CharacterAtlas(GameSettings.getAssets().get("graphics/anim/characters.atlas", TextureAtlas.class));
    }

    public void showOverlay(String text) {
        // overlay must be assigned before this is called; unlike drawOverlays, this does not check
        // it for null.
        overlay.show(text);
    }

    public void requestAnimation(AnimationCallback callback) {
        if(platform!=null){
        	// The callback is handed to the platform as its purchase callback, and nothing happens
        	// without a platform.
        	platform.setPurchaseCallback(callback);
        }
    }

    
    public void showToast(String message) {
    	if(platform!=null){
    		platform.showToast(message);
    	}else{
    		// Without a platform a local toast is shown, which render and drawOverlays draw each
    		// frame.
    		Toast.make(message, 2000).show();
    	}
    }

    public void recordRun(String challenger, String challengeTo, int stage, int death, int wins, int losses, String status) {
        if(platform!=null){
        	platform.recordRun(challenger, challengeTo, stage, death, wins, losses, status);
        }
    }

    public int getExactXp() {
        if(platform!=null){
        	return platform.getExactXp();
        }
        return GameSettings.prefs.getInteger("exact_xp");
    }

    public void hideProgress() {
        if(platform!=null){
        	platform.hideProgress();
        }
    }

    public String getCountryCode() {
        if(platform!=null){
        	return platform.getUserCountry();
        }
        // Without a platform the country code is a fixed "IN".
        return "IN";
    }

    public void addCountryScore(int amount) {
        if(platform!=null){
        	platform.addCountryScore(amount);
        }
    }

    public void fetchCountryRanking(MenuScreen menuScreen) {
        if(platform!=null){
        	platform.fetchCountryRanking(menuScreen);
        }
    }

    public void fetchCountryRank(MenuScreen menuScreen) {
        if(platform!=null){
        	platform.fetchCountryRank(menuScreen);
        }
    }

    public String getSessionId() {
        if(platform!=null){
        	return platform.getSessionId();
        }
        return null;
    }

    public void unlockMonster(int level, DismissCallback callback) {
        if(platform!=null){
        	platform.unlockMonster(level, callback);
        }
    }

    public void checkChallenges() {
    	// Each call ends in exactly one branch: a pending-challenge popup when the count is above
    	// zero, otherwise the player-of-the-day flow, which is also taken directly when logged out
    	// or without a platform.
    	if(isLoggedIn() && platform!=null){
    		platform.requestChallengeCount(new PendingCountCallback() {
				@Override
				public void onCount(int count) {
					if(count>0){
						// Overriding onBackPressed gives this popup the same click-and-dismiss
						// behaviour as its close button.
						final PopupDialog dialog=new PopupDialog(fontBold30, Color.WHITE){
							@Override
							protected void onBackPressed() {
								SoundManager.playClick();
								dismiss();
							}
						};
						Image bg=new Image(skin.getDrawable("POP"));
						bg.setSize(900, 550);
						// The 900x550 background is centred at (190, 109); the close button is
						// then centred on its top-right corner.
						bg.setPosition(VIRTUAL_WIDTH/2-bg.getWidth()/2, VIRTUAL_HEIGHT/2-bg.getHeight()/2);
						dialog.addActor(bg);
						
						Button button=new Button(skin.getDrawable("crossss"));
						button.setPosition(bg.getRight()-button.getWidth()/2, bg.getTop()-button.getHeight()/2);
						button.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								event.handle();
								SoundManager.playClick();
								dialog.dismiss();
							}
						});
						dialog.addActor(button);
						
						HeroBadge badge=new HeroBadge(MainGame.this, "American Hero");
						badge.setPosition(VIRTUAL_WIDTH/2, 430);
						dialog.addActor(badge);
						
						Label label=new Label("YOU HAVE "+count+(count>1?" CHALLENGES PENDING.":" CHALLENGE PENDING."), new Label.LabelStyle(font75, font75.getColor()));
						label.setWrap(true);
						label.setAlignment(Align.center);
						label.setWidth(800);
						label.setPosition(VIRTUAL_WIDTH/2-label.getWidth()/2,300);
						dialog.addActor(label);
						
						Image image=new Image(skin.getDrawable("VIEW"));
						image.setPosition(VIRTUAL_WIDTH/2-image.getWidth()/2, 120);
						dialog.addActor(image);
						// The VIEW image closes this popup before opening the challenge list in an
						// AfterLoginDialog.
						image.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								SoundManager.playClick();
								event.handle();
								dialog.dismiss();
								new AfterLoginDialog(MainGame.this, "challenge").show(stage);
							}
						});
						
						// The popup drops in from one screen height above to y = 0 over one second
						// with a swing-out ease, with the pending sound played alongside.
						dialog.show(stage, Actions.sequence(
		                        Actions.moveTo(0, VIRTUAL_HEIGHT),
		                        Actions.moveTo(0, 0, 1, Interpolation.swingOut)));
						SoundManager.playPending();
					}else{
						showPlayerOfTheDay();
					}
				}
			});
    	}else{
    		showPlayerOfTheDay();
    	}
    }

    // The player of the day is shown at most once per calendar day.
    public void showPlayerOfTheDay(){
    	System.out.println("CanYouSurvive.showPlayerOfTheDay()");
    	// A missing time reads as 0, which is never today, so the dialog is requested the first
    	// time.
    	long lastShowTime = GameSettings.prefs.getLong("pod_show_time", 0);
        if (!isSameDay(new Date(lastShowTime))) {
            requestPlayerOfDay(new PlayerOfDayListener() {
                @Override
                public void onPlayer(final PlayerProfile info) {
                    System.out.println("player of the day \n" + info);
                    if (getScreen() instanceof HomeScreen) {
                        new PlayerOfDayDialog(MainGame.this, info, null).show(stage);
                        // The show time is stored only when the dialog really appears on
                        // HomeScreen, so a result that arrives on another screen leaves the next
                        // call free to try again.
                        GameSettings.prefs.putLong("pod_show_time", System.currentTimeMillis());
                    }
                }

                @Override
                public void onFail() {
                    // A failed request falls through to the tips, the same as when the dialog was
                    // already shown today.
                    showTipsOfTheDay();
                }
            });
        	
    	} else {
            showTipsOfTheDay();
        }
    }
    
    public boolean isSameDay(Date date1){
        Date date2 = new Date(System.currentTimeMillis());
        // Compares day of month, month and year in the default time zone, so a time from 23:59
        // yesterday counts as a different day.
        return date1.getDate()==date2.getDate() && date1.getMonth()==date2.getMonth() && date1.getYear()==date2.getYear();
    }
    
    private void requestPlayerOfDay(PlayerOfDayListener listener){
    	if(platform!=null){
    		platform.requestPlayerOfDay(listener);
    	}else{
    		// Without a platform the request fails at once, which leads showPlayerOfTheDay on to
    		// the tips.
    		listener.onFail();
    	}
    }
    
    public void loadConfig(DoneCallback callback){
    	if(platform!=null){
    		platform.loadConfig(callback);
    	}else{
    		// Without a platform the callback runs synchronously, before this method returns.
    		callback.onDone();
    	}
    }
    
    public void showPlayerInfo(final PlayerProfile info){
        // Unlike the player-of-the-day dialog, this one moves on to the tips once dismissed.
        new PlayerOfDayDialog(MainGame.this, info, new DismissCallback(){
            @Override
            public void onDismiss() {
                showTipsOfTheDay();
            }
        }).show(stage);
    }
    
    
    public void showTipsOfTheDay(){
    	System.out.println("CanYouSurvive.showTipsOfTheDay()");
		// Tips come only from the platform, so without one the chain from checkChallenges ends
		// here with nothing shown.
		if(platform!=null){
			platform.showTips();
		}
    }

    public void hideChallenge(String challengeId) {
        if(platform!=null){
        	platform.hideChallenge(challengeId);
        }
    }

    public void openSettings() {
        if(platform!=null){
        	platform.openSettings();
        }
    }

    public void pushAdNotification() {
        if(platform!=null){
        	platform.pushAdNotification();
        }
    }

    public void sendMessage(String msg) {
        if(platform!=null){
        	// The message is passed to the platform's purchaseItem; nothing happens without a
        	// platform.
        	platform.purchaseItem(msg);
        }
    }

    public void clearSession() {
        if(platform!=null){
        	platform.clearSession();
        }
    }

    public CountryCodeTable getCountryCodes(){
    	return countryCodes;
    }

    public void showCountryDialog(final CountryCallback callback) {
    	// The dialog is built on the render thread through postRunnable, so this can be called
    	// from any thread.
    	Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				new CountryDialog(MainGame.this, callback).show(stage);
			}
		});
    }

    public void setUserCountry(String country) {
    	System.out.println("CanYouSurvive.setUserCountry() "+country);
        if(platform!=null){
        	platform.setUserCountry(country);
        }
    }

    public void setTipsListener(TipsDialog.TipsListener tipsListener) {
    	if(platform!=null){
    		platform.setTipsListener(tipsListener);
    	}
    }

    public void refreshBroadcasts() {
        if(platform!=null){
        	platform.refreshBroadcasts();
        }
    }
}
