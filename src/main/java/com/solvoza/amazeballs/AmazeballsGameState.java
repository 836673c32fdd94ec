package com.solvoza.amazeballs;

import java.io.Serializable;

/** This holds the game state that we save on disk. */
public class AmazeballsGameState implements Serializable
{
	/** Some handy constants */
	public static final int MAX_LEVELS_IN_SAVE = 100;

	/** The serial version ID - REALLY IMPORTANT! */
	private static final long serialVersionUID = 2790151600118100244L;

	/* Default constructor */
	public AmazeballsGameState()
	{
		Reset();

		return;
	}

	/**
	 * Returns to a fresh save: only level 0 unlocked, nothing completed, no record times, and
	 * audio on.
	 */
	public void Reset()
	{
		for (int i = 0; i < MAX_LEVELS_IN_SAVE; ++i)
		{
			m_levelunlocked[i] = false;
			m_levelcomplete[i] = false;
			m_levelcompletetimes[i] = -1.0f; // we've not completed the level yet, so this value is -1.0f
		}

		m_levelunlocked[0] = true; // set the first level as unlocked, so we can actually start playing!

		m_audioOn = true; // audio is on by default

		return;
	}

	/* Level unlock cache */
	public boolean[] m_levelunlocked = new boolean[MAX_LEVELS_IN_SAVE];

	/* Levels completed cache */
	public boolean[] m_levelcomplete = new boolean[MAX_LEVELS_IN_SAVE];

	/* Game records for levels */
	/**
	 * This is indexed by level like the two arrays above. All three hold MAX_LEVELS_IN_SAVE
	 * entries, so level indices run from 0 to 99.
	 */
	public float[] m_levelcompletetimes = new float[MAX_LEVELS_IN_SAVE];

	/* Is audio switched on? */
	public boolean m_audioOn;
}
