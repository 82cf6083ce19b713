/*
 * Builds a sky backdrop and a field of balloons for a ClickScene. initScenePre lays four cloud
 * bitmaps side by side, one screen width apart, each with a CullLandscape callback bound to root.
 * It then sizes root to four screen widths by one screen height. initScenePost fills that width
 * with five rows of balloons, one row per colour, each starting at the bottom edge and carrying a
 * vertical and a horizontal animation callback. The balloon loops read root.getWidth(), so they
 * depend on initScenePre having set it first.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class SceneClouds extends ClickScene{
    @Override
    public void initScenePre(Resources ressources, Base root) {
        // Tiles sit at x = 0, W, 2W and 3W for W = Configuration.ScreenWidth, so together they
        // span exactly the width given to root below; each tile gets its own CullLandscape
        // instance.
        Base part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.clouds1),true);
        part.setX(Configuration.ScreenWidth*0);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.clouds2),true);
        part.setX(Configuration.ScreenWidth*1);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.clouds3),true);
        part.setX(Configuration.ScreenWidth*2);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.clouds4),true);
        part.setX(Configuration.ScreenWidth*3);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        // This size is the bound the balloon loops in initScenePost use; with W = 800 the root is
        // 3200 wide.
        root.setWidth(Configuration.ScreenWidth * 4);
        root.setHeight(Configuration.ScreenHeight);
    }

    @Override
    public void initScenePost(Resources ressources, Base root) {
        // Blue balloons go every 500 from x = 200 while x stays below root width; on a 3200-wide
        // root that is 200, 700, ..., 2700, six balloons, each with its own decoded bitmap and its
        // own callback objects.
        for (int x = 200; x < root.getWidth(); x+= 500)
        {
            Base balloonContainer = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.balloonblue),false);
            balloonContainer.setX(x);
            // Starting Y is ScreenHeight, the bottom edge, and the YCallback gets a negative delta
            // of one and a half screen heights.
            balloonContainer.setY(Configuration.ScreenHeight);
            balloonContainer.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 5000, true, false, AnimationCallback.COSINE));
            balloonContainer.getUpdateCallbacks().add(new XCallback(100, 10000, true, true, AnimationCallback.COSINE));
            root.getChildren().add(balloonContainer);
        }
        // Green row: every 700 from 400, so 400, 1100, 1800 and 2500 on a 3200-wide root. Unlike
        // blue, these callbacks take a sixth argument, and each colour uses its own durations and
        // extra value, so the rows' timing differs.
        for (int x = 400; x < root.getWidth(); x+= 700)
        {
            Base balloonContainer = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.balloongreen),false);
            balloonContainer.setX(x);
            balloonContainer.setY(Configuration.ScreenHeight);
            balloonContainer.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 6000, true, false, AnimationCallback.COSINE, 1000));
            balloonContainer.getUpdateCallbacks().add(new XCallback(100, 15000, true, true, AnimationCallback.COSINE, 1000));
            root.getChildren().add(balloonContainer);
        }
        // Red row is the densest at 380 spacing: on a 3200-wide root x runs 100, 480, ..., 3140,
        // nine balloons.
        for (int x = 100; x < root.getWidth(); x+= 380)
        {
            Base balloonContainer = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.balloonred),false);
            balloonContainer.setX(x);
            balloonContainer.setY(Configuration.ScreenHeight);
            balloonContainer.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 4000, true, false, AnimationCallback.COSINE, 2000));
            balloonContainer.getUpdateCallbacks().add(new XCallback(100, 9000, true, true, AnimationCallback.COSINE, 200));
            root.getChildren().add(balloonContainer);
        }
        for (int x = 300; x < root.getWidth(); x+= 450)
        {
            Base balloonContainer = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.balloonpurple),false);
            balloonContainer.setX(x);
            balloonContainer.setY(Configuration.ScreenHeight);
            balloonContainer.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 4500, true, false, AnimationCallback.COSINE, 500));
            balloonContainer.getUpdateCallbacks().add(new XCallback(100, 12000, true, true, AnimationCallback.COSINE, 500));
            root.getChildren().add(balloonContainer);
        }
        for (int x = 150; x < root.getWidth(); x+= 350)
        {
            Base balloonContainer = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.balloonyellow),false);
            balloonContainer.setX(x);
            balloonContainer.setY(Configuration.ScreenHeight);
            balloonContainer.getUpdateCallbacks().add(new YCallback(-Configuration.ScreenHeight * 1.5f, 5000, true, false, AnimationCallback.COSINE, 2500));
            balloonContainer.getUpdateCallbacks().add(new XCallback(100, 7000, true, true, AnimationCallback.COSINE, 800));
            root.getChildren().add(balloonContainer);
        }
    }
}
