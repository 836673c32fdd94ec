package com.solvoza.amazeballs;

/** Generic bit of data that we're going to attach to our physics elements */
public class AmazeballsPhysicsUserData
{
	/** The object types we might care to consider */
	enum eAmazeballsObjectType
	{
		AOT_STATICGEOMETRY,
		AOT_PLAYER,
		AOT_COLLECTABLE,
		AOT_MOVINGBLOCK,
		/**
		 * This is the type given by the no-argument constructor and by Reset.
		 */
		AOT_UNKNOWN
	}

	public AmazeballsPhysicsUserData()
	{
		Reset();

		return;
	}

	/**
	 * Use this when the object's type and colour are known up front; both are stored as given.
	 */
	public AmazeballsPhysicsUserData(eAmazeballsObjectType eType, AmazeballsStaticGeometry.GeometryColours eColour)
	{
		m_Type = eType;
		m_Colour = eColour;

		return;
	}

	public void Reset()
	{
		m_Type = eAmazeballsObjectType.AOT_UNKNOWN;
		m_Colour = AmazeballsStaticGeometry.GeometryColours.GC_NEUTRAL;

		return;
	}

	/** What sort of object is this then..??*/
	public eAmazeballsObjectType m_Type;

	/** What colour do we use in our game world? */
	public AmazeballsStaticGeometry.GeometryColours m_Colour;
}
