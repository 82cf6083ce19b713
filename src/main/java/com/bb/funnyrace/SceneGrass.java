/*
 * Builds the grass backdrop from four bitmaps placed at x = 0, W, 2W and 3W, where W is
 * Configuration.ScreenWidth. Each gets its own CullLandscape callback bound to root, and root is
 * then sized to 4W by Configuration.ScreenHeight. initScenePost is empty, so the scene holds only
 * these four tiles.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class SceneGrass extends ClickScene{
    @Override
    public void initScenePre(Resources ressources, Base root) {
        Base part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.grass1),true);
        part.setX(Configuration.ScreenWidth*0);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.grass2),true);
        part.setX(Configuration.ScreenWidth*1);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.grass3),true);
        part.setX(Configuration.ScreenWidth*2);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.grass4),true);
        part.setX(Configuration.ScreenWidth*3);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        // Root's width has to match the tiles: four tiles of one screen width each give 4W, for
        // example 3200 when W is 800. A fifth tile would need this multiplier raised too.
        root.setWidth(Configuration.ScreenWidth * 4);
        root.setHeight(Configuration.ScreenHeight);
    }

    @Override
    public void initScenePost(Resources ressources, Base root) {
    }
}
