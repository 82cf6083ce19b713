/*
 * Forwards each touch event to every registered button in registration order. onEvent is called
 * for each button whose state changed, and onTouch reports whether any of them did. onEvent is an
 * empty hook for subclasses.
 */
package com.bb.graphics;

import android.view.MotionEvent;

import java.util.ArrayList;

public class ButtonHandler
{
    ArrayList<Button> buttons = new ArrayList<Button>();
    
    public void register(Button b)
    {
        buttons.add(b);
    }
    
    public void unregister(Button b)
    {
        buttons.remove(b);
    }
    
    public boolean onTouch(MotionEvent event)
    {
        boolean result = false;
        // Every button sees the event, even after an earlier one has handled it.
        for(Button b : buttons)
        {
            if(b.onTouch(event))
            {
                onEvent(event, b);
                result = true;
            }
        }
        return result;
    }
    
    protected void onEvent(MotionEvent event, Button b)
    {
    }
}
