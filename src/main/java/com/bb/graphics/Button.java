/*
 * Touch button made of state nodes, indexed by BUTTON_UP (0) and BUTTON_DOWN (1). onTouch switches
 * state: a press counts only if it lands on the button, while a release counts wherever it
 * happens. With a single state there is no pressed image, so the button shrinks to 0.8 scale while
 * down. onDrawEx and onUpdateEx forward to the node for the current state.
 */
package com.bb.graphics;

import android.graphics.Canvas;
import android.view.MotionEvent;

import java.util.ArrayList;

public class Button extends Base
{
    public static final int BUTTON_UP = 0;
    public static final int BUTTON_DOWN = 1;

    protected ArrayList<Base> states = new ArrayList<Base>();
    protected int currentState = BUTTON_UP;

    public Button(){
    	super();
    	// Buttons must be intersectable, since intersects returns false for any node that is not.
    	intersectable = true;
    }
    
    public int getCurrentState()
    {
        return currentState;
    }

    public void addState(Base base)
    {
        // The button's size follows the most recently added state, which also sets the hit box
        // used in onTouch.
        width = base.width;
        height = base.height;
        states.add(base);
    }

    /**
     * With two or more states, index 0 must be the up image and index 1 the down image.
     */
    public void onDrawEx(Canvas c)
    {
        if(states.size() == 1)
            states.get(0).onDraw(c);
        else
            states.get(currentState).onDraw(c);
    }

    /**
     * Event coordinates are compared with the button's own x and y through intersects. Returns
     * true only when the state changed.
     */
    public boolean onTouch(MotionEvent event)
    {
        boolean result = false;
        if(!visible)
            return false;
        if(event.getAction() == MotionEvent.ACTION_DOWN && currentState == BUTTON_UP)
        {
            if(intersects((int)event.getX(), (int)event.getY()))
            {
                currentState = Button.BUTTON_DOWN;
                if(states.size() == 1)
                {
                    // The 0.8 scale pivots on the centre in Base.onDraw and also shrinks the hit
                    // box while pressed.
                    xScale = 0.8f;
                    yScale = 0.8f;
                }
                result = true;
            }
        }
        else if(event.getAction() == MotionEvent.ACTION_UP && currentState == BUTTON_DOWN)
        {
            currentState = Button.BUTTON_UP;
            if(states.size() == 1)
            {
                xScale = 1f;
                yScale = 1f;
            }
            result = true;
        }
        return result;
    }
    
    public void onUpdateEx(long time)
    {
        if(states.size() == 1)
            states.get(0).onUpdate(time);
        else
            states.get(currentState).onUpdate(time);
    }
}
