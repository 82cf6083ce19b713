/*
 * Per-update hook that Base.onUpdate calls with the time and the owning node. Calling stop clears
 * playing, and Base drops the callback right after that update. Base checks only playing, so pause
 * and resume change only active.
 */
package com.bb.graphics;

public class UpdateCallback
{
    protected boolean playing = true;
    protected boolean active = true;
    
    public boolean getPlaying(){return playing;}
    public void stop(){playing = false;}
    public void play(){playing = true;}
    
    public boolean getActive(){return active;}
    public void pause(){active = false;}
    public void resume(){active = true;}
    
    public void Do(long time, Base base){}
}
