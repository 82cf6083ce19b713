/*
 * Builds the dark forest backdrop: four landscape bitmaps one screen width apart with
 * CullLandscape callbacks, and root sized to four screen widths by one screen height. Eight flame
 * bitmaps are then laid over the landscape. Each flame is centred on a point given through Utils.X
 * and Utils.Y and gets an X-scale and a Y-scale callback with identical arguments, so both axes
 * animate together. All content is added in initScenePre, and initScenePost adds nothing.
 */
package com.bb.funnyrace;

import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.bb.Configuration;
import com.bb.Utils;
import com.bb.animation.AnimationCallback;
import com.bb.animation.XScaleCallback;
import com.bb.animation.YScaleCallback;
import com.bb.funnyracelite.R;
import com.bb.graphics.Base;
import com.bb.graphics.Bitmap;

public class SceneDarkForest  extends ClickScene{
    @Override
    public void initScenePre(Resources ressources, Base root) {
        // Tiles sit at x = 0, W, 2W and 3W for W = Configuration.ScreenWidth, matching the 4W
        // width set on root after them; each tile has its own CullLandscape instance bound to
        // root.
        Base part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.darkforest1),true);
        part.setX(Configuration.ScreenWidth*0);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.darkforest2),true);
        part.setX(Configuration.ScreenWidth*1);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.darkforest3),true);
        part.setX(Configuration.ScreenWidth*2);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources,
                R.drawable.darkforest4),true);
        part.setX(Configuration.ScreenWidth*3);
        part.getUpdateCallbacks().add(new CullLandscape(root));
        root.getChildren().add(part);
        // The flames are added after the tiles, so they come later than the landscape in root's
        // child list.
        root.setWidth(Configuration.ScreenWidth * 4);
        root.setHeight(Configuration.ScreenHeight);

        // Subtracting half the bitmap's width and height centres the flame on the given point
        // instead of putting its top-left corner there. The bitmap must be decoded before this so
        // getWidth and getHeight are known.
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(60)-part.getWidth()/2);
        part.setY(Utils.Y(135)-part.getHeight()/2);
        // Both scale callbacks get -0.3 over 800 with LINEAR easing and the same two flags.
        // Changing one without the other would make the flame stretch unevenly.
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(560)-part.getWidth()/2);
        part.setY(Utils.Y(139)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        // The points are not in X order (1085 comes before 1049). The order here only sets the
        // order of the flames among root's children.
        part.setX(Utils.X(1085)-part.getWidth()/2);
        part.setY(Utils.Y(109)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(1049)-part.getWidth()/2);
        part.setY(Utils.Y(139)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(1117)-part.getWidth()/2);
        part.setY(Utils.Y(145)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(1624)-part.getWidth()/2);
        part.setY(Utils.Y(132)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        // Every flame is a separate Bitmap with separate callback objects, so each one can be
        // moved or retuned on its own.
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(3038)-part.getWidth()/2);
        part.setY(Utils.Y(150)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
        part = new Bitmap(BitmapFactory.decodeResource(ressources, R.drawable.flame), false);
        part.setX(Utils.X(3076)-part.getWidth()/2);
        part.setY(Utils.Y(150)-part.getHeight()/2);
        part.getUpdateCallbacks().add(new XScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        part.getUpdateCallbacks().add(new YScaleCallback(-0.3, 800, true, true, AnimationCallback.LINEAR));
        root.getChildren().add(part);
    }

    /**
     * Left empty: this scene adds nothing in the post step.
     */
    @Override
    public void initScenePost(Resources ressources, Base root) {

    }
}
