package com.bb;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Stand-in for the phone's screen, not game code. Robolectric's own SurfaceView holder hands out
 * no canvas and never creates its surface; this holder draws into a screen-sized Bitmap, keeps
 * the last frame posted, and creates or destroys the surface when the host says so.
 */
@Implements(SurfaceView.class)
public class ShadowScreen extends ShadowSurfaceView
{
    final Screen screen = new Screen();

    @Implementation
    protected SurfaceHolder getHolder()
    {
        return screen;
    }

    public static class Screen extends ShadowSurfaceView.FakeSurfaceHolder
    {
        Bitmap back;
        Bitmap front;
        int posted = 0;

        @Override
        public Canvas lockCanvas()
        {
            if (back == null)
                back = Bitmap.createBitmap(Configuration.ScreenWidth, Configuration.ScreenHeight, Bitmap.Config.ARGB_8888);
            return new Canvas(back);
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas)
        {
            Bitmap shown = front;
            front = back;
            back = shown;
            posted++;
        }

        /** A copy of the last frame posted, or null before the first. */
        public synchronized Bitmap frame()
        {
            return front == null ? null : front.copy(Bitmap.Config.ARGB_8888, false);
        }

        public synchronized int posted()
        {
            return posted;
        }

        public void create()
        {
            for (Callback callback : getCallbacks())
                callback.surfaceCreated(this);
        }

        public void destroy()
        {
            for (Callback callback : getCallbacks())
                callback.surfaceDestroyed(this);
        }
    }
}
