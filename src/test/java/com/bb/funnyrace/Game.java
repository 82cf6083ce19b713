package com.bb.funnyrace;

import com.bb.Phone;

import java.util.Arrays;

/**
 * Takes a started game through its menus as a child's taps do, skipping the waits with later
 * frames.
 */
class Game
{
    static final String[] GRID = {"Sheep", "Bee", "Millepattes", "Bear", "Crabie", "Bird"};

    /** Taps through the titles, then on the age button. */
    static void age(Phone phone, int level)
    {
        SlideLevel menu = (SlideLevel) phone.slide();
        while (menu.sceneStatus == SlideLevel.SCENE_TITLE)
        {
            phone.after(2600);
            phone.tap(400, 240);
        }
        phone.after(1100);
        phone.tap(400, level == 0 ? 160 : 320);
        phone.after(1100);
    }

    static void tapCharacter(Phone phone, String name)
    {
        int i = Arrays.asList(GRID).indexOf(name);
        phone.tap(800 * (1 + 2 * (i % 3)) / 6, 480 * (1 + 2 * (i / 3)) / 4);
    }

    /** From the level menu to the race, once its touches count. */
    static SlideFunnyRace race(Phone phone, int level, String character)
    {
        age(phone, level);
        tapCharacter(phone, character);
        phone.after(3100);
        SlideFunnyRace race = (SlideFunnyRace) phone.next();
        phone.after(race.START_TIME + 100);
        return race;
    }
}
