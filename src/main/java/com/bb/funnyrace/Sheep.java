/*
 * Defines a clickable sheep built from a foot, a bobbing body and two heads at the same spot, one
 * of which updateMood shows. A plain click drops the sheep's own callbacks, resets its scale,
 * plays a sound and adds ReturnToNormal. A long click makes it hop forward by a distance that
 * grows with press time, while its shadow drops and shrinks, and calls bm.move with the opposite
 * distance. A press adds a pulsing scale.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.SoundManager;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.animation.XScaleCallback;
import com.bb.animation.YCallback;
import com.bb.animation.YScaleCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class Sheep extends ClickElement
{
	Base headHappy;
	Base headSad;
	
	public Sheep(Resources ressources)
	{
		super(ressources);
		
		little = new Bitmap(BitmapFactory.decodeResource(ressources,
				R.drawable.littlesheep),false);
		
		Base foot = new Bitmap(BitmapFactory.decodeResource(ressources,
				R.drawable.sheepfoot),false);
		foot.setX(Utils.X(18));
		foot.setY(Utils.Y(63));
		children.add(foot);

		Base body = new Bitmap(BitmapFactory.decodeResource(ressources,
				R.drawable.sheepbody),false);
		body.setX(Utils.X(0));
		body.setY(Utils.Y(21));
		body.getUpdateCallbacks().add(new YCallback(5, 800, true, true, AnimationCallback.COSINE));
		children.add(body);
		
		// Both heads share one position, so swapping visibility swaps the face; the sad head
		// starts hidden.
		headHappy = new Bitmap(BitmapFactory.decodeResource(ressources,
				R.drawable.sheephead),false);
		headHappy.setX(Utils.X(74));
		headHappy.setY(0);
		children.add(headHappy);
		
		headSad = new Bitmap(BitmapFactory.decodeResource(ressources,
				R.drawable.sheephead2),false);
		headSad.setX(Utils.X(74));
		headSad.setY(0);
		headSad.setVisible(false);
		children.add(headSad);
		bubbleText.setText("Beeeeehhh");
		
		// The text is centred in the bubble and then shifted 20 left. The shadow is centred under
		// the sheep, with its bottom 5 below the sheep's height.
		bubbleText.setX(bubble.getWidth()/2 - bubbleText.getWidth()/2-20);
		bubbleText.setY(bubble.getHeight()/2 - bubbleText.getHeight()/2);
		
		setWidth(Utils.X(156));
		setHeight(Utils.Y(127));
		
		shadow.setX(width/2 - shadow.getWidth()/2);
		shadow.setY(height - shadow.getHeight()+5);

		SoundManager.Load(R.raw.sheepbaby, false);
	}
	
	@Override
	public void onClick()
	{
		super.onClick();
		int time = 1000;
		// Clearing also removes any pulse callbacks added by onPress. The scale is reset to 1
		// because those callbacks may have left it mid-pulse.
		getUpdateCallbacks().clear();
		xScale = 1;
		yScale = 1;
		SoundManager.Play(R.raw.sheep);
		getUpdateCallbacks().add(new ReturnToNormal(time));
	}
	
	@Override
	public void onLongClick(long duration)
	{
		super.onLongClick(duration);
		int delta = Configuration.ScreenWidth/2; 
		int time = 500;
		// Delta grows with press time up to half the screen width at 3000 and has a floor of 75.
		// Example: ScreenWidth 1280 gives 640; a 1500 press gives 320, and a 200 press gives 42,
		// which is raised to 75. The *= casts the double product back to int.
		if (duration < 3000)
			delta *= (duration/3000.0);
		if (delta < 75)
			delta = 75;
		// Keeps only the callback at index 0 and drops the later ones, such as onPress's pulses,
		// before the hop callbacks are added.
		while (getUpdateCallbacks().size() > 1)
			getUpdateCallbacks().remove(1);
		xScale = 1;
		yScale = 1;
		getUpdateCallbacks().add(new XCallback(delta, time, false, false, AnimationCallback.COSINE));
		// The hop rises by half of y in the first 250 and comes back down by the same amount after
		// a 250 delay, ending at its starting height. The shadow mirrors this downward, and its
		// scale shrinks by 0.8 and recovers on the same timing.
		getUpdateCallbacks().add(new YCallback(-y/2, time/2.0, false, false, AnimationCallback.COSINE));
		getUpdateCallbacks().add(new YCallback(y/2, time/2.0, false, false, AnimationCallback.COSINE, time/2.0));
		getUpdateCallbacks().add(new TurnFinished(time));
		shadow.getUpdateCallbacks().add(new YCallback(y/2, time/2.0, false, false, AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new YCallback(-y/2, time/2.0, false, false, AnimationCallback.COSINE, time/2.0));
		shadow.getUpdateCallbacks().add(new YScaleCallback(-0.8, time/2.0, false, false, AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new YScaleCallback(0.8, time/2.0, false, false, AnimationCallback.COSINE, time/2.0));
		shadow.getUpdateCallbacks().add(new XScaleCallback(-0.8, time/2.0, false, false, AnimationCallback.COSINE));
		shadow.getUpdateCallbacks().add(new XScaleCallback(0.8, time/2.0, false, false, AnimationCallback.COSINE, time/2.0));
		
		bm.move(-delta, 0, time);
		
		SoundManager.Play(R.raw.sheepbaby);
	}
	
	@Override
	public void onPress()
	{
		super.onPress();
		getUpdateCallbacks().add(new XScaleCallback(0.3, 300, true, true,AnimationCallback.LINEAR));
		getUpdateCallbacks().add(new YScaleCallback(0.3, 300, true, true,AnimationCallback.LINEAR));
	}
	
	@Override
	public void updateMood()
	{
		// Moods other than MOOD_NORMAL and MOOD_SAD leave the heads as they were.
		switch (mood)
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

	@Override
	public String getSceneName()
	{
		return "Clouds";
	}
}
