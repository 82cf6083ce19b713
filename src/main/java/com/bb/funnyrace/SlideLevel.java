/*
 * Runs the game's opening menu slide: a randomly picked moving background, title art sliding in,
 * then two age-level buttons, then a grid of six character buttons. Touches advance a small state
 * machine: initialized tracks title taps, and sceneStatus tracks which button set answers. The
 * static FirstTime flag shows an extra title-text page on the first visit only; later instances
 * skip it through secondTime. Most steps call waitFor, which sets wait until a Wait timer fires,
 * so input is ignored while animations run. Choosing a character stores it in Player and queues a
 * NextSlideCallback.
 */
package com.bb.funnyrace;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.Log;
import com.bb.SoundManager;
import com.bb.animation.AnimationCallback;
import com.bb.animation.NextSlideCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;
import com.bb.animation.XScaleCallback;
import com.bb.animation.YCallback;
import com.bb.animation.YScaleCallback;
import com.bb.funnyracelite.R;
import com.bb.game.Slide;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.Button;
import com.bb.graphics.ButtonHandler;

import java.util.ArrayList;
import java.util.Random;

public class SlideLevel extends Slide{
	
	/**
	 * MyButtonHandler only acts in SCENE_LEVELS and SCENE_CHARACTERS, so button releases while
	 * sceneStatus is SCENE_TITLE do nothing.
	 */
	static final int SCENE_TITLE = 0;
	static final int SCENE_LEVELS = 1;
	static final int SCENE_CHARACTERS = 2;
	/**
	 * Static, so it is shared by every SlideLevel instance; once cleared, later instances take the
	 * shorter secondTime path.
	 */
	static boolean FirstTime = true;
	int sceneStatus = SCENE_TITLE;

	/**
	 * Duration of each slide-in or slide-out, also used as the delay for staggered moves; waits
	 * are multiples of it.
	 */
	int timing = 500;

	/**
	 * True while a Wait timer is pending; onTouch and MyButtonHandler drop input while it is set.
	 */
	boolean wait = false;
	MyButtonHandler buttonHandler = new MyButtonHandler();
	/**
	 * Holds only unlocked character buttons, so locked question-mark buttons never react.
	 */
	MyButtonHandler buttonHandler2 = new MyButtonHandler();
	/**
	 * 0 before the first tap and 1 after it; firstTime also reaches 2 after the second tap, and
	 * from then on touches go to the button handlers.
	 */
	int initialized = 0;

	/**
	 * Every character button, locked ones included, so they can all slide together.
	 */
	ArrayList<Base> characterButtons = new ArrayList<Base>();
	Resources resources;
	
	Base title;
	Base title2;
	Base title3;
	Button button1;
	Button button2;
	
	
	public SlideLevel(Resources ressources, Context context){
		super(ressources, context);
		resources = ressources;
		showBackButton = false;
		// No previous slide to go back to.
		timeoutAvailable = false;
		SlideFunnyRace.ShowHelp = true;
		
		// Background
		Base root = new Base();
		this.children.add(root);
		ClickScene c = null;
		// nextInt(6) yields 0 to 5, so one case always matches and c is set before initScenePre.
		switch((new Random()).nextInt(6)){
		case 0: c = ClickScene.GetScene("Grass"); break;
		case 1: c = ClickScene.GetScene("Beach"); break;
		case 2: c = ClickScene.GetScene("DarkForest"); break;
		case 3: c = ClickScene.GetScene("Clouds"); break;
		case 4: c = ClickScene.GetScene("Mountains"); break;
		case 5: c = ClickScene.GetScene("UnderWater"); break;
		}
		c.initScenePre(ressources, root);
		c.initScenePost(ressources, root);
		
		root.getUpdateCallbacks().add(new XCallback(-root.getWidth()/2,30000,true,true,AnimationCallback.COSINE));
		
		// LittleKid image
		
		title = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.smartminikids), false);
		// Starts fully off the left edge; the callback adds its width after a 2000 delay, ending
		// at x = 0.
		title.setX(- title.getWidth());
		title.getUpdateCallbacks().add(new XCallback(title.getWidth(),timing,false,false,AnimationCallback.QUADOUT,2000));
		this.children.add(title);

		
		// Title FunnyRace
		
		title2 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.funnyrace), false);
		title2.setX(Configuration.ScreenWidth);
		title2.setY(Configuration.ScreenHeight/2 - title2.getHeight()/2);
		// Moves from the right edge to ScreenWidth/2 - width/2, centring it; with screen 800 and
		// width 400, 800 - 400 - 200 = 200.
		title2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - title2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT,2000));
		title2.getUpdateCallbacks().add(new XScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		title2.getUpdateCallbacks().add(new YScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		this.children.add(title2);
		
		// Title FunnyRace2
		
		title3 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.funnyracetxt), false);
		// Parked off the right edge with no callback until the first tap of a first visit.
		title3.setX(Configuration.ScreenWidth);
		title3.setY(Configuration.ScreenHeight/2 - title3.getHeight()/2);
		this.children.add(title3);
		
		// Button 1
		
		button1 = new Button();
		button1.addState(new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.button23yearsold), false));
		button1.setX(Configuration.ScreenWidth);
		// Integer division centres the button on one third of the height; with height 480 that is
		// 160 - height/2. button2 uses two thirds.
		button1.setY(Configuration.ScreenHeight/3*1-button1.getHeight()/2);
		// The tag carries the level that onEvent casts back to Integer.
		button1.setTag(Player.PLAYER_LEVEL_2_3_YEARS_OLD);
		button1.getUpdateCallbacks().add(new XScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		button1.getUpdateCallbacks().add(new YScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		
		this.children.add(button1);
		buttonHandler.register(button1);
		
		// Button 2
		
		button2 = new Button();
		button2.addState(new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.button34yearsold), false));
		button2.setX(Configuration.ScreenWidth);
		button2.setY(Configuration.ScreenHeight*2/3-button2.getHeight()/2);
		button2.setTag(Player.PLAYER_LEVEL_3_4_YEARS_OLD);
		button2.getUpdateCallbacks().add(new XScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		button2.getUpdateCallbacks().add(new YScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		
		this.children.add(button2);
		buttonHandler.register(button2);
		
		// Blocks touches until the title's delayed slide-in (2000 + timing) has played.
		waitFor(timing + 2000);
		
		SoundManager.Load(R.raw.bleep, false);
		SoundManager.PlayMusic(context,R.raw.musicrace);
	}
	
	/**
	 * Places a button at iColumn sixths of the width and iRow quarters of the height, shifted one
	 * screen right by xStart. A later -ScreenWidth slide brings it on; with width 800, column 3
	 * and button width 100 it starts at 1150 and ends at 350.
	 */
	void addCharacter(String id, int iColumn, int iRow, Resources resources){
		Button button = new Button();
		int xStart = Configuration.ScreenWidth;
		// Unavailable characters get the question image, no tag, and no handler.
		if (Player.CharactersAvailable.contains(id)){
			button.addState(ClickElement.GetButtonImage(id, resources));
			button.setTag(id);
			buttonHandler2.register(button);
		}
		else{
			button.addState(new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.buttonquestion), false));
		}
		button.setX(xStart + Configuration.ScreenWidth * iColumn / 6 - button.getWidth()/2);
		button.setY(Configuration.ScreenHeight * iRow / 4 - button.getHeight()/2);
		button.getUpdateCallbacks().add(new XScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		button.getUpdateCallbacks().add(new YScaleCallback(-0.1f,300,true,true,AnimationCallback.LINEAR));
		this.children.add(button);

		characterButtons.add(button);
	}
	
	@Override
	public boolean onTouch(MotionEvent event){
		// Returns true in every case, so each event counts as consumed.
		if (!wait){
			if (FirstTime)
				firstTime(event);
			else
				secondTime(event);
		}
		return true;
	}
	
	/**
	 * First tap: title slides to x = -width, title2 leaves left and title3 comes to centre one
	 * timing later. Second tap: title3 leaves, the level buttons arrive, the scene becomes
	 * SCENE_LEVELS and FirstTime is cleared.
	 */
	public void firstTime(MotionEvent event){
		if (initialized == 0) {
			if (event.getAction()== MotionEvent.ACTION_DOWN) {
				initialized = 1;
				title.getUpdateCallbacks().add(new XCallback(-title.getWidth() - title.getX(),timing,false,false,AnimationCallback.QUADOUT));
				title2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - title2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT));
				title3.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - title3.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT,timing));
				waitFor(2*timing);
				SoundManager.Play(R.raw.bleep);
			}
		}
		else if (initialized == 1) {
			if (event.getAction()== MotionEvent.ACTION_DOWN) {
				initialized = 2;
				title3.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - title3.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT));
				// The timing delay lets title3 clear the centre before the level button arrives.
				button1.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button1.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT, timing));
				button2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT, timing));
				sceneStatus = SCENE_LEVELS;
				waitFor(2*timing);
				SoundManager.Play(R.raw.bleep);
				FirstTime = false;
			}
		}
		else{
			buttonHandler.onTouch(event);
			buttonHandler2.onTouch(event);
		}
	}
	
	/**
	 * One tap removes the titles and brings in the level buttons directly, skipping the title3
	 * page.
	 */
	public void secondTime(MotionEvent event){
		if (initialized == 0) {
			if (event.getAction()== MotionEvent.ACTION_DOWN) {
				initialized = 1;
				title.getUpdateCallbacks().add(new XCallback(-title.getWidth() - title.getX(),timing,false,false,AnimationCallback.QUADOUT));
				title2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - title2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT));
				button1.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button1.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT, timing));
				button2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT, timing));
				sceneStatus = SCENE_LEVELS;
				waitFor(2*timing);
				SoundManager.Play(R.raw.bleep);
			}
		}
		else{
			buttonHandler.onTouch(event);
			buttonHandler2.onTouch(event);
		}
	}
	
	/**
	 * Each call queues its own Wait; the flag drops when a Wait fires.
	 */
	public void waitFor(int time){
		wait = true;
		updateCallbacks.add(new Wait(time));
		
	}
	
	public void nextSlide(){
		getUpdateCallbacks().add(new NextSlideCallback(3000));
	}
	
	@Override
	public String getNextSlide() {
		return "FunnyRace";
	}

	@Override
	public String getPreviousSlide() {
		return "";
	}
	
	class MyButtonHandler extends ButtonHandler {
		@Override
		protected void onEvent(MotionEvent event, Button b) {
			// Acts on ACTION_UP, while the title steps above react to ACTION_DOWN.
			if (!wait){
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SoundManager.Play(R.raw.bleep);
					if (sceneStatus == SCENE_LEVELS){
						Player.Level = (Integer)(b.getTag());
						// The level is set before Player.Load, and the character buttons are built
						// only after both.
						Player.Load();
						Log.v("LEVEL","" + Player.Level);
						// Characters
						addCharacter("Sheep",1,1, resources);
						addCharacter("Bee", 3,1, resources);
						addCharacter("Millepattes",5,1, resources);
						addCharacter("Bear", 1, 3, resources);
						addCharacter("Crabie", 3, 3, resources);
						addCharacter("Bird", 5, 3, resources);
						// Remove old
						button1.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button1.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT));
						button2.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth/2 - button2.getWidth()/2,timing,false,false,AnimationCallback.QUADOUT));
						// Delayed by timing so the characters arrive once the level buttons have
						// left.
						for(Base c : characterButtons)
							c.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth,timing,false,false,AnimationCallback.QUADOUT,timing));
						sceneStatus = SCENE_CHARACTERS;
						waitFor(2*timing);
					}
					else if (sceneStatus == SCENE_CHARACTERS){
						
						// Only tagged, registered character buttons carry a String id here.
						Player.Character=(String)b.getTag();
						// The chosen character is taken out of the opponents.
						Player.Opponents.remove(b.getTag());
						Log.v("Player", Player.Character);
						for(Base c : characterButtons){
							if (c != b)
								c.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth,timing,false,false,AnimationCallback.QUADOUT));
						}
						// Transition
						b.getUpdateCallbacks().clear();
						
						// The offsets are taken from the current position, so it lands centred;
						// with width 800, button width 100 and x 350, dx = 400 - 50 - 350 = 0.
						b.getUpdateCallbacks().add(new XCallback(Configuration.ScreenWidth/2-b.getWidth()/2 - b.getX(),timing,false,false,AnimationCallback.QUADOUT));
						b.getUpdateCallbacks().add(new YCallback(Configuration.ScreenHeight/2-b.getHeight()/2 - b.getY(),timing,false,false,AnimationCallback.QUADOUT));
						b.setXScale(1);
						b.setYScale(1);
						nextSlide();
					}
				}
			}
		}
	}
	
	/**
	 * Timer whose onTime clears the wait flag, ending a waitFor block.
	 */
	class Wait extends Timer{
		public Wait(double time){
			super(time);
		}
		@Override
		protected void onTime(Base base) {
			wait = false;
		}
		
	}
}
