/*
 * A scene2d row widget for a player list, with an avatar image, a star holding the rank, the
 * player's first name, win and lose counts, optional stage and death figures, and action buttons.
 * The first constructor adds a status button chosen by a type code plus a cross that reports
 * removal to the listener; the second adds a challenge button that reports a click instead. Button
 * handlers read a Challenge from rowActor's user object and a PlayerProfile from the row's own
 * user object, so both must be set before a click. draw changes color and scale on the shared
 * game.fontBold30 and leaves it white at scale 1.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.SnapshotArray;

public class CustomRow extends WidgetGroup {
	private int rank;
	/**
	 * stageNumber and deathCount start at -1, which draw treats as "not shown"; the short
	 * constructor never sets them, so its rows show no stage or death line.
	 */
	private int winCount, loseCount, deathCount = -1, stageNumber = -1;
	private String playerName;
	private MainGame game;
	private Color backgroundColor;
	private Sprite backgroundSprite;
	/**
	 * The avatar actor; its user object must be the row's Challenge for the PLAY, POKE and POST
	 * handlers to work.
	 */
	AnimatedImage rowActor;
	private Drawable starIcon;
	/**
	 * Optional; while null, clicks on the cross or challenge button do nothing beyond the click
	 * sound.
	 */
	private PlayerCellListener listener;

	/**
	 * Type codes for addButton; BUTTON_OTHER and any unknown value match no case, so no status
	 * button is added.
	 */
	static final int BUTTON_POST = 5;
	static final int BUTTON_WAITING = 1;
	static final int BUTTON_OTHER = 2;
	static final int BUTTON_PLAY = 0;
	static final int BUTTON_POKE = 3;
	static final int BUTTON_PLAYING = 4;

	public CustomRow(AnimatedImage actor, int rank, String name, int winCount, int loseCount, int stageNumber, int deathCount, int buttonType, MainGame game) {
		this.rowActor = actor;
		this.rank = rank;
		this.playerName = name;
		this.winCount = winCount;
		this.loseCount = loseCount;
		this.stageNumber = stageNumber;
		this.deathCount = deathCount;
		this.game = game;

		// Avatar is 110 high inside a 130-high row; placed at y 10 it leaves 10 above and below.
		this.rowActor.setSize(110, 110);
		this.setSize(1206, 130);
		starIcon = game.skin.getDrawable("STAR");
		// Every status button sits at x 900, y 24, left of the cross at x 1136 in the 1206-wide
		// row.
		addButton(buttonType);
		setBackgroundColor(Color.valueOf("d2d2d2"));
		ImageButton btnCancel = new ImageButton(game.skin.getDrawable("cross"));
		btnCancel.setPosition(1136, 60);
		addActor(btnCancel);
		btnCancel.addListener(new ClickListener() {

			@Override
			public void clicked(final InputEvent event, float x, float y) {
				// Marking the event handled keeps the click from reaching listeners further up the
				// hierarchy.
				event.handle();
				SoundManager.playClick();
				if (listener != null) {
					listener.onRemove(CustomRow.this);
				}
			}

		});
		// A new group sits at (0, 0), so the avatar lands at local (5, 10).
		this.rowActor.setPosition(this.getX() + 5, this.getY() + 10);
		this.addActor(this.rowActor);
	}

	public CustomRow(AnimatedImage actor, int rank, String name, int winCount, int loseCount, MainGame game) {
		this.rowActor = actor;
		this.rank = rank;
		this.playerName = name;
		this.winCount = winCount;
		this.loseCount = loseCount;
		this.game = game;

		this.rowActor.setSize(110, 110);
		this.setSize(1206, 130);
		starIcon = game.skin.getDrawable("STAR");
		Image btnChallenge = new Image(game.skin.getDrawable("challenge_bt"));
		// Placed at x 1000, further right than the status buttons of the other constructor.
		btnChallenge.setPosition(this.getX() + 1000, this.getY() + 24);
		btnChallenge.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				event.handle();
				SoundManager.playClick();
				if (listener != null) {
					listener.onClick(CustomRow.this);
				}
				System.out.println("CustomRow.CustomRow(...).new ClickListener() {...}.clicked()");
			}

		});
		addActor(btnChallenge);
		setBackgroundColor(Color.valueOf("d2d2d2"));
		// Forwards the row's click coordinates to the avatar's hit test; the returned actor is not
		// used.
		addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				rowActor.hit(x, y, true);
			}

		});
		this.rowActor.setPosition(this.getX() + 5, this.getY() + 10);
		this.addActor(this.rowActor);
	}

	/**
	 * Takes over another row's state and children; game, starIcon and backgroundSprite stay this
	 * row's own.
	 */
	protected void copyFrom(CustomRow row) {
		this.rowActor = row.rowActor;
		this.rank = row.rank;
		this.playerName = row.playerName;
		this.winCount = row.winCount;
		this.loseCount = row.loseCount;
		this.stageNumber = row.stageNumber;
		this.deathCount = row.deathCount;
		this.listener = row.listener;
		SnapshotArray<Actor> childs = row.getChildren();
		// begin() gives a stable snapshot, needed because each addActor below removes the child
		// from the source row while the loop runs.
		Actor[] items = childs.begin();
		// Drops this row's own children first so only the copied ones remain.
		this.clear();
		for (int i = 0, n = childs.size; i < n; i++) {
			this.addActor(items[i]);
		}
		childs.end();
	}

	private void addButton(int type) {
		switch (type) {
		case CustomRow.BUTTON_PLAY:
			Image btn = new Image(game.skin.getDrawable("PLAY3"));
			btn.setPosition(this.getX() + 900, this.getY() + 24);
			btn.addListener(new ClickListener() {

				@Override
				public void clicked(final InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					// The stage is cleared before the new screen is set, so this row and its
					// siblings are gone afterward.
					game.stage.clear();
					StageScreen screen = new StageScreen(game, true);
					screen.setChallenge((Challenge) rowActor.getUserObject(), (PlayerProfile) CustomRow.this.getUserObject());
					screen.startStage(3);
					game.setScreen(screen);
					Challenge challenge = (Challenge) rowActor.getUserObject();
					// Status is updated only after the screen switch, and then pushed through
					// updateChallenge.
					challenge.status = "playing";
					game.updateChallenge(challenge);
					System.out.println("CustomRow.CustomRow(...).new ClickListener() {...}.clicked()");
				}

			});
			this.addActor(btn);
			break;
		case CustomRow.BUTTON_POKE:
			final Image pokeButton = new Image(game.skin.getDrawable("POKE"));
			pokeButton.setPosition(this.getX() + 900, this.getY() + 24);
			addActor(pokeButton);
			pokeButton.addListener(new ClickListener() {

				@Override
				public void clicked(final InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					// The button turns into a 197-wide WAITING image and removes its own listener,
					// so a poke can be sent once per row.
					pokeButton.setDrawable(game.skin.getDrawable("WAITING"));
					pokeButton.setWidth(197);
					pokeButton.removeListener(this);
					PlayerProfile player = (PlayerProfile) CustomRow.this.getUserObject();
					Challenge challenge = (Challenge) rowActor.getUserObject();
					// The message depends on whether the challenge status is "poke"; the
					// notification goes to the row's player with the challenge id.
					game.shareResult(player.id, challenge.status.equals("poke") ? game.getPlayerName() + " poke you to beat him/her." : game.getPlayerName() + " poke you to give challenge.", challenge.id, "com.pelrezo.action.CHALLENGE");
					challenge.status = "waiting";
					game.updateChallenge(challenge);
				}

			});

			break;
		case CustomRow.BUTTON_PLAYING:
			btn = new Image(game.skin.getDrawable("PLAYING"));
			btn.setPosition(this.getX() + 900, this.getY() + 24);
			addActor(btn);
			break;
		case CustomRow.BUTTON_WAITING:
			btn = new Image(game.skin.getDrawable("WAITING"));
			btn.setPosition(this.getX() + 900, this.getY() + 24);
			addActor(btn);
			break;
		case CustomRow.BUTTON_POST:
			btn = new Image(game.skin.getDrawable("POST"));
			btn.setPosition(this.getX() + 900, this.getY() + 24);
			btn.addListener(new ClickListener() {

				@Override
				public void clicked(final InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					game.stage.clear();
					Challenge challenge = (Challenge) rowActor.getUserObject();
					// Status is set before setChallenge so the new screen sees the challenge as
					// being created.
					challenge.status = "creating";
					StageScreen screen = new StageScreen(game, true);
					screen.setChallenge(challenge, (PlayerProfile) CustomRow.this.getUserObject());
					// isPaid is cleared before restoreDeath runs on the new screen.
					game.isPaid = false;
					screen.restoreDeath();
					game.setScreen(screen);
					// The "creating" status is saved only after the new screen is set.
					game.updateChallenge(challenge);
					System.out.println("CustomRow.addButton(POST_CHALLENGE).new ClickListener() {...}.clicked()");
				}

			});
			this.addActor(btn);
			break;
		}
	}

	private void setBackgroundColor(Color color) {
		this.backgroundColor = color;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (backgroundSprite != null) {
			// The sprite follows the row each frame and is drawn before the children and text so
			// they appear on top.
			backgroundSprite.setPosition(this.getX(), this.getY());
			backgroundSprite.draw(batch, parentAlpha);
		}
		super.draw(batch, parentAlpha);
		// The star is 60 wide starting at x 135, so its center is x 165.
		starIcon.draw(batch, this.getX() + 135, this.getY() + 60, 60, 60);
		// The rank is centered on x 165 by subtracting half its measured width, e.g. a 20-wide "7"
		// starts at 155; it uses whatever color and scale the font already has, normally white at
		// 1 from the end of the previous draw.
		game.fontBold30.draw(batch, "" + rank, this.getX() + 165 - (new GlyphLayout(game.fontBold30, "" + rank).width / 2), this.getY() + 95);
		game.fontBold30.setColor(Color.valueOf("0d131a"));
		game.fontBold30.getData().setScale(1.5f);
		// Only the text before the first space of the name is drawn.
		game.fontBold30.draw(batch, playerName.split(" ")[0], this.getX() + 205, this.getY() + 100);
		// Both values must be set; if either is -1 neither line appears.
		if (this.deathCount != -1 && this.stageNumber != -1) {
			game.fontBold30.getData().setScale(1.2f);
			game.fontBold30.draw(batch, "STAGE - " + stageNumber, this.getX() + 650, this.getY() + 105);
			game.fontBold30.draw(batch, "DEATH - " + deathCount, this.getX() + 650, this.getY() + 50);
		}
		game.fontBold30.setColor(Color.valueOf("009688"));
		game.fontBold30.getData().setScale(1f);
		game.fontBold30.draw(batch, "WIN - " + winCount, this.getX() + 205, this.getY() + 40);
		game.fontBold30.setColor(Color.valueOf("ff4444"));
		// LOSE starts 20 units after the measured width of the WIN text at scale 1, so the two
		// never overlap.
		game.fontBold30.draw(batch, "LOSE - " + loseCount, this.getX() + 205 + new GlyphLayout(game.fontBold30, "WIN - " + winCount).width + 20, this.getY() + 40);
		// Restores white so other users of the shared font, and the next rank, are not left red.
		game.fontBold30.setColor(Color.WHITE);
	}

	public void setListener(PlayerCellListener playerCellListener) {
		this.listener = playerCellListener;
	}

	public void setBackgroundSprite(Sprite bg) {
		this.backgroundSprite = bg;
	}
}
