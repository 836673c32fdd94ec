package com.solvoza.amazeballs;

import com.badlogic.gdx.physics.box2d.Body;

public class AmazeballsCollectable
{
	public AmazeballsCollectable()
	{
		Reset();
	}

	/**
	 * Drops the body reference and clears the flags but does not destroy the Box2D body itself.
	 */
	public void Reset()
	{
		m_bActive = false;
		m_bNeedsBodyDestroyed = false;
		m_PhysicsBody = null;
	}

	/** Is this collectable active? */
	public boolean m_bActive;

	/** Watch this, we might need to get the physics to clean up our body... :) */
	public boolean m_bNeedsBodyDestroyed;

	/** Our physics body */
	public Body m_PhysicsBody;
}
