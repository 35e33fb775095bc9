/*
 * Builds a full-screen store dialog on a white background: a two-page pager of monster and hero
 * buttons, page-indicator dots, a purchase image while any character is still locked, a star
 * count, a player picture that opens a profile, and a back button. The static name and description
 * arrays are parallel by index; they feed describeCharacter and the detail screens opened by each
 * button's listener. The pager's page listener tells the pages apart by the user-object strings
 * set when each page is built. draw clears the whole color buffer to the background color before
 * drawing the children.
 */
package app.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

public class TipsDialog extends PopupDialog {
  private Color backgroundColor;
  private MainGame game;
  private CharacterSelectListener heroSelectListener;
  private CharacterSelectListener monsterSelectListener;

  /**
   * monsterNames with monsterDescriptions, and heroNames with heroDescriptions, must keep the same
   * length and order, since a name's index is used to read its description.
   */
  public static String[] monsterNames = { "Cute Monster", "Sick Boy", "Smokey",
      "Pookie", "Frogy", "Evil Kid", "Drooly", "Dino" };

  public static String[] heroNames = { "Fasty", "American Hero", "Steel Man",
      "Blue Angel", "Dark Warrior", "Hell's Angel", "Angry Box",
      "Tarantula Man" };
  public static String[] monsterDescriptions = {
      "Sweet lil monster down under", "Spends more time in the drug store",
      "Inspired from the 60's!", "The confused boy!",
      "Was sent from another Planet", "Harsh but sweet.",
      "Don't let his laziness fool you", "The happy kid" };

  public static String[] heroDescriptions = {
      "The fastest Box Alive!",
      "The Legendary Hero",
      "Millionaire, Playboy inside a box!",
      "Who knows whats inside",
      "He does not Sleep",
      "The fallen Angel from hell",
      "Don't Angry Him!",
      "He swings in the box world!" };

  public interface TipsListener {
    void onDone();
  }

  /**
   * Searches monster names first, then hero names, and returns the description at the matching
   * index; a name in both lists gets the monster text, and matching is exact and case-sensitive,
   * so an unknown or null tag gets "Tag not Available".
   */
  public static CharSequence describeCharacter(String tag) {
    for (int i = 0; i < monsterNames.length; i++) {
      if (monsterNames[i].equals(tag))
        return monsterDescriptions[i];
    }
    for (int i = 0; i < heroNames.length; i++) {
      if (heroNames[i].equals(tag))
        return heroDescriptions[i];
    }
    return "Tag not Available";
  }

  public TipsDialog(final MainGame game) {
    super(game.fontBold30, game.fontBold30.getColor());
    backgroundColor = Color.WHITE;
    this.game = game;
    Image backdrop = new Image(game.skin.getDrawable("POP_WHITE"));
    backdrop.setSize(1280, 768);
    // Centers the 1280x768 backdrop: 640 - 640 and 384 - 384 put it at (0, 0).
    backdrop.setPosition(640 - backdrop.getWidth() / 2, 384
        - backdrop.getHeight() / 2);
    this.addActor(backdrop);

    Label instructionsLabel =
        new Label("STORE", new Label.LabelStyle(game.font95, game.font95
            .getColor()));
    instructionsLabel.setPosition(
        640 - instructionsLabel.getWidth() / 2, 660);
    addActor(instructionsLabel);

    // Each listener opens a CharacterDetailScreen with the arrays of the list the tapped button
    // belongs to, plus the tapped button's characterName.
    monsterSelectListener = new CharacterSelectListener() {
      @Override
      public void onSelect(CharacterButton who) {
        SoundManager.playClick();
        CharacterDetailScreen dialog = new CharacterDetailScreen(game,
            monsterNames,
            monsterDescriptions,
            who.characterName);
        dialog.show(game.stage);
      }
    };
    heroSelectListener = new CharacterSelectListener() {
      @Override
      public void onSelect(CharacterButton who) {
        SoundManager.playClick();
        CharacterDetailScreen dialog = new CharacterDetailScreen(game,
            heroNames,
            heroDescriptions,
            who.characterName);
        dialog.show(game.stage);
      }
    };
    ScrollPager scrollPager = new ScrollPager(0);

    scrollPager.setSize(1150, 560);
    scrollPager.setPosition(65, 100);
    scrollPager.setScrollingDisabled(false, true);
    // Pages are added monsters first, matching the initial dot positions set below for "page1".
    scrollPager.addPage(buildMonsterPage());
    scrollPager.addPage(buildHeroPage());
    addActor(scrollPager);
    // The purchase image appears only while at least one monster or hero name is missing from the
    // unlocked list.
    if (!allCharactersUnlocked()) {
      // purchase button, shown while some characters are still locked
      final Image cb = new Image(game.skin.getDrawable("0.99"));
      cb.setPosition(640 - cb.getWidth() / 2, 10);
      addActor(cb);
      cb.addListener(new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
          event.handle();
          SoundManager.playClick();
          // A click only registers a TipsListener with the game; the purchase image is removed
          // from this dialog once onDone is called.
          game.setTipsListener(new TipsListener() {
            @Override
            public void onDone() {
              cb.remove();
            }
          });
        }

      });
    }
    // g_dot and d_dot trade the x positions 617 and 650 on page change: "page1" puts g_dot on the
    // left, any other page puts it on the right.
    final Image gdot = new Image(game.skin.getDrawable("g_dot"));
    gdot.setPosition(617, 90);
    this.addActor(gdot);
    final Image ddot = new Image(game.skin.getDrawable("d_dot"));
    ddot.setPosition(650, 90);
    this.addActor(ddot);
    scrollPager.setPageListener(new ScrollPager.PageChangeListener() {

      @Override
      public void onPageChanged(Actor page) {
        // Only the monster page carries "page1"; the hero page, tagged "page2", takes the else
        // branch.
        if (page.getUserObject().equals("page1")) {
          gdot.setPosition(617, 90);
          ddot.setPosition(650, 90);
        } else {
          gdot.setPosition(650, 90);
          ddot.setPosition(617, 90);
        }
      }
    });
    ImageTextButton.ImageTextButtonStyle bstyle =
        new ImageTextButton.ImageTextButtonStyle(game.skin.getDrawable("STAR"),
            null, null, game.fontBold30);
    ImageTextButton starCount =
        new ImageTextButton(String.valueOf(game.getLevel()), bstyle);
    starCount.setSize(42, 42);
    // setScale acts on the BitmapFont's data, which is game.fontBold30 itself, so the 0.8 scale
    // also applies wherever else that font is drawn.
    starCount.getStyle().font.getData().setScale(0.8f);
    starCount.setPosition(1158, 725);
    final AnimatedImage pimage = new AnimatedImage();
    pimage.setDrawables(null, game.skin.getDrawable(
        "pic_frame"),
        game.skin.getDrawable("pic_frame"),
        game.skin.getDrawable("pic_framee"));
    pimage.setSize(106, 104);
    pimage.setPosition(1169, 646);
    // The player sprite is attached whenever loadPlayerSprite calls back, which may be after the
    // frame is already on screen.
    game.loadPlayerSprite(new SpriteCallback() {
      @Override
      public void onSpriteReady(Sprite sprite) {
        pimage.setBackgroundSprite(sprite);
      }

    });
    pimage.addListener(new ClickListener() {
      @Override
      public void clicked (InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playClick();
        // The profile is built anew from the game's getters on each click, so it reflects the
        // stats and cached sprite at click time.
        PlayerProfile currProfile = new PlayerProfile(game.getPlayerId(),
            game.getPlayerName(), game.getFacebookId(), game.getWinCount(),
            game.getLoseCount(), game.getHighestStage(),
            game.getDeathHighestStage(),
            game.getExactXp(), game.cachedSprite, game.getCountryCode());
        ProfileDialog dialog = new ProfileDialog(game, currProfile, game
            .skin.getDrawable("POP"));
        dialog.show(game.stage);
      }
    });
    addActor(pimage);
    this.addActor(starCount);
    ImageButton backButton =
        new ImageButton(game.skin.getDrawable("back"));
    backButton.setPosition(10, 768 - backButton.getHeight() - 10);
    backButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        SoundManager.playClick();
        event.handle();
        // The back button takes the same path as the back key, through onBackPressed, which
        // dismisses the dialog.
        onBackPressed();
      }
    });
    addActor(backButton);
  }

  /**
   * Returns true only when every monster and hero name appears in game.getMonsterNames(); contains
   * with false compares with equals rather than identity, and an empty list gives false.
   */
  private boolean allCharactersUnlocked() {
    // unlocked characters
    Array<String> uc = game.getMonsterNames();

    for (int i = 0; i < monsterNames.length; i++) {
      if (!uc.contains(monsterNames[i], false)) {
        return false;
      }
    }
    // if we get here, all monsters are available
    for (int i = 0; i < heroNames.length; i++) {
      if (!uc.contains(heroNames[i], false)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Lays out the hero buttons four per row in 245x264 cells with 20 px side padding, so the eight
   * heroes fill two rows; heroes get a null condition and no bottom padding.
   */
  private Actor buildHeroPage() {
    Table page = new Table();
    page.setUserObject("page2");
    page.setSize(1206, 560);
    // 4 Image boxes per row
    for (int i = 0; i < heroNames.length; i++) {
      CharacterButton btn = new CharacterButton(game, heroNames[i],
          heroNames[i], null);
      btn.setListener(heroSelectListener);
      Cell cell = page.add(btn);
      cell.width(245);
      cell.height(264);
      cell.padLeft(20);
      cell.padRight(20);
      // (i + 1) % 4 == 0 closes a row after indices 3 and 7.
      if ((i + 1) % 4 == 0) {
        page.row();
      }
    }
    return page;
  }

  private Table buildMonsterPage() {
    Table page = new Table();
    page.setUserObject("page1");
    page.setSize(1206, 560);
    // 4 Image boxes per row
    for (int i = 0; i < 8; i++) {
      String condition = null;
      if(i > 0) {
        // Monster 0 gets no condition; monster i gets i * 5 as a string, e.g. index 1 gives "5"
        // and index 7 gives "35".
        condition = i * 5 +"";
      }
      CharacterButton btn = new CharacterButton(game, monsterNames[i],
          monsterNames[i], condition);
      btn.setListener(monsterSelectListener);
      Cell cell = page.add(btn);
      cell.width(245);
      cell.height(264);
      cell.padLeft(20);
      cell.padRight(20);
      // Only the first row, indices 0 to 3, gets 10 px bottom padding to space it from the second
      // row.
      if (i < 4) {
        cell.padBottom(10);
      }
      if ((i + 1) % 4 == 0) {
        page.row();
      }
    }
    return page;
  }

  @Override
  public void draw(Batch batch, float parentAlpha) {
    // draws the background color
    Gdx.gl.glClearColor(backgroundColor.r, backgroundColor.g,
        backgroundColor.b, backgroundColor.a);
    // glClear wipes the whole framebuffer, not just this dialog's area, so anything drawn earlier
    // in the frame is erased before the children draw.
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    super.draw(batch, parentAlpha);
  }

  @Override
  protected void onBackPressed() {
    // Plays a click and dismisses; the back button also reaches here.
    SoundManager.playClick();
    dismiss();
  }

}
