package com.solvoza.amazeballs;

import com.badlogic.gdx.physics.box2d.Body;

public class AmazeballsPlayer
{
	public AmazeballsPlayer()
	{
		Reset();
	}

	/**
	 * Revives the player with a zero death timer, not red, and keeps the physics body as it was.
	 */
	public void Reset()
	{
		m_bRed = false;
		m_fDeadTime = 0.0f;

		m_bDead = false;
	}

	/** Is the player red? */
	public boolean m_bRed;

	/** How long the player has been dead */
	public float m_fDeadTime;

	/** Is the player dead? */
	public boolean m_bDead;

	/** Our physics body */
	public Body m_PhysicsBody;
}
