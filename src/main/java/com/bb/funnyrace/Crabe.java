/*
 * Builds a crab racer from bitmap children: three left feet, three right feet, two arms, two heads
 * swapped by mood, and a hat with a YCallback. onTouch records which half of the crab a press was
 * released on. Each onLongClick then pushes the crab forward with an XCallback and moves bm back
 * by the same amount, plus a bonus that grows while the player alternates sides. run adds
 * MakeWalk, which flips side and steps the feet every 200 ms once its delay has passed.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.UpdateCallback;

public class Crabe extends ClickElement {

	/**
	 * Sign of the last release point against the crab's centre: -1 left, 1 right, 0 exactly at the
	 * centre.
	 */
	int side=-1;
	int lastSide=1;
	/**
	 * Added to the base step of 10. It grows by 5 per click and resets to 0 when sides do not
	 * alternate.
	 */
	int bonus = 0;
	Base headHappy;
	Base headSad;

	public Crabe(Resources ressources){
		super(ressources);
		
		little=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.littlecrabe),false);
		
		// moveFeet reaches parts by index in children, so the order of these children.add calls
		// must stay as is.
		Base footLeft=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootleft),false);
		footLeft.setX(Utils.X(0));footLeft.setY(Utils.Y(0));
		children.add(footLeft);

		footLeft=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootleft),false);
		footLeft.setX(Utils.X(-12));footLeft.setY(Utils.Y(17));
		children.add(footLeft);

		footLeft=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootleft),false);
		footLeft.setX(Utils.X(-4));footLeft.setY(Utils.Y(37));
		children.add(footLeft);

		Base footRight=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootright),false);
		footRight.setX(Utils.X(152));footRight.setY(Utils.Y(4));
		children.add(footRight);

		footRight=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootright),false);
		footRight.setX(Utils.X(156));footRight.setY(Utils.Y(21));
		children.add(footRight);

		footRight=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabefootright),false);
		footRight.setX(Utils.X(152));footRight.setY(Utils.Y(41));
		children.add(footRight);

		Base armLeft=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabearmleft),false);
		armLeft.setX(Utils.X(14));armLeft.setY(Utils.Y(61));
		children.add(armLeft);

		Base armRight=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabearmright),false);
		armRight.setX(Utils.X(116));armRight.setY(Utils.Y(65));
		children.add(armRight);

		headHappy=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabehead),false);
		headHappy.setX(Utils.X(49));headHappy.setY(Utils.Y(19));
		children.add(headHappy);

		// Starts hidden. updateMood shows only one of the two heads at a time.
		headSad=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabehead),false);
		headSad.setX(Utils.X(49));headSad.setY(Utils.Y(19));headSad.setVisible(false);
		children.add(headSad);

		Base hat=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.crabehat),false);
		hat.setX(Utils.X(42));hat.setY(Utils.Y(15));
		hat.getUpdateCallbacks().add(new YCallback(-5.0,500.0,true,true,AnimationCallback.LINEAR));
		children.add(hat);
		
		bubbleText.setText("Grooaaaar");
		// Centres the text in the bubble, shifted 20 to the left.
		bubbleText.setX(bubble.getWidth()/2-bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2-bubbleText.getHeight()/2);

		setWidth(Utils.X(230));
		setHeight(Utils.Y(140));

		// Centres the shadow under the crab, with its bottom 5 below the crab's height.
		shadow.setX(width/2-shadow.getWidth()/2);
		shadow.setY(height-shadow.getHeight()+5);

		SoundManager.Load(R.raw.crabe,false);
	}
	
	@Override
	public boolean onTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && clickState == CLICK_PRESSED) {
			// Converts the touch x into the crab's frame. With xParent 100, x 300, width 230 and a
			// release at 500: 500-100-115-300 = -15, so side is -1.
			side=(int) Math.signum(event.getX()-xParent-width/2 - x);
		}
		super.onTouch(event);
		return true;
	}

	@Override
	public void onLongClick(long timeElapsed) {
		super.onLongClick(timeElapsed);
		double turnDuration=10*10;
		// Keeps only the first callback and drops unfinished moves and TurnFinished from earlier
		// clicks.
		while (updateCallbacks.size()>1) {updateCallbacks.remove(1);}
		// Alternating sides (lastSide opposite to side) steps the feet and keeps the bonus. The
		// same side twice, or a centre release, resets it.
		if (lastSide==-side) {moveFeet();} else {bonus=0;}
		int move=10+bonus;
		// Alternating clicks give steps of 10, 15, 20 and so on. The step stays at 200 once bonus
		// reaches 190.
		if (move>200) {move=200;}
		updateCallbacks.add(new XCallback(move,turnDuration,false,false,AnimationCallback.QUADOUT));
		bm.move(-move,0,(int) turnDuration);
		lastSide=side;
		bonus+=5;
		
		SoundManager.Play(R.raw.crabe);
		
		// Added after the move, with the same 100 ms duration.
		updateCallbacks.add(new TurnFinished(turnDuration));
	}

	/**
	 * Moves even-indexed children 2, 4, 6 by weak and odd ones 3, 5, 7 by strong, 10 scaled units
	 * in opposite directions. The signs flip when side is positive, so calls with opposite sides
	 * undo each other.
	 */
	void moveFeet() {
		int weak=-Utils.Y(10);
		int strong=Utils.Y(10);
		if (side>0) {weak=-weak;strong=-strong;}
		for (int i=2;i<8;i+=2) {children.get(i).setY(children.get(i).getY()+weak);}
		for (int i=3;i<8;i+=2) {children.get(i).setY(children.get(i).getY()+strong);}
	}
	
	@Override
	public void updateMood() {
		// Any other mood leaves both heads as they are.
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
		return "UnderWater";
	}
	
	@Override
	public void run(int raceDuration,int delay) {
		updateCallbacks.add(new MakeWalk(delay));		
	}
	
	class MakeWalk extends UpdateCallback {
		long lastTime=0;
		long start;
				
		public MakeWalk(int delay) {
			// Start is an absolute time, now plus the delay in ms. The feet step only once
			// time passes it, and then at most every 200 ms.
			this.start=System.currentTimeMillis()+delay;
		}
		
		@Override
		public void Do(long time, Base self) {
			
			// start comes from System.currentTimeMillis(), so this comparison holds only if time
			// uses the same clock. Because lastTime starts at 0, the first step happens as soon as
			// start has passed.
			if (time>start && time-lastTime>200) {
				side=-side;
				moveFeet();
				lastTime=time;
			}
		}
		
	}
}
