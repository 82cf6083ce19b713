/*
 * Base for the touchable race characters, shared by the bear, bee and bird. It keeps the click
 * state: a down touch is accepted only in CLICK_NORMAL and sets CLICK_PRESSED, and a release sets
 * a clicked or long-clicked state. Subclasses queue a TurnFinished timer to return to normal. It
 * also holds the mood, the shadow, bubble and icon children, the camera manipulator and the parent
 * offset. Static factories map a character name to its element or button image.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.animation.Timer;
import com.bb.funnyracelite.R;
import com.bb.game.BaseManipulator;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.Text;

public class ClickElement extends Base {

	public static final int CLICK_NORMAL = 0;
	public static final int CLICK_CLICKED = 1;
	public static final int CLICK_LONG_CLICKED = 2;
	public static final int CLICK_PRESSED = 3;
	public static final int CLICK_FINISHED = 4;
	
	public static final int MOOD_NORMAL = 0;
	public static final int MOOD_SAD = 1;
	
	/**
	 * Bear compares the press duration against LONG_CLICK_DURATION_MAX to choose between full and
	 * angle-based travel.
	 */
	final long LONG_CLICK_DURATION = 0;
	final long LONG_CLICK_DURATION_MAX = 3000;
	
	/**
	 * onTime casts its element to ClickElement, so these timers must be attached to a
	 * ClickElement, or a ClassCastException is thrown.
	 */
	class ReturnToNormal extends Timer
	{
		public ReturnToNormal(double delay) {
			super(delay);
		}

		@Override
		protected void onTime(Base element) {
			((ClickElement)element).setClickState(CLICK_NORMAL);
		}
	}

	/**
	 * Ends a turn: touches are accepted again, and hasMoved stays true until setHasMoved(false) is
	 * called.
	 */
	class TurnFinished extends Timer
	{
		public TurnFinished(double delay) {
			super(delay);
		}

		@Override
		protected void onTime(Base element) {
			((ClickElement)element).setClickState(CLICK_NORMAL);
			((ClickElement)element).setHasMoved(true);
		}
	}
	
	class HideCallback extends Timer
	{
		public HideCallback(double delay) {
			super(delay);
		}

		@Override
		protected void onTime(Base element) {
			element.setVisible(false);
		}
	}
	
	protected int mood = MOOD_NORMAL;
	
	protected Base shadow;
	protected Base little;
	protected Base bubble;
	protected Text bubbleText;
	/**
	 * Stays null until setCamera. The subclasses' onLongClick calls bm.move, so the camera must be
	 * set before the first release.
	 */
	protected BaseManipulator bm = null;
	/**
	 * Parent offset that Bear.getAngle subtracts to place touches relative to this element.
	 */
	protected int xParent = 0;
	protected int yParent = 0;
	long lastTime = 0;

	int clickState = CLICK_NORMAL;

	boolean hasMoved = false;
	
	public int getMood()
	{
		return mood;
	}
	
	/**
	 * Calls the updateMood hook so subclasses can swap heads.
	 */
	public void setMood(int mood)
	{
		this.mood = mood;
		updateMood();
	}
	
	public void setCamera(BaseManipulator bm)
	{
		this.bm = bm;
	}

	public BaseManipulator getCamera()
	{
		return bm;
	}

	public boolean getHasMoved()
	{
		return hasMoved;
	}
	
	public void setHasMoved(boolean h)
	{
		hasMoved = h;
	}
	
	public void setXYParent(int x, int y)
	{
		xParent = x;
		yParent = y;
	}

	public int getClickState()
	{
		return clickState;
	}

	public void setClickState(int state)
	{
		clickState = state;
	}

	/**
	 * Leaves shadow, bubble, bubbleText and little null, and the subclass constructors here
	 * dereference bubble, so they use the Resources constructor.
	 */
	public ClickElement()
	{

	}
	
	public ClickElement(Resources r)
	{
		super();
		intersectable = true;
		shadow = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.shadow),false);
		shadow.setX(0);
		shadow.setY(10);
		children.add(shadow);
		
		// Speech bubble offset 90,-65, holding a hidden size-12 text that subclasses fill in.
		bubble = new Base();
		bubble.setX(90);
		bubble.setY(-65);
		bubble.setVisible(false);
		children.add(bubble);
		
		bubbleText = new Text("");
		bubbleText.setX(0);
		bubbleText.setY(0);
		bubbleText.setVisible(false);
		bubbleText.setSize(12);
		bubble.getChildren().add(bubbleText);
	}

	public boolean onTouch(MotionEvent ev)
	{
		boolean isTouched = false;
		// Downs are ignored in any state other than CLICK_NORMAL, so touches during a turn have no
		// effect until a timer resets the state.
		if(ev.getAction() == MotionEvent.ACTION_DOWN && clickState == CLICK_NORMAL)
		{
			isTouched = true;

			if(isTouched)
			{
				lastTime = ev.getEventTime();
				onPress();
			}
			
		}
		else if(ev.getAction() == MotionEvent.ACTION_UP && clickState == CLICK_PRESSED)
		{
			long duration = ev.getEventTime() - lastTime;
			// A duration of exactly 0 ms counts as a click; anything longer counts as a long
			// click.
			if(duration > 0)
				onLongClick(duration);
			else
				onClick();
			isTouched = true;
		}

		return isTouched;
	}

	/**
	 * CLICK_CLICKED blocks further presses; in this class only ReturnToNormal or TurnFinished set
	 * the state back to CLICK_NORMAL.
	 */
	public void onClick()
	{
		clickState = CLICK_CLICKED;
	}
	
	public void onLongClick(long duration)
	{
		clickState = CLICK_LONG_CLICKED;
	}

	public void onPress()
	{
		clickState = CLICK_PRESSED;
	}
	
	public void updateMood()
	{
		
	}
	
	/**
	 * Names must match exactly, case included; an unknown name returns null.
	 */
	static public Base GetElement(String name, Resources r)
	{
		Base baseClick = null;
		
		if(name.compareTo("Sheep") == 0)
			baseClick = new Sheep(r);
		else if(name.compareTo("Bee") == 0)
			baseClick = new Bee(r);
		else if(name.compareTo("Millepattes") == 0)
			baseClick = new MillePattes(r);
		else if(name.compareTo("Bear") == 0)
			baseClick = new Bear(r);
		else if(name.compareTo("Crabie") == 0)
			baseClick = new Crabe(r);
		else if(name.compareTo("Bird") == 0)
			baseClick = new Bird(r);
		
		 return baseClick;
	}

	static public Base GetButtonImage(String name, Resources r)
	{
		Base bitmap = null;
		
		if(name.compareTo("Sheep") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttonsheep),false);
		else if(name.compareTo("Bee") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttonbee),false);
		else if(name.compareTo("Millepattes") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttonmillepattes),false);
		else if(name.compareTo("Bear") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttonbear),false);
		else if(name.compareTo("Crabie") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttoncrabie),false);
		else if(name.compareTo("Bird") == 0)
			bitmap = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.buttonbird),false);
		
		 return bitmap;
	}
	
	/**
	 * The resources argument is ignored; the icon decoded in the subclass constructor is returned.
	 */
	public Base getHeadImage(Resources resources)
	{
		return little;
	}
	
	public String getSceneName()
	{
		return "";
	}

	/**
	 * Does nothing by default; Bear overrides it to start a rotation after the given delay.
	 */
	public void run(int raceDuration, int delay)
	{
		
	}
}
