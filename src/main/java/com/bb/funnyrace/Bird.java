/*
 * Builds a bird that is dragged upward and released to glide forward and back down. A press swaps
 * the single wing for two fast-flapping ones. Dragging moves the bird vertically while the finger
 * stays above originalY, the ground line. Release flies it forward by a distance proportional to
 * its height and lowers it by the same height. At landing, ShowOneWing restores the wing and
 * TurnFinished ends the turn.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.Log;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.Timer;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

import java.util.ArrayList;

public class Bird extends ClickElement {

	Base headHappy;
	Base headSad;

	Base wing1;
	Base wing2a;
	Base wing2b;

	ArrayList<Base> body = new ArrayList<Base>();

	/**
	 * Ground line for the bird's top edge, set so its bottom rests at Utils.Y(420); flight
	 * distance and duration are measured against it.
	 */
	int originalY = 0;
	
	public Bird(Resources r)
	{
		super(r);
		little = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.littlebird),false);

		wing2b = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.birdwing2b),false);
		wing2b.setVisible(false);
		wing2b.setX(Utils.X(116));
		wing2b.setY(Utils.Y(36));
		// The two press-time wings flap 20 scaled units every 100 ms, twice as fast as wing1, and
		// stay hidden until onPress.
		wing2b.getUpdateCallbacks().add(new YCallback(Utils.Y(20),100,true,true,AnimationCallback.LINEAR));
		children.add(wing2b);

		headHappy = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.birdbody),false);
		headHappy.setX(0);
		headHappy.setY(0);
		children.add(headHappy);

		headSad = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.birdbody),false);
		headSad.setX(0);
		headSad.setY(0);
		headSad.setVisible(false);
		children.add(headSad);

		wing1 = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.birdwing1),false);
		wing1.setX(Utils.X(17));
		wing1.setY(Utils.Y(43));
		wing1.getUpdateCallbacks().add(new YCallback(-Utils.Y(10),200,true,true,AnimationCallback.LINEAR));
		children.add(wing1);

		wing2a = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.birdwing2a),false);
		wing2a.setVisible(false);
		wing2a.setX(Utils.X(-21));
		wing2a.setY(Utils.Y(33));
		wing2a.getUpdateCallbacks().add(new YCallback(Utils.Y(20),100, true, true, AnimationCallback.LINEAR));
		children.add(wing2a);

		bubbleText.setText("Bzzzzz");
		bubbleText.setX(bubble.getWidth()/2-bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2-bubbleText.getHeight()/2);

		// The element takes the size of the body bitmap.
		setWidth(headHappy.getWidth());
		setHeight(headHappy.getHeight());

		shadow.setY(height - 10);
		shadow.setX(width/2 - shadow.getWidth()/2);
		
		originalY = Utils.Y(420)-height;
		
		SoundManager.Load(R.raw.rossignol,false);
	}

	public int getOriginalY()
	{
		return originalY;
	}
	
	public void setOriginalY(int y)
	{
		originalY = y;
	}
	
	int lastY;
	@Override
	public boolean onTouch(MotionEvent ev)
	{
		boolean isTouched = false;
		if(!isTouched)
		{
			if(ev.getAction() == MotionEvent.ACTION_DOWN && clickState == CLICK_NORMAL)
			{
				isTouched = true;

				if(isTouched)
				{
					// Offset from finger to element top, so dragging keeps the point where the
					// bird was grabbed.
					lastY = getY() - (int)ev.getY();
					onPress();
				}

				Log.v("INTERSECT",""+isTouched);
			}
			else if(ev.getAction() == MotionEvent.ACTION_MOVE && clickState == CLICK_PRESSED)
			{
				// The finger's y, not the bird's, is tested. Once the finger reaches originalY or
				// lower, the bird stays where it was.
				if(ev.getY() < originalY)
					setY((int)ev.getY() + lastY);
			}
			else if(ev.getAction() == MotionEvent.ACTION_UP && clickState == CLICK_PRESSED)
			{
				// Only the first update callback survives before the flight is queued.
				while(updateCallbacks.size() > 1)
					updateCallbacks.remove(1);

				long duration = ev.getEventTime() - lastTime;
				onLongClick(duration);
				return isTouched;
			}
		}

		return isTouched;
	}
	
	class ShowOneWing extends Timer
	{
		/**
		 * Timer that restores the single wing once the flight ends.
		 */
		public ShowOneWing(double delay) {
			super(delay);
		}

		@Override
		protected void onTime(Base element) {
			wing1.setVisible(true);
			wing2a.setVisible(false);
			wing2b.setVisible(false);
		}
	}

	@Override
	public void onLongClick(long duration)
	{
		super.onLongClick(duration);

		int TurnMax = 4000;
		int Distance = originalY - getY();
		int MaxDistance = originalY;
		// originalY must be non-zero, or this integer division throws. Example: originalY 300 and
		// y 150 give turnDuration = 4000 - 150*4000/300 = 2000. Higher lifts give longer flights,
		// up to 4000 at y 0.
		int turnDuration = TurnMax - (Math.abs(getY())*TurnMax / Math.abs(MaxDistance));
		int Max = Configuration.ScreenWidth;

		// Share of the full height times screen width: originalY 300, y 150, width 800 gives
		// Distance 150 and XDelta 400.
		int XDelta = (int)((Distance/(float)MaxDistance)*Max);

		updateCallbacks.add(new XCallback(XDelta,turnDuration,false,false,AnimationCallback.QUADOUT));
		// Moves down by the height gained, returning the bird to originalY as the forward move
		// ends.
		updateCallbacks.add(new YCallback(Distance,turnDuration,false,false,AnimationCallback.QUADOUT));
		updateCallbacks.add(new ShowOneWing(turnDuration));
		// The camera follows in the opposite direction over the same duration.
		bm.move(-XDelta, 0, turnDuration);
		updateCallbacks.add(new TurnFinished(turnDuration));
		
		SoundManager.Play(R.raw.rossignol);
	}
	
	@Override
	public void onPress()
	{
		super.onPress();
		wing1.setVisible(false);
		wing2a.setVisible(true);
		wing2b.setVisible(true);
	}
	
	@Override
	public void updateMood()
	{
		switch(mood)
		{
		case MOOD_NORMAL:
			headHappy.setVisible(true);
			headSad.setVisible(false);
			break;
		case MOOD_SAD:
			headHappy.setVisible(false);
			headSad.setVisible(true);
			break;
		}
	}

	public String getSceneName()
	{
		return "Beach";
	}
}
