package com.bb;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start command, not a test: Robolectric is the phone. Starts one activity, creates its surface
 * so that the game's own loop runs it, follows a script in real time and prints the game's log.
 *
 *   mvn -q test -Dtest=Play -Dactivity=com.bb.funnyracelite.MyActivity -Dscript="wait 9000; shot intro"
 *
 * Commands, separated by ';': wait MS, down X Y, move X Y, up X Y, shot NAME (the last frame, to
 * target/play/NAME.png), pause (pauses the activity, then destroys the surface). Each activity
 * that the game asks the phone to open is printed as it comes: "opens ACTION DATA".
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
    Phone phone;
    int printed = -1;

    @Test
    public void play() throws Exception
    {
        String activity = System.getProperty("activity", "com.bb.funnyracelite.MyActivity");
        phone = Phone.start(Class.forName(activity).asSubclass(MyActivity.class));
        phone.screen.create();
        boolean surface = true;
        for (String command : System.getProperty("script", "").split(";"))
        {
            String[] word = command.trim().split("\\s+");
            try
            {
                switch (word[0])
                {
                case "":
                    break;
                case "wait":
                    long end = System.currentTimeMillis() + Long.parseLong(word[1]);
                    while (System.currentTimeMillis() < end)
                    {
                        printLog();
                        Thread.sleep(Math.max(0, Math.min(50, end - System.currentTimeMillis())));
                    }
                    break;
                case "down":
                case "move":
                case "up":
                    int action = word[0].equals("down") ? MotionEvent.ACTION_DOWN
                            : word[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                    phone.touch(action, Float.parseFloat(word[1]), Float.parseFloat(word[2]), System.currentTimeMillis());
                    break;
                case "shot":
                    Bitmap frame = phone.screen.frame();
                    File file = new File("target/play/" + word[1] + ".png");
                    file.getParentFile().mkdirs();
                    try (FileOutputStream out = new FileOutputStream(file))
                    {
                        frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("shot " + file.getPath());
                    break;
                case "pause":
                    phone.controller.pause();
                    phone.screen.destroy();
                    surface = false;
                    break;
                default:
                    System.out.println("unknown command skipped: " + command.trim());
                }
            }
            catch (RuntimeException e)
            {
                System.out.println("command skipped: " + command.trim() + " (" + e + ")");
            }
            printLog();
        }
        if (surface)
            phone.screen.destroy();
        printLog();
    }

    /** Prints the game's log lines that were not printed yet, and what it asked the phone to open. */
    void printLog()
    {
        for (Intent intent; (intent = shadowOf(phone.activity).getNextStartedActivity()) != null; )
            System.out.println("opens " + intent.getAction() + " " + intent.getDataString());
        synchronized (phone.screen)
        {
            for (String line : Log.instance().logs)
            {
                int number = Integer.parseInt(line.substring(0, line.indexOf(' ')));
                if (number > printed)
                {
                    System.out.println(line);
                    printed = number;
                }
            }
        }
    }
}
