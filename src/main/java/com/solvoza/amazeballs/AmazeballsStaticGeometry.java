package com.solvoza.amazeballs;

public class AmazeballsStaticGeometry
{
	public enum GeometryColours
	{
		GC_RED,
		GC_BLUE,
		GC_NEUTRAL,
		GC_DEATH
	}

	/**
	 * It is private, so every piece of geometry is built with explicit bounds, colour and texture.
	 */
	private AmazeballsStaticGeometry() // hide default constructor
	{
		m_MinX = 0.0f;
		m_MinY = 0.0f;
		m_Width = 1.0f;
		m_Height = 1.0f;

		m_Colour = GeometryColours.GC_NEUTRAL;

		m_iTextureNum = 0;

		return;
	}

	/**
	 * This is a rectangle from (fMinX, fMinY) spanning fWidth by fHeight. For example, 2, 3, 4, 1
	 * covers x from 2 to 6 and y from 3 to 4.
	 */
	public AmazeballsStaticGeometry(float fMinX, float fMinY, float fWidth, float fHeight, GeometryColours eColour, int iTextureNum)
	{
		m_MinX = fMinX;
		m_MinY = fMinY;

		m_Width = fWidth;
		m_Height = fHeight;

		m_Colour = eColour;

		m_iTextureNum = iTextureNum;

		return;
	}

	/** My minimum x value. */
	public float m_MinX;

	/** My minimum y value. */
	public float m_MinY;

	/** My width. */
	public float m_Width;

	/** My height. */
	public float m_Height;

	/** My colour. */
	public GeometryColours m_Colour;

	/** Which of the textures in our 'play bundle' are we rendering with? */
	int m_iTextureNum;
}
