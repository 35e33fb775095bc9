/*
 * A popup dialog that shows a player's profile. It has a centred background, the player's picture,
 * an optional country flag, the first word of the name, a level star, and a paged scroller. The
 * scroller's first page is a stats table, followed by one image page for each monster name.
 * buildProfileTable numbers the pages into pageCount, and the constructor then sizes the row of
 * page-indicator dots from that count. A page-change listener moves the highlighted dot to the
 * page index stored in each page's user object. A touch released outside the dialog box, or the
 * back key, dismisses the dialog.
 */
package app.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

public class ProfileDialog extends PopupDialog {
	
	/**
	 * This counts the scroller's pages. Each page takes the current value as its index before the
	 * count is incremented, and it stays 0 until buildProfileTable runs.
	 */
	private int pageCount;
	private MainGame game;
	private PlayerProfile profile;
	/**
	 * A single highlighted dot marks the current page, and the grey dots in otherMarkers fill the
	 * remaining slots.
	 */
	private Image selectedMarker; 
	private Image[] otherMarkers;
	
	public ProfileDialog(final MainGame game, PlayerProfile profile, Drawable backgroundDrawable){
		super(game.fontBold30, game.font50.getColor());
		this.game= game;
		
		this.profile = profile;
		Image background = new Image(backgroundDrawable);
		
		background.setSize(619f, 396f);
		
		// This centres the 619x396 background on a 1280x768 stage, giving x 330.5 and y 186.
		background.setPosition((1280f - background.getWidth())/2, (768f - background.getHeight())/2);
		addActor(background);
		
		this.selectedMarker = new Image(game.skin.getDrawable("g_dot"));
		addActor(selectedMarker);
				
		final ScrollPager scroller = new ScrollPager(50f);
		
		scroller.setPageListener(new ScrollPager.PageChangeListener() {			
			@Override
			public void onPageChanged(Actor a) {
				// Every page added in buildProfileTable stores its Integer index as its user
				// object, which is what makes this cast hold.
				updateMarkers((Integer) a.getUserObject());
			}
		});
		
		Table table = new Table();
		table.setUserObject("profile");
		table.setSize(619f, 396f);
		
		table.add(buildProfileTable(scroller));
		addActor(table);
		
		// This matches the background's position: x (1280-619)/2 = 330.5, y 186.
		table.setPosition((1280f -619f)/2, 186f);

		// This must run after buildProfileTable, which counts the pages into pageCount. The
		// selected page uses selectedMarker, so the other pages need pageCount-1 images.
		this.otherMarkers = new Image[pageCount-1];		
		for(int i=0; i< otherMarkers.length; i++){
			this.otherMarkers[i] = new Image(game.skin.getDrawable("d_dot"));
			addActor(otherMarkers[i]);		
		}

		// touchDown returns true so that this listener also receives the matching touchUp.
		addListener(new InputListener(){			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				// A release at non-negative coordinates outside the box x 329..952, y 177..581
				// dismisses the dialog. For example, x=200 closes it, while x=600, y=300 keeps it
				// open. A negative x or y is ignored.
				if(x>=0 && y>=0){
					if(x<329f || y<177f || y>581f || x>952f){
						dismiss();
					} 
				}
			}
			
		});
		
		// This places the highlighted dot on the stats page, index 0, when the dialog opens.
		updateMarkers(0);
	}
	
	private void updateMarkers(Integer page){ 
		// The arithmetic is integer and runs left to right. With 5 pages it goes 5/2=2, 2*33=66,
		// 66/2=33, so the first dot sits at x 607 and each following dot is 33 further right.
		int xPos = 640 - pageCount/2*33/2;
		int index = 0;
		// Precondition: page is in 0..pageCount-1. Otherwise every slot takes an other-marker
		// and index runs past the array.
		for(int i=0; i<otherMarkers.length + 1; i++){
			if(i == page){
				this.selectedMarker.setPosition(xPos, 192f);
			} else {
				this.otherMarkers[index++].setPosition(xPos, 192f);
			}
			xPos+=33;
		}
	}
	
	/**
	 * Each label gets its own new LabelStyle, so setting its background plate changes only that
	 * label. The four rows share the size 446x53 and a 10-pixel bottom gap.
	 */
	private Table buildStatsTable(){
		Table table = new Table();
		table.setSize(500f, 300f);

		Label highestStage = new Label("  HIGHEST STAGE : "+profile.highestStage, new Label.LabelStyle(game.fontBold40, Color.WHITE));
		highestStage.setSize(446f, 53f);
		highestStage.getStyle().background = game.skin.getDrawable("b_plate");
		table.add(highestStage).size(446f, 53f).padBottom(10f);
		
		table.row();
		
		Label level = new Label("  LEVEL : "+ GameSettings.levelFor(profile.xp), new Label.LabelStyle(game.fontBold40, Color.WHITE));
		level.setSize(446f, 53f);
		level.getStyle().background = game.skin.getDrawable("y_plate");
		table.add(level).size(446f, 53f).padBottom(10f);
				
		table.row();
		
		Label wins = new Label("  WINS : "+profile.totalWins, new Label.LabelStyle(game.fontBold40, Color.WHITE));
		wins.setSize(446f, 53f);
		wins.getStyle().background = game.skin.getDrawable("g_plate");
		table.add(wins).size(446f, 53f).padBottom(10f);
			
		table.row();
		
		Label losses = new Label("  LOSSES : "+profile.totalLosses, new Label.LabelStyle(game.fontBold40, Color.WHITE));
		losses.setSize(446f, 53f);
		losses.getStyle().background = game.skin.getDrawable("r_plate");
		table.add(losses).size(446f, 53f).padBottom(10f);
		
		table.row();
		
		return table;
	}

	/**
	 * The picture, flag, name, scroller and buttons are placed with absolute offsets inside a
	 * table that the caller adds as a cell. This method also advances pageCount, which the
	 * constructor needs before it creates the dots.
	 */
	private Table buildProfileTable(ScrollPager scroller){
		
		Table table = new Table();
		table.setSize(619f, 396f);
		
		
		AnimatedImage picture = new AnimatedImage();
		picture.setDrawables(null, game.skin.getDrawable("pic_frame"), game.skin.getDrawable("pic_frame"), 
				game.skin.getDrawable("pic_framee"));
		
		picture.setSize(102f, 102f);
		picture.setPosition(-289.5f, 66f);
		picture.setUserObject(profile);
		
		table.addActor(picture);
		
		// A flag appears only when a country is set, and its drawable name is built from that
		// country code.
		if(profile.country != null){
			Image flag = new Image(game.uiSkin.getDrawable("flag_"+profile.country+"-hd"));
			flag.setSize(47f, 33f);
			flag.setPosition(-161.5f, 364f- flag.getHeight()-198);
			table.addActor(flag);
		}
		
		// Only the text before the first space is shown, and a null name would throw here.
		Label playerName = new Label(profile.name.split(" ")[0], new Label.LabelStyle(game.font50, game.font50.getColor()));
		playerName.setPosition(-109f, 374 - playerName.getHeight() -198);
		table.addActor(playerName);
		
		
		
		// fontBold40 is the game's shared font object, so its scale is set back to 1 before the
		// stats labels use it.
		game.fontBold40.getData().setScale(1f);
				
		scroller.setSize(480f, 300f);
		scroller.setPosition(-179f, -198f);		
		
		Table statsTable = buildStatsTable();
		// The stats page takes index 0, and the monster pages take 1, 2 and so on. With three
		// monster names, pageCount ends at 4.
		statsTable.setUserObject(pageCount++);
		scroller.addPage(statsTable);
		
		Array<String> mons = game.getMonsterNames();
		
		for(int i=0; i<mons.size; i++){
			
				String monName = mons.get(i);
				Table monTable = new Table();
				monTable.add(new Image(game.skin.getDrawable(monName)));
				
				monTable.setUserObject(pageCount++);
				scroller.addPage(monTable).width(500f);
				
		}
		
		table.addActor(scroller);
		
		// With no id, the own id, or an id for which isBuddy holds, a login icon is offered when
		// logged out. Any other profile gets the add-buddy button.
		if(profile.id == null || profile.id.equals(game.getPlayerId()) || game.isBuddy(profile.id)){
			if(!game.isLoggedIn()){
				final Image fbImg = new Image(game.skin.getDrawable("fb"));
				fbImg.setPosition(41.5f, 109f);
				fbImg.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						event.handle();
						SoundManager.playClick();
						//Record the ProfileDialog::FacebookLoginIcon hit
						game.logEvent("Profile_Dialog", "trying to login to facebook by clicking on fb login.");
						// null is passed as the callback, so no follow-up action is given for
						// after login.
						game.loginThen(null);
						dismiss();
					}
				});
				
				table.addActor(fbImg);
			}
		} else {
			final Image addBudy = new Image(game.skin.getDrawable("ADD-BUDDIES"));
			addBudy.setPosition(227.5f, 119f);
			addBudy.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					event.handle();
					SoundManager.playClick();
					// When logged in, the buddy is added at once and the button removed so it
					// cannot be clicked a second time.
					if(game.isLoggedIn()){
						game.addBuddy(profile.id);
						addBudy.remove();
					}else{
						game.logEvent("Profile_Dialog", "trying to login to facebook by clicking on add buddies.");
						// When logged out, the callback handed to loginThen performs the add and
						// removes the button later.
						game.loginThen(new ActionCallback(){
							@Override
							public void run() {
								game.addBuddy(profile.id);
								addBudy.remove();								
							}
						});
					}
				}
			});
			table.addActor(addBudy);
		} 
		
				
		ImageTextButton levelButton = new ImageTextButton(""+ GameSettings.levelFor(profile.xp), 
				new ImageTextButton.ImageTextButtonStyle(game.skin.getDrawable("STAR"), null, null, game.fontBold30));
		// This changes the scale of the game's shared fontBold30 object, so the 0.8 scale applies
		// wherever that font is drawn afterwards.
		levelButton.getStyle().font.getData().setScale(0.8f);
		levelButton.setSize(42f, 42f);
		levelButton.setPosition(-298.5f, 149f);
		table.addActor(levelButton);
		
		
		return table;
	}

	/**
	 * The back key plays the click sound and closes the dialog, the same as tapping outside it.
	 */
	@Override
	protected void onBackPressed() {
		System.out.println("ProfileDialog.onBackPressed()");
		SoundManager.playClick();
		dismiss();
	}
}
