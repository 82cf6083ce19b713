/*
 * Builds the beach background into root. First come four screen-wide tiles side by side, each
 * culled by CullLandscape when off screen, and root is set to four screens wide. Then come two
 * rows of four sea strips, each row sharing one YCallback, and finally three parasols.
 * initScenePost adds nothing.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class SceneBeach extends ClickScene {

	@Override
	public void initScenePre(Resources ressources,Base root) {
		Base beach1 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.beach1),true);
		// Tile i sits at ScreenWidth*i. With 800 the tiles are at 0, 800, 1600 and 2400, and root
		// becomes 3200 wide.
		beach1.setX(Configuration.ScreenWidth*0);
		// Given root, so culling adds root's current x to the tile's own x.
		beach1.getUpdateCallbacks().add(new CullLandscape(root));
		root.getChildren().add(beach1);
		Base beach2 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.beach2),true);
		beach2.setX(Configuration.ScreenWidth*1);
		beach2.getUpdateCallbacks().add(new CullLandscape(root));
		root.getChildren().add(beach2);
		Base beach3 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.beach3),true);
		beach3.setX(Configuration.ScreenWidth*2);
		beach3.getUpdateCallbacks().add(new CullLandscape(root));
		root.getChildren().add(beach3);
		Base beach4 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.beach4),true);
		beach4.setX(Configuration.ScreenWidth*3);
		beach4.getUpdateCallbacks().add(new CullLandscape(root));
		root.getChildren().add(beach4);
		root.setWidth(Configuration.ScreenWidth*4);
		root.setHeight(Configuration.ScreenHeight);

		Base sea11 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea11),false);
		// This one instance goes to all four strips of the first row. The second row uses a
		// separate one with -50 instead of -100.
		YCallback wave1=new YCallback(-100,10000,true,true,AnimationCallback.COSINE);
		// Strips are placed by their own bitmap width, not the screen width, and get no culling
		// callback.
		sea11.setX(sea11.getWidth()*0);
		sea11.getUpdateCallbacks().add(wave1);
		root.getChildren().add(sea11);
		Base sea12 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea12),false);
		sea12.setX(sea12.getWidth()*1);
		sea12.getUpdateCallbacks().add(wave1);
		root.getChildren().add(sea12);
		Base sea13 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea13),false);
		sea13.setX(sea13.getWidth()*2);
		sea13.getUpdateCallbacks().add(wave1);
		root.getChildren().add(sea13);
		Base sea14 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea14),false);
		sea14.setX(sea14.getWidth()*3);
		sea14.getUpdateCallbacks().add(wave1);
		root.getChildren().add(sea14);
		Base sea21 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea21),false);
		YCallback wave2=new YCallback(-50,10000,true,true,AnimationCallback.COSINE);
		sea21.setX(sea21.getWidth()*0);
		sea21.getUpdateCallbacks().add(wave2);
		root.getChildren().add(sea21);
		Base sea22 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea22),false);
		sea22.setX(sea22.getWidth()*1);
		sea22.getUpdateCallbacks().add(wave2);
		root.getChildren().add(sea22);
		Base sea23 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea23),false);
		sea23.setX(sea23.getWidth()*2);
		sea23.getUpdateCallbacks().add(wave2);
		root.getChildren().add(sea23);
		Base sea24 = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.sea24),false);
		sea24.setX(sea24.getWidth()*3);
		sea24.getUpdateCallbacks().add(wave2);
		root.getChildren().add(sea24);
		
		Base parasol=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.parasolgreen),false);
		// The three parasols are spread along the tiles at 230, 1540 and 2680 in Utils.X units and
		// are never culled.
		parasol.setX(Utils.X(230));parasol.setY(Utils.Y(35));
		root.getChildren().add(parasol);
		Base parasol1=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.parasolyellow),false);
		parasol1.setX(Utils.X(1540));parasol1.setY(Utils.Y(30));
		root.getChildren().add(parasol1);
		Base parasol2=new Bitmap(BitmapFactory.decodeResource(ressources,R.drawable.parasolred),false);
		parasol2.setX(Utils.X(2680));parasol2.setY(Utils.Y(32));
		root.getChildren().add(parasol2);
	}
	
	@Override
	public void initScenePost(Resources ressources,Base root) {

	}

}
