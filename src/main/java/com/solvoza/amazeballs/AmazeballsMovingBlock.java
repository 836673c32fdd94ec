package com.solvoza.amazeballs;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;

import java.util.ArrayList;

public class AmazeballsMovingBlock 
{
	public AmazeballsMovingBlock()
	{
		Reset();
	}
	
	public void Reset()
	{
		m_PhysicsBody = null;
		// The list is cleared in place, so the same list object survives every reset.
		m_MovementPoints.clear();
		m_bPingPongPath = false;
		m_bReverse = false;
		// The block is 1 by 1 until a level sets its size.
		m_Width = 1.0f;
		m_Height = 1.0f;
		m_Colour = AmazeballsStaticGeometry.GeometryColours.GC_NEUTRAL;
		// The first target is point 1, not 0, so a path needs at least two points for this index
		// to exist.
		m_TargetPointIndex = 1;
		m_BlockSpeed = 2.0f;
	}
	
	/** The physics body that controls us!. */
	public Body m_PhysicsBody;
		
	/** We need to remember all of the points along our movement path, mainly for rendering... */
	public ArrayList<Vector3> m_MovementPoints = new ArrayList<Vector3>();
	
	/** Are we treating our path as a loop (ping-pong) or simply looping through all points and back to the beginning? */
	public Boolean m_bPingPongPath;
	
	/** Are we currently ping-ponging and will need to change direction through the path at the next point? */
	public Boolean m_bReverse;
	
	/** The width of the blocky bit. */
	public float m_Width;
	
	/** The height of the blocky bit. */
	public float m_Height;
	
	/** My colour. */
	public AmazeballsStaticGeometry.GeometryColours m_Colour;
	
	/** What is our target point index? */
	public int m_TargetPointIndex;
	
	/** What is our movement speed? */
	public float m_BlockSpeed;
}
