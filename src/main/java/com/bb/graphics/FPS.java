/*
 * Text node that counts updates and, once at least 1000 time units have passed since its last
 * report, shows the count followed by " fps".
 */
package com.bb.graphics;

public class FPS extends Text
{
    long lastTime = 0;
    int nbFrame = 0;
    
    
    public void onUpdateEx(long time)
    {
        if(time - lastTime >= 1000)
        {
            text = String.valueOf(nbFrame) + " fps";
            nbFrame = 0;
            // The update that publishes the count is not itself counted.
            lastTime = time;
        }
        else
            nbFrame++;
    }
}
