/*
 * Manages short sounds in a SoundPool keyed by resource id and looping music in MediaPlayers, both
 * scoped to slides. EndSlide unloads every sound not loaded with keepInMemory and stops and
 * releases all music; in record mode the sound-effect calls return early, though PlayMusic still
 * runs.
 */
package com.bb;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class SoundManager
{
	/**
	 * Id is the pool's sound id for a resource, which can differ from the resource id used as the
	 * map key.
	 */
	static class Pair
	{
		public int Id;
		public boolean KeepInMemory;
		
		public Pair(int id, boolean keep)
		{
			Id = id;
			KeepInMemory = keep;
		}
	}
	
	static Context context;
	
	/**
	 * At most 10 sounds play at once.
	 */
	static SoundPool pool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
	static Hashtable<Integer, Pair> ids = new Hashtable<Integer, Pair>();
	static Hashtable<Integer, MediaPlayer> musicIds = new Hashtable<Integer, MediaPlayer>();
	
	public static void Init( Context c )
	{
		context = c;
	}
	
	public static void BeginSlide()
	{
		
	}
	
	public static void EndSlide()
	{
		if( Configuration.Record )
			return;
		
		// Remove all sounds that are not keep in memory
		ArrayList<Integer> toRemove = new ArrayList<Integer>();
		for (Enumeration<Integer> e = ids.keys(); e.hasMoreElements(); )
		{
			Integer k = e.nextElement();
			if( !ids.get(k).KeepInMemory )
				toRemove.add(k);
		}
		
		for (Integer i : toRemove) {
			pool.unload(ids.get(i).Id);
			ids.remove(i);
		}
		
		// Remove Music
		for (Enumeration<Integer> e = musicIds.keys(); e.hasMoreElements(); )
		{
			Integer k = e.nextElement();
			musicIds.get(k).stop();
			musicIds.get(k).release();
		}
		
		musicIds.clear();			
	}
	
	public static void Load( int id, boolean keepInMemory )
	{
		if( Configuration.Record )
			return;
		
		if( !ids.containsKey(id) )
			ids.put(id, new Pair( pool.load(context, id, 1), keepInMemory ));
	}
	
	public static void Play( int id )
	{
		if( Configuration.Record )
			return;
		
		// A sound not loaded beforehand is loaded here as not kept, so the next EndSlide unloads
		// it.
		if( ! ids.containsKey(id) )
			ids.put(id, new Pair(pool.load(context, id, 1), false));
		
		pool.play(ids.get(id).Id, 1.0f, 1.0f, 1, 0, 1.0f);
	}
	
	public static void PlayMusic( Context c, int id )
	{
		MediaPlayer mp = MediaPlayer.create(c, id);
		mp.setLooping(true);
		mp.setVolume(0.5f, 0.5f);
		mp.start();
		// Registered so Pause and EndSlide can reach the player.
		musicIds.put(id, mp);
	}
	
	public static void Pause()
	{
		// Pause all music
		for( MediaPlayer mp : musicIds.values() )
		{
			mp.pause();
		}
	}
	
	public static void Resume()
	{
	}
}
