/*
 * Builds a bee that is launched by scrubbing a finger sideways. The constructor starts flapping
 * wings, a bobbing rear body, a hovering element and a shadow that rises and shrinks with each
 * hover. During a press, horizontal finger travel is summed without regard to direction. On
 * release, that sum becomes a horizontal travel capped at the screen width, with the camera moved
 * the opposite way. A press also adds scale pulses and plays a sound.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.Log;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AngleCallback;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.animation.XScaleCallback;
import com.bb.animation.YCallback;
import com.bb.animation.YScaleCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class Bee extends ClickElement {

	Base headHappy;
	Base headSad;

	public Bee(Resources r)
	{
		super(r);

		little = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.littlebee),false);

		Base wing1 = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beewing1),false);
		wing1.setX(0);
		wing1.setY(Utils.Y(52));
		// Wings rock at the same 200 ms period but with different amplitudes, 5 and 10, so they
		// move out of step.
		wing1.getUpdateCallbacks().add(new AngleCallback(5,200,true,true,AnimationCallback.LINEAR));
		children.add(wing1);

		Base wing2 = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beewing2),false);
		wing2.setX(Utils.X(26));
		wing2.setY(Utils.Y(51));
		wing2.getUpdateCallbacks().add(new AngleCallback(10,200,true,true,AnimationCallback.LINEAR));
		children.add(wing2);

		Base body2 = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beebody2),false);
		body2.setX(Utils.X(47));
		body2.setY(Utils.Y(62));
		body2.getUpdateCallbacks().add(new YCallback(5,800,true,true,AnimationCallback.COSINE));
		children.add(body2);

		Base body = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beebody),false);
		body.setX(Utils.X(75));
		body.setY(Utils.Y(38));
		children.add(body);

		headHappy = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beehead),false);
		headHappy.setX(Utils.X(71));
		headHappy.setY(0);
		children.add(headHappy);

		headSad = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.beehead2),false);
		headSad.setX(Utils.X(71));
		headSad.setY(0);
		headSad.setVisible(false);
		children.add(headSad);

		bubbleText.setText("Bzzzzz");
		bubbleText.setX(bubble.getWidth()/2-bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2-bubbleText.getHeight()/2);

		setWidth(Utils.X(138));
		setHeight(Utils.Y(154));

		shadow.setY(height - 10);
		shadow.setX(width/2 - shadow.getWidth()/2);

		int flyDuration = 300;
		// Hover of 5 units every 300 ms. The shadow's paired callbacks split one period, with the
		// second of each pair delayed 150 ms, so it rises and shrinks by 0.2 in one half and
		// returns in the other.
		updateCallbacks.add(new YCallback(-5,flyDuration,true,true,AnimationCallback.LINEAR));
		shadow.getUpdateCallbacks().add(new YCallback(-5,flyDuration/2,false,false,AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new YCallback(5,flyDuration/2,false,false,AnimationCallback.COSINE, flyDuration/2));
		shadow.getUpdateCallbacks().add(new YScaleCallback(-0.2,flyDuration/2,false,false,AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new YScaleCallback(0.2,flyDuration/2,false,false,AnimationCallback.COSINE, flyDuration/2));
		shadow.getUpdateCallbacks().add(new XScaleCallback(-0.2,flyDuration/2,false,false,AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new XScaleCallback(0.2,flyDuration/2,false,false,AnimationCallback.COSINE, flyDuration/2));

		SoundManager.Load(R.raw.bourdon,false);
	}

	int lastX;
	/**
	 * Summed horizontal finger travel during a press, scaled down by 5; direction is ignored.
	 */
	int movementX;
	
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
					movementX = 0;
					lastX = (int)ev.getX();
					lastTime = ev.getEventTime();
					onPress();
				}
			}
			else if(ev.getAction() == MotionEvent.ACTION_MOVE && clickState == CLICK_PRESSED)
			{
				// Each move adds |dx|/5 truncated, so steps under 5 px add nothing: a 12 px step
				// adds 2, and scrubbing back and forth keeps adding.
				movementX += (int)(Math.abs(ev.getX()-lastX)/5.0f);
				lastX = (int)ev.getX();
			}
			else if(ev.getAction() == MotionEvent.ACTION_UP && clickState == CLICK_PRESSED)
			{
				long duration = ev.getEventTime() - lastTime;
				// Any release while pressed counts as a long click. Only ACTION_DOWN returns true.
				onLongClick(duration);
			}
		}

		return isTouched;
	}


	@Override
	public void onLongClick(long duration)
	{
		super.onLongClick(duration);

		// Keeps the first two update callbacks and removes the later ones, such as a previous
		// turn's XCallback and TurnFinished.
		while(updateCallbacks.size() > 2)
			updateCallbacks.remove(2);

		int Max = Configuration.ScreenWidth;

		// Half the scrub total, capped below at screen width: a movementX of 80 gives a travel of
		// 40.
		int XDelta = (int)(movementX*0.5f);
		int turnDuration = 1000;

		Log.v("DELTA",""+XDelta);
		if(XDelta > Max)
			XDelta = Max;

		updateCallbacks.add(new XCallback(XDelta,turnDuration,false,false,AnimationCallback.QUADOUT));
		xScale = 1;
		yScale = 1;
		updateCallbacks.add(new TurnFinished(turnDuration));
		// The camera moves opposite to the bee over the same 1000 ms, and TurnFinished ends the
		// turn at that time.
		bm.move(-XDelta, 0, turnDuration);

		SoundManager.Play(R.raw.bourdon);
	}

	@Override
	public void onPress()
	{
		super.onPress();

		// Pulsing scale starts on each press, and the blop sound plays alongside it.
		getUpdateCallbacks().add(new XScaleCallback(0.3, 300, true,true,AnimationCallback.LINEAR));
		getUpdateCallbacks().add(new YScaleCallback(0.3, 300, true,true,AnimationCallback.LINEAR));

		SoundManager.Play(R.raw.blop);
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
		return "Grass";
	}

}
