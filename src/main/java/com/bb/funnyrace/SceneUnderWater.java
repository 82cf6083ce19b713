/*
 * Builds an underwater scene. initScenePre lays four landscape bitmaps one screen width apart and
 * sizes root to four screen widths by one screen height. initScenePost adds three rows of fish, a
 * shark, an octopus and a submarine, each with a YCallback. The fish also get a
 * FishTravellingCallback that moves them right by elapsed time and sends them back to x = 0 once
 * past root's width. Positions and loop bounds read root.getWidth() and getHeight(), so they
 * depend on the size set in initScenePre.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.animation.AnimationCallback;
import com.bb.animation.YCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;
import com.bb.graphics.UpdateCallback;

public class SceneUnderWater  extends ClickScene{
    @Override
    public void initScenePre(Resources ressources, Base root) {
        Base part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.underwater1),true);
        part.setX(Configuration.ScreenWidth*0);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.underwater2),true);
        part.setX(Configuration.ScreenWidth*1);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.underwater3),true);
        part.setX(Configuration.ScreenWidth*2);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.underwater4),true);
        part.setX(Configuration.ScreenWidth*3);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        root.setWidth(Configuration.ScreenWidth * 4);
        root.setHeight(Configuration.ScreenHeight);
    }

    @Override
    public void initScenePost(Resources ressources, Base root) {
        // Green fish sit at a quarter of root height, red at half and yellow at three quarters,
        // all with integer division; a 720-high root gives 180, 360 and 540.
        for (int x = 400; x < root.getWidth(); x+= 700)
        {
            Base fish = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.fishgreen),false);
            fish.setX(x);
            fish.setY(root.getHeight()/4);
            fish.getUpdateCallbacks().add(new YCallback(100, 10000, true, true, AnimationCallback.COSINE, 1000));
            // The speed here goes through FishTravellingCallback's step formula, speed * elapsed /
            // 500, so 10 moves 20 px per 1000 units of elapsed time, 5 moves 10 and 20 moves 40.
            fish.getUpdateCallbacks().add(new FishTravellingCallback(root.getWidth(),10));
            root.getChildren().add(fish);
        }
        for (int x = 100; x < root.getWidth(); x+= 380)
        {
            Base fish = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.fishred),false);
            fish.setX(x);
            fish.setY(root.getHeight()*2/4);
            fish.getUpdateCallbacks().add(new YCallback(150, 20000, true, true, AnimationCallback.COSINE, 1000));
            fish.getUpdateCallbacks().add(new FishTravellingCallback(root.getWidth(),5));
            root.getChildren().add(fish);
        }
        for (int x = 300; x < root.getWidth(); x+= 450)
        {
            Base fish = new Bitmap(BitmapFactory.decodeResource(ressources,
                    R.drawable.fishyellow),false);
            fish.setX(x);
            fish.setY(root.getHeight() * 3 / 4);
            fish.getUpdateCallbacks().add(new YCallback(80, 13000, true, true, AnimationCallback.COSINE, 1000));
            fish.getUpdateCallbacks().add(new FishTravellingCallback(root.getWidth(), 20));
            root.getChildren().add(fish);
        }
        // The shark, octopus and submarine are centred at a half, a quarter and three quarters of
        // root width and centred vertically. They get no FishTravellingCallback, only a YCallback.
        Base shark = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.shark), false);
        shark.setX(root.getWidth()/2-shark.getWidth()/2);
        shark.setY(root.getHeight()/2-shark.getHeight() / 2);
        shark.getUpdateCallbacks().add(new YCallback(100, 10000, true, true, AnimationCallback.COSINE, 1000));
        root.getChildren().add(shark);
        Base octo = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.octopuss), false);
        octo.setX(root.getWidth()/4-octo.getWidth()/2);
        octo.setY(root.getHeight()/2-octo.getHeight() / 2);
        octo.getUpdateCallbacks().add(new YCallback(100, 10000, true, true, AnimationCallback.COSINE, 1000));
        root.getChildren().add(octo);
        Base submarine = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.submarine), false);
        submarine.setX(root.getWidth()*3/4-submarine.getWidth()/2);
        submarine.setY(root.getHeight()/2 - submarine.getHeight() / 2);
        submarine.getUpdateCallbacks().add(new YCallback(100, 10000, true, true, AnimationCallback.COSINE, 1000));
        root.getChildren().add(submarine);
    }

    /**
     * Keeps per-bitmap state: lastTime is the time up to which movement has been applied, max is
     * the X beyond which the bitmap wraps, and speed is the rate used in the step formula. Each
     * fish needs its own instance, because lastTime tracks one bitmap.
     */
    class FishTravellingCallback extends UpdateCallback
    {
        long lastTime = 0;
        int max;
        int speed;

        public FishTravellingCallback(int maxX,int speed)
        {
            max = maxX;
            this.speed = speed;
        }

        @Override
        public void Do(long time,Base bitmap) {
            // The wrap test runs before this frame's move, so a bitmap can stand up to one step
            // past max for a frame. It restarts at 0 whatever its width.
            if (bitmap.getX() > max)
            {
                bitmap.setX(0);
            }
            // A lastTime of 0 marks the first call, which only records the clock, so the first
            // frame never moves the bitmap.
            if (lastTime == 0) {
                lastTime = time;
            } else {
                // Step = speed * elapsed / 500 in integer arithmetic. Example: speed 10 with 100
                // elapsed moves 2 px, and speed 20 with 75 elapsed moves 3 px. lastTime moves on
                // only by the time those whole pixels took, so short frames add up.
                long step = speed * (time - lastTime) / 500;
                bitmap.setX((int) ((bitmap.getX()) + step));
                lastTime += step * 500 / speed;
            }
        }
    }
}
