/*
 * Leaderboard screen: on show it asks the game for the player's country rank and for the country
 * ranking, passing itself to receive the results. It draws "fetching data..." under the title
 * until the ranking arrives. Both result callbacks post their work with postRunnable, so the list
 * is built on the render thread. populateList builds a scrollable table and notes whether the
 * player's country is in it, and showRank adds a separate red row for that country only if it is
 * not. Hiding the screen restores the previous input processor and disposes the screen.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ScalingViewport;

/**
 * Leaderboard screen listing countries in the order given to onRanking, with the player's own
 * country marked red and all others green.
 */
public class MenuScreen implements GameScreen{
	
	private Stage stage;
	private MainGame game;
	private InputProcessor previousInputProcessor;
	private Texture placeholderFlag;
	private Color accentColor;
	private int myRank;
	private CountryInfo myCountry;
	private LabelStyle labelStyle;
	private Table table;
	private boolean dataLoaded;
	private boolean myRankFound;
	
	public MenuScreen(MainGame game) {
		this.game = game;
		accentColor = Color.valueOf("236b3c");
		// Default flag for every row; populateList and addRankRow swap in a skin drawable when one
		// exists. Freed in dispose().
		placeholderFlag = new Texture(Gdx.files.internal("graphics/no_image.png"));
		// Last rank stored by onRank; it defaults to 1 until one has been saved.
		myRank = GameSettings.prefs.getInteger("my_country_rank", 1);

		// Stretches a fixed 1280x768 virtual area to the window, so every position in this class
		// is in those units.
		stage = new Stage(new ScalingViewport(Scaling.stretch,
                1280, 768, game.worldCamera));

		ImageButton backButton = new ImageButton(game.skin.getDrawable("back"));
		// Top-left corner with a 10-unit margin: y = 768 - button height - 10.
		backButton.setPosition(10, 768 - backButton.getHeight()
				- 10);

		backButton.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				SoundManager.playClick();
				event.handle();
				onBackPressed();
			}
		});

		stage.addActor(backButton);
	}

	@Override
	public void show() {
		game.fetchCountryRank(this);
		game.fetchCountryRanking(this);
		game.stage.clear();
		
		previousInputProcessor = Gdx.input.getInputProcessor();
		// The screen's stage is added first, so its back button gets input before the previous
		// processor; that processor is saved to be restored in hide().
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(stage);
		multiplexer.addProcessor(previousInputProcessor);
		Gdx.input.setInputProcessor(multiplexer);

	}

	@Override
	public void render(float delta) {

		stage.act(delta);

		// Expects game.batch to be already begun: the title is drawn into it, the batch is ended
		// so the stage can draw, then begun again for the caller.
		drawTitle(game.batch);
		game.batch.end();
		stage.draw();
		game.batch.begin();
		
	}

	private void drawTitle(SpriteBatch batch) {
		String title = "TOP COUNTRIES";
		// Centres the title on x = 640 using its measured width; a 400-wide title starts at 640 -
		// 200 = 440.
		float xPos = 640 - new GlyphLayout(game.font95, title).width / 2;
		float yPos = 750;
		game.font95.draw(batch, title, xPos, yPos);

		if (!dataLoaded) {
			game.drawLabel(batch, 640, 384, "fetching data...");
		}
	}


	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		Gdx.input.setInputProcessor(previousInputProcessor);
		// Each visit builds a new MenuScreen, so a hidden one is done with.
		dispose();
	}

	@Override
	public void dispose() {
		stage.dispose();
		placeholderFlag.dispose();
	}

	@Override
	public void onBackPressed() {
		//reset complete game state and return to main screen screen

		game.stage.clear();
		game.setScreen(new HomeScreen(game));
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	public void onFail() {

		// Does nothing once another screen is current, so the error dialog never opens over a
		// different screen.
		if (!(game.getScreen() instanceof MenuScreen)) {
			return;
		}

		new NetworkErrorDialog(game, null).show(game.stage);
	}

	public void onRanking(final Array<CountryInfo> countries) {
		// Moves list building to the render thread, where scene2d actors are changed.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				populateList(countries);
			}
		});
	}

	private void populateList(Array<CountryInfo> countries) {

		// A new table and scroll pane are built on each call; ranks count up from 1 in the array's
		// order.
		table = new Table();

		ScrollPane scroller = new ScrollPane(table);

		int rank = 0;

		String myCountryCode = game.getCountryCode();
		Image flagIcon;

		labelStyle = new LabelStyle(game.fontBold30, Color.WHITE);
		myRankFound = false;
		for (CountryInfo country : countries) {
			rank++;
			Label rankLabel = new Label(rank + "   ", labelStyle);
			rankLabel.setAlignment(Align.center);
			flagIcon = new Image(placeholderFlag);
			flagIcon.setSize(50, 50);
			Label countryName = new Label(country.getName().trim(), labelStyle);
			countryName.setAlignment(Align.center);
			int getTotalLike = country.getTotalLikes();
			Label getTotalLikes = new Label(getTotalLike + "", labelStyle);
			getTotalLikes.setAlignment(Align.center);

			// When the skin has no drawable named flag_<code>-hd, getDrawable throws; the
			// placeholder stays and the code is printed.
			try {
				flagIcon.setDrawable(game.uiSkin.getDrawable("flag_"
						+ country.getCode() + "-hd"));
			} catch (Exception e) {
				System.out.println( country.getCode());
			}
			LabelImageRow row = new LabelImageRow(rankLabel, flagIcon, countryName,
					getTotalLikes);

			// Codes are compared after trimming both sides; with no stored country code every row
			// is green.
			if (myCountryCode != null
					&& myCountryCode.trim().equals(country.getCode().trim())) {
				row.setIcon(game.skin.getDrawable("red"));
				myRankFound = true;
			} else {
				row.setIcon(game.skin.getDrawable("green"));
			}
			Cell cell = table.add(row);
			cell.width(1200);
			cell.height(100);
			cell.padBottom(3);
			table.row();

		}

		scroller.setWidth(1200);
		scroller.setHeight(620);
		// The pane spans y 34 to 654, below the title drawn at y 750.
		scroller.setPosition(40, 34);
		stage.addActor(scroller);
		stage.getViewport().apply(true);
		dataLoaded = true;
	}

		/**
		 * Appends the player's own country as one red row at the bottom of the table, numbered
		 * with myRank instead of its list position.
		 */
		private void addRankRow(Table table, LabelStyle style) {
		Label rankLabel;
		Image flagIcon;

		// Nothing is added until onRank has supplied a country.
		if (myCountry == null) {
			return;
		}
		rankLabel = new Label(myRank + "   ", style);
		rankLabel.setAlignment(Align.center);
		flagIcon = new Image(placeholderFlag);
		flagIcon.setSize(50, 50);
		Label countryName = new Label(myCountry.getName().trim(), style);
		countryName.setAlignment(Align.center);
		int getTotalLike = myCountry.getTotalLikes();
		Label getTotalLikes = new Label(getTotalLike + "", style);
		getTotalLikes.setAlignment(Align.center);

		try {
			flagIcon.setDrawable(game.uiSkin.getDrawable("flag_"
					+ myCountry.getCode() + "-hd"));
		} catch (Exception e) {
			System.out.println( myCountry.getCode());
		}
		LabelImageRow row = new LabelImageRow(rankLabel, flagIcon, countryName,
				getTotalLikes);

		row.setIcon(game.skin.getDrawable("red"));
		Cell cell = table.add(row);
		cell.width(1200);
		cell.height(100);
		cell.padBottom(3);
		table.row();

	}
	
	/**
	 * May be called off the render thread, after onRanking; posted like it, so the row is added on
	 * the render thread after populateList has built the list.
	 */
	public void onRank(final int rank , final CountryInfo country) {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				showRank(rank, country);
			}
		});
	}

	/**
	 * Saves the rank to preferences, which the constructor reads on the next visit, then adds the
	 * player's row only when populateList found no match; setting myRankFound keeps it from being
	 * added twice.
	 */
	private void showRank(int rank , CountryInfo country) {

		myCountry = country;
		GameSettings.prefs.putInteger("my_country_rank", rank);
		GameSettings.prefs.flush();
		myRank = rank;

		if (!myRankFound) {
			addRankRow(table, labelStyle);
			myRankFound = true;
		}
		// Makes the table and its scroll pane lay out again to fit the added row.
		table.invalidateHierarchy();
		System.out.println(myRankFound + "  LeaderBoardScreen.onSuccess()" +
				"   your rank is " + myRank);
	}

	public void onRankFail() {
		System.out.println("LeaderBoardScreen.onFail()");

		game.showToast("unable to retrieved your country rank");
	}

}
