/*
 * Builds a bear that the player spins with a circular drag, then sends forward by the amount it
 * was turned. A press stores the finger's angle around the element's centre. Each move adds any
 * forward (clockwise) change to the rotation of the inner bearbear group and to deltaAngle.
 * Release turns deltaAngle into a horizontal travel, a matching turn animation and an opposite
 * camera move. Mood picks which head is visible, and the Vec3 helpers compute the finger angle
 * from straight up.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.Configuration;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AngleCallback;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class Bear extends ClickElement {

	/**
	 * Group holding body and heads, so the rotation set during a drag applies to it, not to the
	 * shadow and bubble, which are direct children of this element.
	 */
	Base bearbear;
	Base headHappy;
	Base headSad;

	/**
	 * Dot product; for unit vectors it equals the cosine of the angle between them.
	 */
	public static double Scalar(Vec3 lhs, Vec3 rhs)
	{
		return lhs.x * rhs.x + lhs.y * rhs.y + lhs.z * rhs.z;
	}

	// Signed angle in degrees, negative when rhs points to the left
	public static double AngleBetween(Vec3 lhs, Vec3 rhs)
	{
		double ret = 0;
		ret = Scalar(lhs,rhs);
		// Both vectors must be unit length, or acos gets a value outside -1..1 and returns NaN.
		// Example: lhs (0,-1,0) and rhs (1,0,0) give dot 0, acos pi/2, so 90; rhs (-1,0,0) gives
		// -90.
		ret = Math.acos(ret);
		if(rhs.x < 0)
			ret = -ret*180/Math.PI;
		else
			ret = ret*180/Math.PI;

		return ret;
	}

	public Bear(Resources r)
	{
		super(r);

		little = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.littlebear),false);

		bearbear = new Base();
		children.add(bearbear);

		Base bear = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.bearbody),false);
		bear.setX(Utils.X(0));
		bear.setY(Utils.Y(0));
		bearbear.getChildren().add(bear);

		headHappy = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.bearhead),false);
		headHappy.setX(Utils.X(79));
		headHappy.setY(Utils.Y(13));
		bearbear.getChildren().add(headHappy);

		headSad = new Bitmap(BitmapFactory.decodeResource(r, R.drawable.bearhead),false);
		headSad.setX(Utils.X(79));
		headSad.setY(Utils.Y(13));
		headSad.setVisible(false);
		bearbear.getChildren().add(headSad);

		bubbleText.setText("Grooaaaar");
		bubbleText.setX(bubble.getWidth()/2-bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2-bubbleText.getHeight()/2);

		setWidth(Utils.X(140));
		setHeight(Utils.Y(127));

		bearbear.setWidth(Utils.X(140));
		bearbear.setHeight(Utils.Y(127));
		
		shadow.setX(width/2-shadow.getWidth()/2);
		shadow.setY(height-shadow.getHeight()+5);
		
		SoundManager.Load(R.raw.bear,false);
	}


	/**
	 * lastAngle is the previous finger angle, deltaAngle the forward turn summed over one press,
	 * and deltaTime the gap between the last two moves that turned forward.
	 */
	float lastAngle = 0;
	float deltaTime = 0;
	float deltaAngle = 0;
	
	@Override
	public boolean onTouch(MotionEvent ev)
	{
		boolean isTouched = false;
		if(ev.getAction() == MotionEvent.ACTION_DOWN && clickState == CLICK_NORMAL)
		{
			isTouched = true;

			if(isTouched)
			{
				lastTime = ev.getEventTime();
				onPress();

				deltaAngle = 0;
				lastAngle = getAngle((int)ev.getX(),(int)ev.getY());
			}
		}
		else if(ev.getAction() == MotionEvent.ACTION_UP && clickState == CLICK_PRESSED)
		{
			long duration = ev.getEventTime() - lastTime;
			if(duration > 0)
				onLongClick(duration);
			else
				onClick();
			isTouched = true;
		}
		else if(ev.getAction() == MotionEvent.ACTION_MOVE && clickState == CLICK_PRESSED)
		{
			float angle = getAngle((int)ev.getX(),(int)ev.getY());
			float value = angle-lastAngle;
			// Cleared on every move and set again only on a forward turn, so a final move that
			// turns backward or not at all leaves 0 and onLongClick uses no turn.
			deltaTime = 0;
			// Crossing the -180/180 seam gives a jump of about 360, folded back here: going from
			// 170 to -170 is a 20 degree forward turn, and from -170 to 170 a backward one.
			if(value > 180)
				value -= 360;
			else if(value < -180)
				value += 360;
			if(value > 0)
			{
				bearbear.setAngle(bearbear.getAngle()+value);
				deltaAngle += value;
				deltaTime = ev.getEventTime()-lastTime;
			}

			lastAngle = angle;
			// Updated on each move, so the duration seen at ACTION_UP runs from the last move, not
			// from the press.
			lastTime = ev.getEventTime();
		}

		return isTouched;
	}

	float getAngle(int x, int y)
	{
		// Vector from the element's centre to the touch, with xParent/yParent shifting the touch
		// into this element's parent space.
		float vx = x-xParent-width/2-this.x;
		float vy = y-yParent-height/2-this.y;
		Vec3 v = new Vec3(vx,vy,0);
		v.normalize();

		// Screen y grows downward, so (0,-1) points up and the result runs -180..180, positive
		// clockwise.
		return (float)AngleBetween(new Vec3(0,-1,0),v);
	}

	@Override
	public void onLongClick(long duration)
	{
		super.onLongClick(duration);

		double turnDuration = 1000;
		float turnAngle;

		float deltaTimeThreshold = 1;

		if(deltaTime < deltaTimeThreshold)
		{
			turnAngle = 0;
		}
		else
		{
			turnAngle = deltaAngle;
			if(turnAngle < 0 || turnAngle == Float.NaN)
				turnAngle = 0;
		}
		
		// A hold of LONG_CLICK_DURATION_MAX (3000) or more travels half the screen width.
		// Otherwise travel is a quarter of the turned degrees: deltaAngle 720 gives Utils.X(180).
		int XDeltaMax = Configuration.ScreenWidth/2;
		int XDelta = XDeltaMax;
		float factor = 0.25f;

		if(duration < LONG_CLICK_DURATION_MAX)
		{
			XDelta = (int)(turnAngle*factor);
			XDelta = Utils.X(XDelta);
		}
			
		// Keeps only the first update callback, which drops animations queued by earlier turns.
		while(updateCallbacks.size() > 1)
			updateCallbacks.remove(1);

		xScale = 1;
		yScale = 1;
		updateCallbacks.add(new XCallback(XDelta,turnDuration,false,false,AnimationCallback.QUADOUT));
		bearbear.getUpdateCallbacks().add(new AngleCallback(turnAngle, turnDuration, false, false, AnimationCallback.QUADOUT));
		updateCallbacks.add(new TurnFinished(turnDuration));
		// The element moves right by XDelta while the camera moves left by the same amount over
		// 1000 ms. TurnFinished then sets the state back to normal.
		bm.move(-XDelta, 0, (int)turnDuration);
		
		SoundManager.Play(R.raw.bear);
	}

	@Override
	public void onPress()
	{
		super.onPress();
		// Clears this element's own angle, while drag rotation builds up on bearbear.
		angle = 0;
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
		return "Mountains";
	}

	public void run(int raceDuration, int delay)
	{
		updateCallbacks.add(new AngleCallback(360, 2000, true, false, AnimationCallback.LINEAR, delay));
	}
	
	class Vec3
	{
		public double x;
		public double y;
		public double z;

		public Vec3(double X, double Y, double Z)
		{
			x = X;
			y = Y;
			z = Z;
		}

		public double length()
		{
			return Math.sqrt(x * x + y * y + z * z);
		}

		/**
		 * A zero-length vector, from a touch exactly at the centre, gives NaN components.
		 */
		public void normalize()
		{
			double l = length();
			x /= l;
			y /= l;
			z /= l;
		}
	}
}
