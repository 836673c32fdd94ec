/*
 * Holds one particle's state: an active flag, time spent active, and position and velocity vectors
 * that are zeroed on construction.
 */
package com.solvoza.amazeballs;

import com.badlogic.gdx.math.Vector3;

public class AmazeballsCollectableParticle
{
	public AmazeballsCollectableParticle() // constructor
	{
		// Reset clears only the flag and the timer and leaves the vectors untouched, so the
		// constructor zeroes them itself.
		Reset();

		m_obPosition.x = 0.0f;
		m_obPosition.y = 0.0f;
		m_obPosition.z = 0.0f;
		m_obVelocity.x = 0.0f;
		m_obVelocity.y = 0.0f;
		m_obVelocity.z = 0.0f;
	}

	public void Reset()
	{
		m_bActive = false;
		m_fTimeActive = 0.0f;
	}

	/** Am I active? */
	public boolean m_bActive;

	/** Time I've been active */
	public float m_fTimeActive;

	/** My position/velocity */
	public Vector3 m_obPosition = new Vector3(0.0f, 0.0f, 0.0f);
	public Vector3 m_obVelocity = new Vector3(0.0f, 0.0f, 0.0f);
}
