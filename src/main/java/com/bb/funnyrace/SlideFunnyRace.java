/*
 * Runs one race between the player's character and the first queued opponent on a wide, scrollable
 * root layer. The constructor builds the scene, a progress line showing both heads and the
 * opponent's scripted run, then registers a Wait timer so touch stays off for START_TIME ms while
 * the opponent's motion is delayed by the same amount. Each update checks whether the player
 * reached the finish zone or the opponent reached the end. Whichever happens first sets finished,
 * pans the camera, fades to black and schedules the next slide. A win removes the opponent from
 * Player.Opponents; emptying that list unlocks a character, saves, and returns to the Level slide.
 */
package com.bb.funnyrace;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AlphaCallback;
import com.bb.animation.AngleCallback;
import com.bb.animation.AnimationCallback;
import com.bb.animation.NextSlideCallback;
import com.bb.animation.StartSoundCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.game.BaseManipulator;
import com.bb.game.Slide;
import com.bb.graphics.AnimatedBase;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.Geometry;
import com.bb.graphics.TimedBase;
import com.bb.graphics.UpdateCallback;

import java.util.ArrayList;

public class SlideFunnyRace extends Slide
{
	/**
	 * Static, so it outlives this slide; it is cleared after a win, and every later race then
	 * skips the tutorial and uses a shorter start delay.
	 */
	public static boolean ShowHelp = true;
	
	/**
	 * Delay in ms before the race starts, shared by the opponent's run, the Wait timer and the
	 * tutorial's exit animation; without help it drops to a third (10000 / 3 = 3333 in integer
	 * division).
	 */
	int START_TIME = 10000; 
	
	/**
	 * Stays "FunnyRace" after a loss or a win with opponents left, so the race reloads with
	 * Player.Opponents.get(0); only the last win switches it to "Level".
	 */
	String nextSlide = "FunnyRace";
	
	Resources resources;
	ClickElement player;
	ClickElement opponent;
	
	/**
	 * Camera over root; the player drives it during the race, and the end of the race pans it to
	 * xMin.
	 */
	BaseManipulator manipulator;
	
	ArrayList<Base> bgs = new ArrayList<Base>();

	Base root;

	/**
	 * Set once when either end condition fires, so the ending runs a single time and later touches
	 * are ignored.
	 */
	boolean finished = false;
	
	/**
	 * X of the progress line; Tracker subtracts it so the heads, which are children of the line,
	 * get positions relative to it.
	 */
	int menuX = Utils.X(199);
	
	Base winner;
	
	public SlideFunnyRace(Resources resources, Context context) 
	{
		super(resources, context);
	
		this.resources = resources;
		
		showBackButton = true;
		
		if(!ShowHelp)
		{
			START_TIME /= 3;
		}
		
		root = new Base();
		
		children.add(root);
		
		// Both casts assume GetElement returns a ClickElement for these names; Opponents must hold
		// at least one entry here.
		player = (ClickElement) ClickElement.GetElement(Player.Character, resources);
		opponent = (ClickElement) ClickElement.GetElement(Player.Opponents.get(0), resources);
		
		Base line = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.line), false);
		
		line.setX(menuX);
		line.setY(30);

		Base opponentHead = opponent.getHeadImage(resources);
		// Places the opponent's head just above the line, with its bottom edge touching the line.
		opponentHead.setY(-opponentHead.getHeight());
		line.getChildren().add(opponentHead);
		
		Base playerHead = player.getHeadImage(resources);
		// Places the player's head just below the line.
		playerHead.setY(line.getHeight());
		line.getChildren().add(playerHead);
		
		children.add(line);
		
		winner = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.winner), false);
		
		ClickScene scene = ClickScene.GetScene(opponent.getSceneName());
		// The scene is set up in two passes: initScenePre fills root before the racers are added,
		// and initScenePost runs after them, so its content is added after the racers in root.
		scene.initScenePre(resources, root);
			
		// Manipulator
		manipulator = new BaseManipulator(root);
		
		// Lets the camera range from three screens left to four screens right of the origin.
		manipulator.setxMin(-Configuration.ScreenWidth * 3);
		manipulator.setxMax(Configuration.ScreenWidth * 4);
		
		// In ms: the youngest level gets 60 s to cross, every other level 45 s.
		int raceDuration;
		// Time depending on level
		if(Player.Level == Player.PLAYER_LEVEL_2_3_YEARS_OLD)
		{
			raceDuration = 60 * 1000;
		}
		else
		{
			raceDuration = 45 * 1000;
		}
		
		// Opponent
		opponent.setX(Configuration.ScreenWidth * 2/3);
		opponent.setY(Utils.Y(295) - opponent.getHeight());
		// Tracker takes root.getWidth() now, after initScenePre has filled root, as the full track
		// length.
		opponent.getUpdateCallbacks().add(new Tracker(opponentHead, 0, root.getWidth()));
		// Moves the opponent toward root width minus 150 over raceDuration, starting after
		// START_TIME. That target passes the loss threshold of root width minus 160 just before
		// the run ends.
		opponent.getUpdateCallbacks().add(new XCallback(root.getWidth() - 150, raceDuration, false, false, AnimationCallback.LINEAR, START_TIME));
		opponent.run(raceDuration, START_TIME);

		root.getChildren().add(opponent);

		// Me
		player.setX(Configuration.ScreenWidth * 1/3);
		player.setY(Utils.Y(420) - player.getHeight());
		player.getUpdateCallbacks().add(new Tracker(playerHead, 0, root.getWidth()));
		// The player steers the camera, so root scrolls while the player runs.
		player.setCamera(manipulator);
		root.getChildren().add(player);
		
		scene.initScenePost(resources, root);
		
		if(ShowHelp)
		{
			loadTutorial();
		}
		// The slide-level timer that releases touch input once START_TIME has passed.
		updateCallbacks.add(new Wait(START_TIME));		
	}
	
	AnimatedBase tutorial;
	
	void loadTutorial()
	{
		tutorial = new AnimatedBase();
		
		tutorial.setAutostart(true);
		
		tutorial.setWidth(Utils.X(400));
		tutorial.setHeight(Utils.Y(240));
		// Centered horizontally; the Y below is centered and then shifted one screen height up, so
		// the panel starts off-screen above.
		tutorial.setX((Configuration.ScreenWidth / 2) - (tutorial.getWidth() / 2));
		tutorial.setY((Configuration.ScreenHeight / 2) - (tutorial.getHeight() / 2) - Configuration.ScreenHeight);
		
		// Two 800 ms QUADOUT Y animations: the first runs at once, the second waits START_TIME, so
		// the panel's second move begins as the race starts.
		tutorial.getUpdateCallbacks().add(new YCallback(Configuration.ScreenHeight, 800, false, false, AnimationCallback.QUADOUT));
		tutorial.getUpdateCallbacks().add(new YCallback(Configuration.ScreenHeight, 800, false, false, AnimationCallback.QUADOUT, START_TIME));
		
		children.add(tutorial);
		
		
		// Only these six character names get frames and a sound; any other name leaves the
		// tutorial empty and silent.
		if(Player.Character.compareTo("Sheep") == 0)
		{
			// The first frame holds for 2000 ms, and each sound delay below lands on a frame
			// boundary: here 2000 + 500 + 500 = 3000 is where the last frame begins.
			addFrame(tutorial, R.drawable.sheep1, 2000);
			addFrame(tutorial, R.drawable.sheep2, 500);
			addFrame(tutorial, R.drawable.sheep3, 500);
			addFrame(tutorial, R.drawable.sheep2, 1000);	
			
			SoundManager.Load(R.raw.sheepbaby, false);
			getUpdateCallbacks().add(new StartSoundCallback(3000, R.raw.sheepbaby));
		}
		else if(Player.Character.compareTo("Bee") == 0)
		{
			addFrame(tutorial, R.drawable.bee1, 2000);
			addFrame(tutorial, R.drawable.bee2, 500);
			addFrame(tutorial, R.drawable.bee3, 500);
			addFrame(tutorial, R.drawable.bee4, 500);
			addFrame(tutorial, R.drawable.bee5, 500);
			addFrame(tutorial, R.drawable.bee4, 500);
			addFrame(tutorial, R.drawable.bee5, 500);		
			addFrame(tutorial, R.drawable.bee3, 500);
			addFrame(tutorial, R.drawable.bee2, 500);
			
			SoundManager.Load(R.raw.bee, false);
			// 6000 = 2000 + 8 × 500, the end of the last bee frame.
			getUpdateCallbacks().add(new StartSoundCallback(6000, R.raw.bee));
		}
		else if(Player.Character.compareTo("Bear") == 0)
		{
			addFrame(tutorial, R.drawable.bear1, 2000);
			addFrame(tutorial, R.drawable.bear2, 500);
			addFrame(tutorial, R.drawable.bear3, 500);
			addFrame(tutorial, R.drawable.bear4, 500);
			addFrame(tutorial, R.drawable.bear5, 500);
			addFrame(tutorial, R.drawable.bear6, 500);
			addFrame(tutorial, R.drawable.bear7, 500);		
			addFrame(tutorial, R.drawable.bear8, 500);
			addFrame(tutorial, R.drawable.bear9, 500);
			addFrame(tutorial, R.drawable.bear10, 500);
			addFrame(tutorial, R.drawable.bear11, 500);		
			addFrame(tutorial, R.drawable.bear12, 500);
			addFrame(tutorial, R.drawable.bear13, 500);
			addFrame(tutorial, R.drawable.bear2, 500);
			
			SoundManager.Load(R.raw.bear, false);
			// 8000 = 2000 + 12 × 500, when bear13 ends and the closing bear2 frame starts.
			getUpdateCallbacks().add(new StartSoundCallback(8000, R.raw.bear));
		}
		else if(Player.Character.compareTo("Crabie") == 0)
		{
			addFrame(tutorial, R.drawable.crabe1, 2000);
			addFrame(tutorial, R.drawable.crabe2, 500);
			addFrame(tutorial, R.drawable.crabe3, 500);
			addFrame(tutorial, R.drawable.crabe2, 500);
			addFrame(tutorial, R.drawable.crabe5, 500);
			addFrame(tutorial, R.drawable.crabe6, 500);
			addFrame(tutorial, R.drawable.crabe5, 500);		
			addFrame(tutorial, R.drawable.crabe2, 500);
			addFrame(tutorial, R.drawable.crabe3, 500);
			addFrame(tutorial, R.drawable.crabe2, 500);
			
			SoundManager.Load(R.raw.crabe, false);
			// The three crab sounds fall at 2000 + 2, 5 and 8 × 500 ms.
			getUpdateCallbacks().add(new StartSoundCallback(3000, R.raw.crabe));
			getUpdateCallbacks().add(new StartSoundCallback(4500, R.raw.crabe));
			getUpdateCallbacks().add(new StartSoundCallback(6000, R.raw.crabe));
		}
		else if(Player.Character.compareTo("Millepattes") == 0)
		{
			addFrame(tutorial, R.drawable.millepattes1, 2000);
			addFrame(tutorial, R.drawable.millepattes2, 500);
			addFrame(tutorial, R.drawable.millepattes3, 500);
			addFrame(tutorial, R.drawable.millepattes4, 500);
			addFrame(tutorial, R.drawable.millepattes5, 500);		
			
			SoundManager.Load(R.raw.ressort, false);
			// 3500 = 2000 + 3 × 500, the start of the fifth frame.
			getUpdateCallbacks().add(new StartSoundCallback(3500, R.raw.ressort));
		}
		else if(Player.Character.compareTo("Bird") == 0)
		{
			addFrame(tutorial, R.drawable.bird1, 2000);
			addFrame(tutorial, R.drawable.bird2, 500);
			addFrame(tutorial, R.drawable.bird3, 500);
			addFrame(tutorial, R.drawable.bird4, 500);
			addFrame(tutorial, R.drawable.bird5, 500);
			addFrame(tutorial, R.drawable.bird6, 500);
			addFrame(tutorial, R.drawable.bird7, 500);		
			addFrame(tutorial, R.drawable.bird8, 500);
			
			SoundManager.Load(R.raw.rossignol, false);
			getUpdateCallbacks().add(new StartSoundCallback(4000, R.raw.rossignol));
		}
	}
	
	/**
	 * Frames play in the order they are appended, each shown for time ms.
	 */
	void addFrame(AnimatedBase tuto, int id, int time)
	{
		Base b = new Bitmap(BitmapFactory.decodeResource(resources, id), false);
		TimedBase tb = new TimedBase(b, time);
		tuto.getGraphics().add(tb);
	}
	
	// Enables touch input once the start delay has elapsed
	class Wait extends Timer
	{

		public Wait(double time)
		{
			super(time);
			
		}

		@Override
		protected void onTime(Base base) 
		{
			// Clearing this flag is what lets onTouch forward events to the player.
			wait = false;
		}
	}
	
	/**
	 * True until the Wait timer fires after START_TIME.
	 */
	boolean wait = true;
	
	@Override
	public boolean onTouch(MotionEvent event)
	{
		// During the countdown and after the race ends, the touch is consumed without reaching the
		// player.
		if(wait || finished)
		{
			return true;
		}
		
		// Passes the scrolled root's position so the player can map screen touches into root
		// coordinates.
		player.setXYParent(root.getX(), root.getY());
		// Every path returns true, so the event is always consumed.
		if(player.onTouch(event))
		{
			return true;
		}
		else
		{
			return true;
		}
	}
	
	@Override
	public void onUpdateEx(long time) 
	{
		// The player check runs first, so if both conditions are met on the same frame, the player
		// wins.
		if(!finished)
		{
			// Is it over ???
			if((player.getClickState() == ClickElement.CLICK_NORMAL) && ((player.getX() + player.getWidth()) > (root.getWidth() - Utils.X(220))))
			{
				// YES, it's over !!!!
				finished = true;
				
				// The beaten opponent leaves the front of the queue; the next race uses the new
				// first entry.
				Player.Opponents.remove(0);
				
				if(Player.Opponents.size() == 0)
				{
					Player.UnlockNextCharacter();
					Player.Save();
					
					// Only when the queue is empty does the flow return to level selection instead
					// of another race.
					nextSlide = "Level";
					
					Base cup = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.winner), false);
					cup.setX((Configuration.ScreenWidth / 2) - (cup.getWidth() / 2));
					cup.setY((Configuration.ScreenHeight / 2) - (cup.getHeight() / 2) - Configuration.ScreenHeight);

					cup.getUpdateCallbacks().add(new YCallback(Configuration.ScreenHeight, 1000, false, false, AnimationCallback.QUADOUT, 1000));
					cup.getUpdateCallbacks().add(new AngleCallback(720, 1000, false, false, AnimationCallback.QUADOUT, 1000));
					children.add(cup);
				}
				
				// Return...
				manipulator.move(manipulator.getxMin(), 0, 500);
				// After the 500 ms pan, root is culled and the player is added to the slide
				// itself.
				updateCallbacks.add(new DetachAndAttach(500, root, this, player));
			
				// Fade...
				Geometry g = new Geometry(Geometry.TYPE_RECTANGLE, Color.BLACK);
				g.setX(0);
				g.setY(0);
				g.setWidth(Configuration.ScreenWidth);
				g.setHeight(Configuration.ScreenHeight);
				g.setAlpha(0);
				// Fades in over 500 ms after a 500 ms delay, so the black cover starts as the pan
				// ends.
				g.getUpdateCallbacks().add(new AlphaCallback(255, 500, false, false, AnimationCallback.QUADOUT, 500));
				children.add(g);
				
				// Category gold ???
				if(Player.Opponents.size() == 0)
				{
					Base cup = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.winner), false);
					cup.setX((Configuration.ScreenWidth / 2) - (cup.getWidth() / 2));
					cup.setY((Configuration.ScreenHeight / 2) - (cup.getHeight() / 2) - Configuration.ScreenHeight);

					cup.getUpdateCallbacks().add(new YCallback(Configuration.ScreenHeight, 1000, false, false, AnimationCallback.QUADOUT, 1000));
					cup.getUpdateCallbacks().add(new AngleCallback(720, 1000, false, false, AnimationCallback.QUADOUT, 1000));
					children.add(cup);
				}
				
				// Balloons		
		    	// Blue
				Base b = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.balloonblue), false);
				b.setX((Configuration.ScreenWidth * 1) / 6);
				b.setY(Configuration.ScreenHeight);
				// Each balloon starts at the bottom of the screen and rises 1.5 screen heights
				// while swaying 100 px, with its own periods so the balloons stay out of step.
				b.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 5000, true, false, AnimationCallback.COSINE));
				b.getUpdateCallbacks().add(new XCallback(100, 10000, true, true, AnimationCallback.COSINE));
				children.add(b);

		    	// Green
				Base b1 = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.balloongreen), false);
				b1.setX((Configuration.ScreenWidth * 2) / 6);
				b1.setY(Configuration.ScreenHeight);
				b1.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 7000, true, false, AnimationCallback.COSINE));
				b1.getUpdateCallbacks().add(new XCallback(100, 8000, true, true, AnimationCallback.COSINE));
				children.add(b1);						
				
		    	// Purple
				Base b2 = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.balloonpurple), false);
				b2.setX((Configuration.ScreenWidth * 3) / 6);
				b2.setY(Configuration.ScreenHeight);
				b2.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 6000, true, false, AnimationCallback.COSINE));
				b2.getUpdateCallbacks().add(new XCallback(100, 12000, true, true, AnimationCallback.COSINE));
				children.add(b2);
				
		    	// Red
				Base b3 = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.balloonred), false);
				b3.setX((Configuration.ScreenWidth * 4) / 6);
				b3.setY(Configuration.ScreenHeight);
				b3.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 12000, true, false, AnimationCallback.COSINE));
				b3.getUpdateCallbacks().add(new XCallback(100, 7000, true, true, AnimationCallback.COSINE));
				children.add(b3);
				
		    	// Yellow
				Base b4 = new Bitmap(BitmapFactory.decodeResource(resources, R.drawable.balloonyellow), false);
				b4.setX((Configuration.ScreenWidth * 5) / 6);
				b4.setY(Configuration.ScreenHeight);
				b4.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 7000, true, false, AnimationCallback.COSINE));
				b4.getUpdateCallbacks().add(new XCallback(100, 13000, true, true, AnimationCallback.COSINE));
				children.add(b4);			
				
				SoundManager.PlayMusic(Configuration.Context, R.raw.victory);
				
				// Four seconds after the finish the slide flow moves to getNextSlide().
				getUpdateCallbacks().add(new NextSlideCallback(4000));
				
				// Disable tip for next times...
				ShowHelp = false;
			}
			else if(opponent.getX() > (root.getWidth() - 160))
			{
				// YES, it's over !!!!
				finished = true;
				
				// Return...
				manipulator.move(manipulator.getxMin(), 0, 500);
				// A loss uses the same pan and handover as a win but does not remove the opponent,
				// so the same opponent is raced again.
				updateCallbacks.add(new DetachAndAttach(500, root, this, player));
			
				// Fade...
				Geometry g = new Geometry(Geometry.TYPE_RECTANGLE, Color.BLACK);
				g.setX(0);
				g.setY(0);
				g.setWidth(Configuration.ScreenWidth);
				g.setHeight(Configuration.ScreenHeight);
				g.setAlpha(0);
				g.getUpdateCallbacks().add(new AlphaCallback(255, 500, false, false, AnimationCallback.QUADOUT, 500));
				children.add(g);	
				
				// Play fail sound track
				player.setMood(ClickElement.MOOD_SAD);
				SoundManager.PlayMusic(Configuration.Context, R.raw.fail);
				
				getUpdateCallbacks().add(new NextSlideCallback(4000));
			}
		}
	}
	
	@Override
	public String getNextSlide() 
	{
		return nextSlide;
	}

	@Override
	public String getPreviousSlide() 
	{
		return "Level";
	}
	
	/**
	 * Timer that, after its delay, culls root1, adds element to root2 and slides it in from the
	 * right edge to the middle of the screen.
	 */
	class DetachAndAttach extends Timer
	{
		Base root1;
		Base root2;
		Base element;

		public DetachAndAttach(double time, Base root1, Base root2, Base element) 
		{
			super(time);
			this.root1 = root1;
			this.root2 = root2;
			this.element = element;
		}

		@Override
		protected void onTime(Base base)
		{
			// Culling root hides the race scene.
			root1.setCulled(true);
	
			root2.getChildren().add(element);
			element.setX(Configuration.ScreenWidth);
			element.setY(Configuration.ScreenHeight / 2 - element.getHeight() / 2);
			// Resets angle and scale so the player appears upright at natural size, whatever state
			// it had during the race.
			element.setAngle(0);
			element.setXScale(1);
			element.setYScale(1);
			// Moves by minus half a screen width and half the element's width: starting at x =
			// ScreenWidth, a 100 px element with an 800 px screen ends at 800 - 400 - 50 = 350,
			// which is centered.
			element.getUpdateCallbacks().add(new XCallback(-Configuration.ScreenWidth / 2 - element.getWidth() / 2, 500, false, false, AnimationCallback.QUADOUT));
		}
	}
	
	/**
	 * Keeps a head on the progress line in step with its racer's X by mapping the range min to max
	 * onto the screen width.
	 */
	class Tracker extends UpdateCallback
	{
		int min;
		int max;
		Base head;
		
		public Tracker(Base head, int min, int max)
		{
			this.head = head;
			this.min = min;
			this.max = max;
		}
		
		@Override
		public void Do(long time, Base base) 
		{
			// Compute...
			int x = (int)((((float)base.getX() - min) / max * Configuration.ScreenWidth) - menuX);
			
			// Example: min 0, max 4000, racer X 2000, screen 800 and menuX 199 give 2000 / 4000 ×
			// 800 - 199 = 201.
			head.setX(x);
		}
	}
}
