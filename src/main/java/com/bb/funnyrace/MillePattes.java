/*
 * Builds a millipede racer from five body segments, each waving with a YCallback offset by its
 * index, followed by two heads swapped by mood. It handles touch itself. A press records the
 * finger's x, and dragging right spreads the body entries evenly over the drag distance. A release
 * after a long enough drag gives each entry a return XCallback, moves the element forward and
 * moves bm back. Every release while pressed then calls onLongClick, which resets the scale,
 * queues TurnFinished and plays the spring sound.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.Log;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

import java.util.ArrayList;

public class MillePattes extends ClickElement {

	/**
	 * Segments, then both heads, in order. onTouch places each entry by its index.
	 */
	ArrayList<Base> body=new ArrayList<Base>();
	int lastX;
	int headX;
	int headWidth;
	Base headHappy;
	Base headSad;

	public MillePattes(Resources ressources){
		super(ressources);
		little=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.littlemillepattes),false);
		headX=0;
		for (int i=0;i<5;i++) {
			Base segment=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.millepattesbody),false);
			// Segments step by a third of their width. With width 90 they sit at 0, 30 … 120, and
			// headX ends at 150.
			segment.setX(segment.getWidth()/3*i);
			segment.setY(Utils.Y(50));
			// The last argument, i*300, offsets each segment's wave.
			segment.getUpdateCallbacks().add(new YCallback(5,300,true,true,AnimationCallback.LINEAR,i*300));
			children.add(segment);
			body.add(segment);
			headX+=segment.getWidth()/3;
		}
		
		headHappy=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.millepatteshead),false);
		headHappy.setX(headX);
		headHappy.setY(0);
		children.add(headHappy);
		headWidth=headHappy.getWidth();
		
		headSad=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.millepatteshead),false);
		headSad.setX(headX);
		headSad.setY(0);
		headSad.setVisible(false);
		children.add(headSad);

		body.add(headHappy); body.add(headSad);
		
		bubbleText.setText("Bzzzzz");
		bubbleText.setX(bubble.getWidth()/2-bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2-bubbleText.getHeight()/2);

		// Width runs from the first segment to the right edge of the head at headX.
		setWidth(headX+headHappy.getWidth());
		setHeight(Utils.Y(134));
		
		shadow.setY(height-shadow.getHeight()*2/3);
		shadow.setX(width/2-shadow.getWidth()/2);
		
		SoundManager.Load(R.raw.ressort,false);
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// intersect starts false, so the branch below always runs.
		boolean intersect=false;
		if (!intersect) {
			//Pressed start on this object
			if (event.getAction()==MotionEvent.ACTION_DOWN && clickState==CLICK_NORMAL) {
				intersect=true;
				if (intersect) {
					lastX=(int) event.getX();
					onPress();
				}
				Log.v("INTERSECT", ""+intersect);
			//Pressing continues on the object: stretch the body along the finger
			} else if (event.getAction()==MotionEvent.ACTION_MOVE && clickState==CLICK_PRESSED) {
				// Stretches only once the drag exceeds headX+headWidth. With headX 150, head 80
				// and a drag of 460, space is 460/6 = 76, so entries sit at 0, 76 … 456.
				if (event.getX()-lastX>headX+headWidth) {
					int space=(int)(event.getX()-lastX)/(body.size()-1);
					for (int i=0;i<body.size();i++) {
						body.get(i).setX(i*space);
					}
				}
			} else if (event.getAction()==MotionEvent.ACTION_UP && clickState==CLICK_PRESSED) {
				// Keeps only the first callback and drops queued moves from earlier releases.
				while (updateCallbacks.size()>1) {updateCallbacks.remove(1);}

				if (event.getX()-lastX>headX+headWidth) {
					// How far headHappy, the sixth entry, was pulled past its rest x. From the
					// example: 380-150 = 230, space 38, so entry i gets an XCallback of -38i while
					// the element moves +230.
					int move=headHappy.getX()-headX;
					int moveDuration=1000;
					int space=move/(body.size()-1);
					Log.v("SPACE",""+space);
					for (int i=0;i<body.size();i++) {
						int thisMove=-(i*space);
						body.get(i).getUpdateCallbacks().add(new XCallback(thisMove,moveDuration,false,false,AnimationCallback.QUADOUT));
					}
					updateCallbacks.add(new XCallback(move,moveDuration,false,false,AnimationCallback.QUADOUT));
					bm.move(-move,0,moveDuration);
				}
				// Runs on every release while pressed, even when the drag was too short to move.
				onLongClick(event.getEventTime()-lastTime);
				return intersect;
			}
		}
		return intersect;
	}
	
	@Override
	public void onLongClick(long timeElapsed) {
		super.onLongClick(timeElapsed);
		// Sets the scale back to 1 before TurnFinished is queued.
		xScale=1.0f;
		yScale=1.0f;
		updateCallbacks.add(new TurnFinished(1000.0));
		
		SoundManager.Play(R.raw.ressort);
	}

	@Override
	public void onPress() {
		super.onPress();
	}

	@Override
	public void updateMood() {
		switch (mood) {
		case MOOD_NORMAL: {
			headHappy.setVisible(true);
			headSad.setVisible(false);
			break;
		}
		case MOOD_SAD: {
			headHappy.setVisible(false);
			headSad.setVisible(true);
			break;
		}
		}
	}
	
	/**
	 * Gets the name of the scene to use with this Character
	 * @return the name of the scene
	 */
	@Override
	public String getSceneName() {
		return "DarkForest";
	}
}
