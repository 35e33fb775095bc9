/*
 * Shows a post-login popup with four tabs (friends, challenge, random and buddies) whose content
 * tables are stacked in the same area, so only the checked tab's table is visible. Selecting a tab
 * sets that tab's loading flag and starts an asynchronous request through the game object. The
 * request's callback clears and rebuilds the table with one row per result, or with a hint message
 * when there are none. The random tab spins an opponent avatar until fetchOpponent hands back a
 * challenge and profile, then reveals the play button. draw paints stars, levels, names and stats
 * on top from the shared fields that these callbacks set. The content tables, with their
 * callbacks, opponentAvatar and playButton, must exist before the tab listener runs, because
 * checking the initial tab fires it.
 */
package app.core;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Button.ButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

public class AfterLoginDialog extends PopupDialog {

  /**
   * Hidden whenever a random match is requested and shown only after fetchOpponent's callback
   * supplies a challenge, so it cannot start a stale or empty match.
   */
  private Button playButton;

  private Button friendsTab;

  private Button challengeTab;

  private Button randomTab;

  private Button buddiesTab;

  /**
   * Scrollable list inside the buddies tab; the tab's change listener clears it and the buddy
   * callback fills it again.
   */
  private Table buddyTable;

  private MainGame game;

  /**
   * The loading flags are raised when a request starts and lowered in the matching callback; draw
   * reads them to print "loading..." under the checked tab. The loaded flags are set true once a
   * result has arrived.
   */
  private boolean challengeLoading;

  protected boolean challengeLoaded;

  protected boolean friendsLoading;

  protected boolean friendsLoaded;

  protected boolean buddiesLoading;

  protected boolean buddiesLoaded;

  /**
   * The callback objects are created once, while their tables are built, and passed to the game on
   * every tab selection, so each reply rebuilds the same table.
   */
  private ChallengeListCallback challengeListener;

  private BuddyListCallback buddyListener;

  private String initialTab;

  /**
   * Profile of the opponent from the last fetchOpponent reply; draw, the opponent avatar click and
   * the play button all read it.
   */
  protected PlayerProfile challenger;

  private FriendListCallback friendListener;

  /**
   * Null until fetchOpponent answers; while null, draw shows the waiting text and the play button
   * shows a toast instead of starting play.
   */
  protected Challenge selectedChallenge;

  private AnimatedImage opponentAvatar;

  private String myName;

  private Drawable starDrawable;

  private Color textColor = Color.WHITE;

  /**
   * When this is set, the play button passes the chosen challenge and opponent to it instead of
   * opening a StageScreen.
   */
  protected ChallengeCallback selectionListener;

  /**
   * Time in milliseconds at which the random tab was last selected; draw keeps the waiting text up
   * until WAIT_TIMEOUT has passed since then.
   */
  protected long loadStartTime;

  /**
   * Milliseconds. For example, a reply 500 ms after the tab is selected is still drawn only from
   * 2000 ms on, and only once the avatar has stopped animating.
   */
  private static final int WAIT_TIMEOUT = 2000;

  /**
   * initialTab picks the first checked tab: null selects random, and "challenge", "buddies" or
   * "friends" select their tab. Any other string checks nothing here.
   */
  public AfterLoginDialog(MainGame game, String initialTab) {
    super(game.font50, game.font50.getColor());
    this.game = game;
    this.initialTab = initialTab;

    // A 1280x768 layer covers the whole screen behind the panel.
    Image white = new Image(game.skin.getDrawable("POP_WHITE"));
    white.setSize(1280, 768);
    white.setPosition((1280 - white.getWidth()) / 2, (768 - white.getHeight()) / 2);
    addActor(white);

    Image background = new Image(game.skin.getDrawable("POP"));
    // Centred 1206x700 panel: (1280-1206)/2 = 37 and (768-700)/2 = 34, the same offset that the
    // tab stack and tables below use.
    background.setSize(1206, 700);
    background.setPosition((1280 - background.getWidth()) / 2, (768 - background.getHeight()) / 2);
    addActor(background);

    buildTabs();

    // Escape or Back closes the dialog. keyUp returns true for every key, so no key-up event goes
    // past this dialog.
    InputListener inputListener = new InputListener() {
      @Override
      public boolean keyUp(InputEvent event, int keycode) {
        if (keycode == Keys.ESCAPE || keycode == Keys.BACK) {
          onBackPressed();
        }
        return true;
      }
    };
    addListener(inputListener);
  }

  /**
   * The random tab's header and both players' text are painted straight onto the batch rather than
   * through actors. Every string is centred on a fixed x by subtracting half of its GlyphLayout
   * width; for example, a name 60 px wide centred on 314 starts at 284.
   */
  @Override
  public void draw(Batch batch, float parentAlpha) {
    super.draw(batch, parentAlpha);

    if (randomTab.isChecked()) {

      // star
      starDrawable.draw(batch, 383 - 18.5f, 551 + getY(), 83, 80);
      // font50Alt is shared, so it is scaled to 0.8 just for the level number and set back to 1
      // afterwards. The GlyphLayout is measured after scaling, so the centring uses the scaled
      // width.
      game.font50Alt.getData().setScale(.8f);
      game.font50Alt.draw(batch, game.getLevel() + "", 383 + 22.5f - new GlyphLayout(game.font50Alt, game.getLevel() + "").width / 2, getY() + 600);
      game.font50Alt.getData().setScale(1);

      // The opponent's stats appear only when three things hold together: the minimum wait has
      // passed, a challenge has arrived, and the spinning avatar has settled. Otherwise the
      // waiting text is drawn.
      if (System.currentTimeMillis() - loadStartTime >= WAIT_TIMEOUT && selectedChallenge != null
          && !opponentAvatar.isAnimating()) {

        starDrawable.draw(batch, 1095, 551 + getY(), 83, 80);
        game.font50Alt.getData().setScale(.8f);
        game.font50Alt.draw(batch, GameSettings.levelFor(challenger.xp) + "", 1136 - new GlyphLayout(game.font50Alt, GameSettings.levelFor(challenger.xp) + "").width / 2, getY() + 600);
        game.font50Alt.getData().setScale(1);

        // A nameless profile is given the fixed name "Anonymous" here, which changes the shared
        // challenger object, so later profile views see it too.
        if (challenger.name == null) {
          challenger.name = "Anonymous";
        }
        // Only the first space-separated word of the name is drawn, so "Ann Lee" shows as "Ann".
        game.font50.draw(batch, challenger.name.split(" ")[0], 1052 - new GlyphLayout(game.font50, challenger.name.split(" ")[0]).width / 2, getY() + 355);

        game.font50.draw(batch, "DEATH - " + selectedChallenge.death, 1052 - new GlyphLayout(game.font50, "DEATH - " + selectedChallenge.death).width / 2, getY() + 307);

        game.font50.draw(batch, "STAGE - " + selectedChallenge.stage, 1052 - new GlyphLayout(game.font50, "STAGE - " + selectedChallenge.stage).width / 2, getY() + 261);

      } else {
        game.drawLabel(batch, 1042, 480, "");
        // The waiting text is drawn at half scale, and the scale is restored afterwards because
        // font50 is shared with every other label.
        game.font50.getData().setScale(.5f);
        game.font50.draw(batch, "waiting for opponent", 1042 - new GlyphLayout(game.font50, "waiting for opponent").width / 2, getY() + 430 - 100);
        game.font50.getData().setScale(1);
      }
      game.font50.draw(batch, myName.split(" ")[0], 314 - new GlyphLayout(game.font50, myName.split(" ")[0]).width / 2, getY() + 355);
    }

    // At most one loading line is drawn, and it is the one for whichever list tab is checked.
    if (challengeTab.isChecked()) {
      if (challengeLoading) {
        game.drawLabel(batch, 640, getY() + 30, "loading...");
      }
    } else if (friendsTab.isChecked()) {
      if (friendsLoading) {
        game.drawLabel(batch, 640, getY() + 30, "loading...");
      }
    } else if (buddiesTab.isChecked()) {
      if (buddiesLoading) {
        game.drawLabel(batch, 640, getY() + 30, "loading...");
      }
    }
  }

  /**
   * Creates the four tab buttons side by side, 300 px apart, at y 656, which is the top of the 622
   * px stack that starts at y 34. It then stacks the four content tables in one area and ties tab
   * selection to table visibility and data loading.
   */
  private void buildTabs() {
    friendsTab =
        new Button(new ButtonStyle(game.skin.getDrawable("FRIENDS_NN"),
            game.skin.getDrawable("FRIENDS_FF"), game.skin.getDrawable("FRIENDS_FF")));
    friendsTab.setPosition(37, 656);
    addActor(friendsTab);

    challengeTab =
        new Button(new ButtonStyle(game.skin.getDrawable("CHALLENGE_NN"), game.skin
            .getDrawable("CHALLENGE_FF"), game.skin.getDrawable("CHALLENGE_FF")));
    challengeTab.setPosition(337, 656);
    addActor(challengeTab);

    randomTab =
        new Button(new ButtonStyle(game.skin.getDrawable("RANDOM_NN"), game.skin
            .getDrawable("RANDOM_FF"), game.skin.getDrawable("RANDOM_FF")));
    randomTab.setPosition(637, 656);
    addActor(randomTab);

    buddiesTab =
        new Button(new ButtonStyle(game.skin.getDrawable("BUDDIES_nn"),
            game.skin.getDrawable("BUDDIES_ff"), game.skin.getDrawable("BUDDIES_ff")));
    buddiesTab.setPosition(937, 656);
    addActor(buddiesTab);

    // A Stack places its four children over the same 1206x622 area, so showing one table means
    // hiding the other three.
    final Stack stack = new Stack();
    stack.setSize(1206, 622);
    stack.setPosition(37, 34);

    final Table friendsTable = buildFriendsTable();
    final Table challengeTable = buildChallengeTable();
    final Table randomTable = buildRandomTable();
    final Table buddiesTable = buildBuddiesTable();

    stack.addActor(friendsTable);
    stack.addActor(challengeTable);
    stack.addActor(randomTable);
    stack.addActor(buddiesTable);

    addActor(stack);

    // The listener ignores which tab fired it and recomputes visibility from every tab's checked
    // state. That way the result is the same whether the event came from the tab being checked or
    // the one being unchecked.
    ChangeListener changeListener = new ChangeListener() {

      @Override
      public void changed(ChangeEvent event, Actor actor) {
        friendsTable.setVisible(friendsTab.isChecked());
        challengeTable.setVisible(challengeTab.isChecked());
        randomTable.setVisible(randomTab.isChecked());
        buddiesTable.setVisible(buddiesTab.isChecked());

        // Tab changes stop any rolling sound, including the one that may accompany the random
        // tab's spinning avatar.
        SoundManager.stopRollingSound();

        if (friendsTable.isVisible()) {
          friendsLoading = true;
          // fetch from friendList
          game.requestFriends(friendListener);
        } else if (challengeTable.isVisible()) {
          challengeLoading = true;
          // load challenges
          game.fetchChallenges(challengeListener);
        } else if (buddiesTable.isVisible()) {
          buddiesLoading = true;
          // Old buddy rows are removed right away, so only the loading text shows until the new
          // list arrives.
          buddyTable.clear();
          game.requestBuddies(buddyListener);
        }

        // The random branch is a separate if rather than part of the chain above, but the group
        // allows one checked tab, so it runs only when the random tab alone is visible.
        if (randomTable.isVisible()) {
          loadStartTime = System.currentTimeMillis();
          // Clearing the sprite and user object and restarting the spin means a previous opponent
          // never shows while a new one is being fetched.
          opponentAvatar.setBackgroundSprite(null);
          opponentAvatar.setUserObject(null);
          opponentAvatar.startAnimation(game.characterTextures, 10);

          selectedChallenge = null;
          playButton.setVisible(false);
          
          game.fetchOpponent(new ChallengeCallback() {
            @Override
            public void onChallenge(Challenge challenge, PlayerProfile profile) {
              // The avatar's stop is only requested here; draw waits for isAnimating to turn false
              // before showing the opponent's stats.
              selectedChallenge = challenge;
              opponentAvatar.setUserObject(profile);
              challenger = profile;
              opponentAvatar.requestStop(false);
              playButton.setVisible(true);
              System.out.println(selectedChallenge);
            }
          });
        }
      }
    };

    friendsTab.addListener(changeListener);
    challengeTab.addListener(changeListener);

    randomTab.addListener(changeListener);
    buddiesTab.addListener(changeListener);

    // A minimum and maximum of one checked button makes the tabs exclusive, so exactly one table
    // is visible at a time.
    ButtonGroup group = new ButtonGroup();
    group.setMinCheckCount(1);
    group.setMaxCheckCount(1);
    group.add(friendsTab);
    group.add(challengeTab);
    group.add(randomTab);
    group.add(buddiesTab);

    // Checking a tab fires the change listener, which loads the data for that tab straight away.
    if (initialTab == null) {
      randomTab.setChecked(true);
    } else if (initialTab.equals("challenge")) {
      challengeTab.setChecked(true);
    } else if (initialTab.equals("buddies")) {
      buddiesTab.setChecked(true);
    } else if (initialTab.equals("friends")) {
      friendsTab.setChecked(true);
    }
  }

  /**
   * Holds a scroll pane over buddyTable and creates buddyListener, which turns each reply into
   * rows.
   */
  private Table buildBuddiesTable() {
    final Table table = new Table();
    table.align(Align.top);
    table.setSize(1206, 622);
    table.setPosition(37, 34);

    buddyTable = new Table();
    buddyTable.align(Align.top);

    buddyListener = new BuddyListCallback() {
      @Override
      public void onLoaded(ArrayList<Challenge> challenges, ArrayList<PlayerProfile> profiles) {
        buddiesLoaded = true;
        buddiesLoading = false;

        if (challenges.size() > 0) {
          buddyTable.clear();

          for (int i = 0; i < challenges.size(); i++) {
            final Challenge challenge = challenges.get(i);
            final PlayerProfile profile = profiles.get(i);

            AnimatedImage playerAvatar = new AnimatedImage();
            playerAvatar.setDrawables(null, game.skin.getDrawable("USER"),
                game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
            playerAvatar.setUserObject(challenge);
            playerAvatar.addListener(new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                new ProfileDialog(game, profile, game.skin.getDrawable("POP")).show(game.stage);
              }
            });

            // Status codes passed to CustomRow. If this player is the challenger, "waiting" gives
            // 1, "playing" gives 4, and "poke" or any other status gives 3. If not, "post" gives 5
            // and every other status stays 0.
            int status = 0;
            if (challenge.challenger.equals(game.getPlayerId())) {
              status =
                  challenge.status.equals("waiting") ? 1 : (challenge.status.equals("poke") ? 3
                      : (challenge.status.equals("playing") ? 4 : 3));
            } else {
              if (challenge.status.equals("waiting") || challenge.status.equals("poke")
                  || challenge.status.equals("playing")) {
                status = 0;
              } else if (challenge.status.equals("post")) {
                status = 5;
              }
            }

            final CustomRow row =
                new CustomRow(playerAvatar, GameSettings.levelFor(profile.xp),
                    profile.name, challenge.wins, challenge.losses, challenge.stage,
                    challenge.death, status, game);
            // The row's user object is the profile, and onRemove uses its id to remove the buddy.
            row.setUserObject(profile);
            row.setBackgroundSprite(game.skin.getSprite("1"));
            row.setListener(new PlayerCellListener() {
              @Override
              public void onClick(CustomRow row) {
              }

              @Override
              public void onRemove(CustomRow row) {
                final Cell cell = buddyTable.getCell(row);
                // The height tween shrinks the cell toward 0 over 0.2 s. Only when it completes is the
                // row removed and the cell zeroed, so the gap closes without leaving an empty
                // slot.
                Tween.to(cell, CellAccessor.TYPE_HEIGHT, 0.2f).target(0f)
                    .setCallback(new TweenCallback() {
                      @Override
                      public void onEvent(int type, BaseTween<?> source) {
                        cell.pad(0f);
                        row.clear();
                        buddyTable.removeActor(row);
                        cell.height(0f);
                        cell.width(0f);
                        // Runs only after the removal animation has finished, so the buddy is
                        // removed from the game's data after the row has left the table.
                        game.removeBuddy(((PlayerProfile) row.getUserObject()).id);
                      }
                    }).start(GameSettings.tweenManager);
              }
            });
            // Each row takes a full-width 1206x130 cell, and row() starts a new line, so buddies
            // are listed one per line.
            Cell cell = buddyTable.add(row);
            cell.width(1206);
            cell.height(130);
            buddyTable.row();
          }
        } else {
          // With no buddies, the labels and the image are placed as free actors at fixed
          // positions, not in cells. The hint text ends with "tap on", and the ADD-BUDDIES image
          // placed just below it shows what to tap.
          Label label =
              new Label("You have no buddies!", new LabelStyle(game.font50, game.font50.getColor()));
          label.setPosition(buddyTable.getWidth() / 2 - label.getWidth() / 2, 500);
          buddyTable.addActor(label);

          Label label1 =
              new Label(
                  "To add buddies tap on player profile image to view player profile details and then tap on",
                  new LabelStyle(game.font50, game.font50.getColor()));

          label1.setWidth(800);
          label1.setWrap(true);
          label1.setPosition(640, 380, Align.center);
          buddyTable.addActor(label1);

          Image buddiesButton = new Image(game.skin.getDrawable("ADD-BUDDIES"));
          buddiesButton.setPosition(600, 285);
          buddyTable.addActor(buddiesButton);
        }

      }
    };

    // The scroll pane and its content are both 1206x622 and sit at the table's origin, so the list
    // fills the whole tab area.
    ScrollPane pane = new ScrollPane(buddyTable);
    table.addActor(pane);
    buddyTable.setPosition(0, 0);
    pane.setPosition(0, 0);

    buddyTable.setSize(1206, 622);
    pane.setSize(1206, 622);

    return table;
  }

  /**
   * Builds the friends tab: a scrolling list in the upper 500 px and an invite button in the 122
   * px strip below it. friendListener rebuilds the list on each reply.
   */
  private Table buildFriendsTable() {
    final Table table = new Table();
    table.align(Align.top);
    table.setSize(1206, 622);
    table.setPosition(37, 34);

    final Table friendsContent = new Table();
    friendsContent.align(Align.top);
    friendsContent.setSize(1206, 500);
    friendsContent.setPosition(0, 122);

    friendListener = new FriendListCallback() {

      @Override
      public void onLoaded(ArrayList<PlayerProfile> friendList) {
        System.out.println(
            "AfterLoginDialog.getFriendsTable().new FriendListFetchListener() {...}.onFetched() user friend list size : "
                + friendList.size());
        friendsLoaded = true;
        friendsLoading = false;
        // Clearing before adding rows means a repeated reply replaces the list instead of adding
        // to it.
        friendsContent.clear();
        for (int i = 0; i < friendList.size(); i++) {
          final PlayerProfile friend = friendList.get(i);
          AnimatedImage playerAvatar = new AnimatedImage();
          playerAvatar.setUserObject(friend);
          playerAvatar.setDrawables(null, game.skin.getDrawable("USER"),
              game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
          playerAvatar.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
              event.handle();
              SoundManager.playClick();
              new ProfileDialog(game, friend, game.skin.getDrawable("POP")).show(game.stage);
            }
          });

          // Friend rows use the shorter CustomRow constructor with total wins and losses, and no
          // stage, death or status.
          final CustomRow row =
              new CustomRow(playerAvatar, GameSettings.levelFor(friend.xp),
                  friend.name, friend.totalWins, friend.totalLosses, game);

          row.setListener(new PlayerCellListener() {

            @Override
            public void onRemove(CustomRow row) {
            }

            // Clicking a friend row closes the dialog and starts a new challenge straight away.
            // The challenge has no id yet, this player as challenger, the friend's id, zeroed
            // counters and the status "creating".
            @Override
            public void onClick(CustomRow row) {
              // immediate Challenge to friend
              dismiss();

              StageScreen stageScreen = new StageScreen(game, true);
              // The friend is read from the avatar's user object, which was set to the
              // PlayerProfile for this row.
              PlayerProfile friend = (PlayerProfile) row.rowActor.getUserObject();
              Challenge challenge =
                  new Challenge(null, game.getPlayerId(), friend.id, 0, 0, 0, 0, "creating");
              stageScreen.setChallenge(challenge, friend);
              stageScreen.restoreDeath();

              // isPaid is cleared before the stage screen is shown.
              game.isPaid = false;
              game.setScreen(stageScreen);
            }
          });
          row.setBackgroundSprite(game.skin.getSprite("2"));
          Cell cell = friendsContent.add(row);
          cell.width(1206);
          cell.height(130);
          friendsContent.row();

        }
        // An empty list leaves friendsContent empty after the clear, and these hint labels are
        // placed over it.
        if (friendList.size() == 0) {
          Label label =
              new Label("No Facebook Friends found!", new LabelStyle(game.font50,
                  game.font50.getColor()));
          label.setPosition(friendsContent.getWidth() / 2 - label.getWidth() / 2, 500);
          friendsContent.addActor(label);

          Label label1 =
              new Label("To add Facebook friends invite them and ask to download this game.",
                  new LabelStyle(game.font50, game.font50.getColor()));

          label1.setWidth(800);
          label1.setWrap(true);
          label1.setPosition(640, 400, Align.center);
          friendsContent.addActor(label1);
        }
      }
    };
    ScrollPane pane = new ScrollPane(friendsContent);
    pane.setSize(1206, 500);
    pane.setPosition(0, 122);
    table.addActor(pane);

    ImageButton invite = new ImageButton(game.skin.getDrawable("invite"));
    // 603 is half of the table's 1206 px width, so the button is centred horizontally in the
    // bottom strip.
    invite.setPosition(603 - invite.getWidth() / 2, 25);
    invite.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playClick();
        game.inviteFriends();
      }
    });
    table.addActor(invite);

    return table;
  }

  /**
   * Builds the challenge tab. Rows come from challengeListener, and swiping a row away hides that
   * challenge.
   */
  private Table buildChallengeTable() {
    final Table table = new Table();
    table.align(Align.top);
    table.setSize(1206, 622);
    table.setPosition(37, 34);
    final Table challengeContent = new Table();
    challengeContent.align(Align.top);
    challengeContent.setSize(1206, 622);
    challengeContent.setPosition(0, 0);
    ScrollPane pane = new ScrollPane(challengeContent);
    pane.setSize(1206, 622);
    pane.setPosition(0, 0);
    table.addActor(pane);

    // The flag is raised at build time, so the challenge tab shows "loading..." until the first
    // onDone arrives.
    challengeLoading = true;
    challengeListener = new ChallengeListCallback() {

      @Override
      public void onDone(List<Challenge> challengeList, List<PlayerProfile> players) {
        challengeLoaded = true;
        challengeLoading = false;
        challengeContent.clear();

        // A null or empty list gets the same hint labels. players is read in step with
        // challengeList through the counter i.
        if (challengeList != null && challengeList.size() > 0) {
          int i = 0;
          for (Challenge challenge : challengeList) {
            final PlayerProfile profile = players.get(i++);

            AnimatedImage playerAvatar = new AnimatedImage();
            playerAvatar.setDrawables(null, game.skin.getDrawable("USER"),
                game.skin.getDrawable("USER"), game.skin.getDrawable("USER1"));
            playerAvatar.setUserObject(challenge);
            playerAvatar.addListener(new ClickListener() {
              @Override
              public void clicked(InputEvent event, float x, float y) {
                event.handle();
                SoundManager.playClick();
                new ProfileDialog(game, profile, game.skin.getDrawable("POP")).show(game.stage);
              }
            });

            // If this player is the challenger, the status maps to waiting, poke or playing, and
            // any other status maps to poke. Otherwise active statuses offer play, and "post" or
            // "creating" offer post. Any remaining status keeps the value 0.
            int status = 0;
            if (challenge.challenger.equals(game.getPlayerId())) {
              status =
                  challenge.status.equals("waiting") ? CustomRow.BUTTON_WAITING : (challenge.status.equals("poke") ? CustomRow.BUTTON_POKE
                      : (challenge.status.equals("playing") ? CustomRow.BUTTON_PLAYING : CustomRow.BUTTON_POKE));
            } else if (challenge.status.equals("waiting") || challenge.status.equals("poke")
                || challenge.status.equals("playing")) {
              status = CustomRow.BUTTON_PLAY;
            } else if (challenge.status.equals("post") || challenge.status.equals("creating")) {
              status = CustomRow.BUTTON_POST;
            }

            final CustomRow row =
                new CustomRow(playerAvatar, GameSettings.levelFor(profile.xp),
                    profile.name, challenge.wins, challenge.losses,
                    challenge.stage, challenge.death, status, game);
            // The row holds the profile, while its avatar holds the Challenge, and onRemove reads
            // the Challenge.
            row.setUserObject(profile);
            row.setBackgroundSprite(game.skin.getSprite("1"));
            row.setListener(new PlayerCellListener() {

              @Override
              public void onRemove(CustomRow row) {
                final Cell cell = challengeContent.getCell(row);
                Tween.to(cell, CellAccessor.TYPE_HEIGHT, 0.2f).target(0f)
                    .setCallback(new TweenCallback() {
                      @Override
                      public void onEvent(int type, BaseTween<?> source) {
                        cell.pad(0f);
                        row.clear();
                        challengeContent.removeActor(row);
                        cell.height(0f);
                        cell.width(0f);
                        // In this table the avatar's user object is the Challenge, not a profile,
                        // so it is cast to read its id.
                        game.hideChallenge(((Challenge) row.rowActor.getUserObject()).id);
                      }
                    }).start(GameSettings.tweenManager);
              }

              @Override
              public void onClick(CustomRow row) {
              }
            });
            // Same layout as the other lists: one full-width 1206x130 cell for each challenge, and
            // row() after each.
            Cell cell = challengeContent.add(row);
            cell.width(1206);
            cell.height(130);
            challengeContent.row();
          }
        } else {
          Label label =
              new Label("No Challenge found!", new LabelStyle(game.font50, game.font50.getColor()));
          label.setPosition(challengeContent.getWidth() / 2 - label.getWidth() / 2, 500);
          challengeContent.addActor(label);

          Label label1 =
              new Label(
                  "To add challenges, click on the Friends or Random Tab and post a challenge by playing with them.",
                  new LabelStyle(game.font50, game.font50.getColor()));

          label1.setWidth(800);
          label1.setWrap(true);
          label1.setPosition(640, 380, Align.center);
          challengeContent.addActor(label1);

        }

      }
    };

    return table;
  }

  /**
   * Builds the random-match view: this player's avatar on the left, "VS" in the middle, the
   * spinning opponent avatar on the right, and the play button below. draw paints the text on top.
   */
  private Table buildRandomTable() {
    final Table table = new Table();
    table.setSize(1206, 622);
    table.setPosition(37, 34);

    final AnimatedImage ownAvatar = new AnimatedImage();
    ownAvatar.setDrawables(null, game.skin.getDrawable("USER"), game.skin.getDrawable("USER"),
        game.skin.getDrawable("USER1"));
    ownAvatar.setPosition(125 + 37, 305 + 34);
    table.addActor(ownAvatar);

    // The player's sprite loads asynchronously. The profile click listener is added only once it
    // is ready, so clicks before then do nothing.
    game.loadPlayerSprite(new SpriteCallback() {
      @Override
      public void onSpriteReady(final Sprite sprite) {
        ownAvatar.setBackgroundSprite(sprite);
        ownAvatar.addListener(new ClickListener() {
          @Override
          public void clicked(InputEvent event, float x, float y) {
            SoundManager.playClick();
            event.handle();
            // A fresh profile is built from the game's current values on every click, so the
            // dialog shows up-to-date stats rather than the values from when the table was built.
            PlayerProfile pp =
                new PlayerProfile(game.getPlayerId(), game.getPlayerName(), game.getFacebookId(),
                    game.getWinCount(), game.getLoseCount(), game.getHighestStage(),
                    game.getDeathHighestStage(), game.getExactXp(), sprite,
                    game.getCountryCode());
            new ProfileDialog(game, pp, game.skin.getDrawable("POP")).show(game.stage);
          }
        });
      }
    });
    // The name is read once, when the table is built; draw shows its first word under this
    // player's avatar.
    myName = game.getPlayerName();

    Label label = new Label("VS", new LabelStyle(game.font95Alt, Color.valueOf("ff4444")));
    label.setPosition((1280 - label.getWidth()) / 2, 359);
    table.addActor(label);

    opponentAvatar = new AnimatedImage();
    opponentAvatar.setDrawables(null, game.skin.getDrawable("USER"), game.skin.getDrawable("USER"),
        game.skin.getDrawable("USER1"));
    opponentAvatar.setPosition(725 + 175, 305 + 34);
    table.addActor(opponentAvatar);
    // Before the first opponent reply, challenger is null and the click only prints a message.
    opponentAvatar.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playClick();
        if (challenger != null) {
          new ProfileDialog(game, challenger, game.skin.getDrawable("POP_WHITE")).show(game.stage);
        } else {
          System.out.println("unable to show details, challenger user is null");
        }
      }
    });

    playButton = new Button(game.skin.getDrawable("playyyyYYY"));
    playButton.setPosition(640 - playButton.getWidth() / 2, 50);
    playButton.addListener(new ClickListener() {

      @Override
      public void clicked(InputEvent event, float x, float y) {
        event.handle();
        SoundManager.playClick();
        // The button is hidden until a challenge arrives, but the null check still guards clicks,
        // and the toast covers that case.
        if (selectedChallenge != null) {
          dismiss();

          // start challange stage.
          selectedChallenge.status = "playing";
          if (selectionListener == null) {
            StageScreen stageScreen = new StageScreen(game, true);
            stageScreen.setChallenge(selectedChallenge, challenger);

            game.setScreen(stageScreen);
          } else {
            selectionListener.onChallenge(selectedChallenge, challenger);
          }
        } else {
          game.showToast("please wait for opponent");
        }
      }

    });
    table.addActor(playButton);

    // Loaded here because draw uses it for both players' level stars while the random tab is
    // checked.
    starDrawable = game.skin.getDrawable("STAR");

    return table;
  }

  /**
   * Stops the rolling sound before closing, as a tab change does, so it does not keep playing
   * after the dialog is gone.
   */
  @Override
  protected void onBackPressed() {
    SoundManager.playClick();
    SoundManager.stopRollingSound();
    dismiss();
  }

}
