/*
 * Sets up a race background. GetScene turns a scene name into a subclass, and that subclass's
 * initScenePre and initScenePost hooks add content to a root Base. CullLandscape is an update
 * callback that marks a child as culled while it lies wholly left or right of the screen.
 */
package com.bb.funnyrace;

import android.content.res.Resources;

import com.bb.Configuration;
import com.bb.graphics.Base;
import com.bb.graphics.UpdateCallback;

public class ClickScene {
	public void initScenePre(Resources ressources,Base root) {

	}
	
	public void initScenePost(Resources ressources,Base root) {

	}
	
	public class CullLandscape extends UpdateCallback {
		Base parent;
		public CullLandscape(Base parent) {
			this.parent=parent;
		}
		
		@Override
		public void Do(long time, Base self) {
			boolean cull=false;
			// Child x is relative to parent, so parent.getX() is added to get the screen position.
			// With ScreenWidth 800, a child at x 1600 under a parent at -700 starts at 900, past
			// the right edge, so it is culled.
			if (self.getX()+self.getWidth()+parent.getX()<0 || self.getX()+parent.getX()>Configuration.ScreenWidth) {
				cull=true;
			}
			self.setCulled(cull);
		}
	}
	
	public static ClickScene GetScene(String Name)
	{
		// Any name not listed returns null.
		ClickScene scene=null;
		if (Name.compareTo("Grass")==0) scene=new SceneGrass();
		else if (Name.compareTo("DarkForest")==0) scene=new SceneDarkForest();
		else if (Name.compareTo("Clouds")==0) scene=new SceneClouds();
		else if (Name.compareTo("Beach")==0) scene=new SceneBeach();
		else if (Name.compareTo("Mountains")==0) scene=new SceneMountains();
		else if (Name.compareTo("UnderWater")==0) scene=new SceneUnderWater();
		return scene;
	}
}
