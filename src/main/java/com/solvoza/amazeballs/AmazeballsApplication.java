/*
 * A tilt-controlled ball game on libGDX and Box2D. create loads the textures, font and sound, then
 * StartGame reads the serialized save, or makes a fresh one, and loads the highest unlocked level.
 * Each frame, render calls Update, which reads input, sets gravity, steers the moving blocks,
 * steps the world and turns collected items into particle bursts; render then draws the scene and
 * a status line. The class is also the world's contact listener: beginContact only raises flags
 * that Update acts on after the step, and preSolve lets the ball pass through walls of its own
 * colour. Clearing or dying reloads a level through LoadLevel, which rebuilds the world from a
 * text file.
 */
package com.solvoza.amazeballs;

import com.badlogic.gdx.*;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.*;
import com.badlogic.gdx.math.*;
import com.badlogic.gdx.physics.box2d.*;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.solvoza.amazeballs.AmazeballsPhysicsUserData.eAmazeballsObjectType;
import com.solvoza.amazeballs.AmazeballsStaticGeometry.GeometryColours;

import static com.solvoza.amazeballs.AmazeballsPhysicsUserData.eAmazeballsObjectType.*;
import static com.solvoza.amazeballs.AmazeballsStaticGeometry.GeometryColours.*;

import java.io.*;
import java.util.ArrayList;

/** The game that both launchers start */
public class AmazeballsApplication extends ApplicationAdapter implements ContactListener
{
	/**
	 * Sizes the per-level arrays of the game state and the wrap in CompleteLevel; LoadLevel
	 * expects a levels/levelN.txt for each index below it.
	 */
	static final int LEVEL_COUNT = 2;

	/**
	 * A local file holding one Java-serialized AmazeballsGameState.
	 */
	static final String SAVE_FILE = "amazeballs.sav";

	/**
	 * Draw indexes this by enum ordinal, so entry i is the colour of the GeometryColours constant
	 * whose ordinal is i, and this order has to follow the enum's declaration order.
	 */
	static final Color[] COLOURS = { Color.RED, Color.BLUE, Color.GRAY, Color.BLACK };

	@Override
	public void create()
	{
		m_obBatch = new SpriteBatch();
		// One world unit per physics metre: the view is 20 by 12 units with the origin at
		// bottom-left, the same units the level files and bodies use.
		m_obBatch.getProjectionMatrix().setToOrtho2D(0.0f, 0.0f, 20.0f, 12.0f);
		m_obTextures = new Texture[] { new Texture("textures/square.png"), new Texture("textures/round.png") };
		m_obFont = new BitmapFont();
		m_obFont.setColor(Color.BLACK);
		// The scale shrinks pixel glyphs to world units; integer positions are off because
		// snapping would move text by whole units.
		m_obFont.getData().setScale(0.03f);
		m_obFont.setUseIntegerPositions(false);
		m_obCollectSound = Gdx.audio.newSound(Gdx.files.internal("sounds/collect.wav"));
		StartGame();
	}

	void StartGame()
	{
		// The broad catch covers a missing file, a stream that is not a serialization stream and a
		// class mismatch alike, each giving a fresh state.
		try (ObjectInputStream obIn = new ObjectInputStream(Gdx.files.local(SAVE_FILE).read()))
		{
			m_obGameState = (AmazeballsGameState) obIn.readObject();
		}
		catch (Exception e)
		{
			m_obGameState = new AmazeballsGameState();
		}
		// Scans down from the last level for the highest unlocked one, so at least one entry of
		// m_levelunlocked has to be true.
		int iLevel = LEVEL_COUNT - 1;
		while (!m_obGameState.m_levelunlocked[iLevel])
		{
			--iLevel;
		}
		LoadLevel(iLevel);
	}

	void SaveGameState()
	{
		// write(false) truncates, so each save replaces the previous one entirely.
		try (ObjectOutputStream obOut = new ObjectOutputStream(Gdx.files.local(SAVE_FILE).write(false)))
		{
			obOut.writeObject(m_obGameState);
		}
		catch (IOException e)
		{
			// A failed save is only logged; play goes on with the state in memory.
			Gdx.app.error("Amazeballs", "Could not save", e);
		}
	}

	void LoadLevel(int iLevel)
	{
		// Disposing the world frees every old body, which is why all body-holding lists are
		// cleared or refilled below.
		if (m_obWorld != null)
		{
			m_obWorld.dispose();
		}
		m_obWorld = new World(new Vector2(), false); // a sleeping ball would not feel a new tilt
		m_obWorld.setContactListener(this);
		m_iLevel = iLevel;
		m_fLevelTime = 0.0f;
		m_Player.Reset();
		m_obGeometry.clear();
		m_obBlocks.clear();
		m_obCollectables.clear();
		// Every slot is replaced, so a burst from the previous level does not carry over.
		for (int i = 0; i < m_obParticles.length; ++i)
		{
			m_obParticles[i] = new AmazeballsCollectableParticle();
		}
		// Each line is split on runs of spaces and its first token picks the kind; a line whose
		// first token matches no case, including a blank line, is skipped.
		for (String sLine : Gdx.files.internal("levels/level" + iLevel + ".txt").readString().split("\n"))
		{
			String[] as = sLine.trim().split(" +");
			switch (as[0])
			{
			case "player":
				// Height 0 makes a circle of radius 0.4, drawn 0.8 wide in render.
				m_Player.m_PhysicsBody = CreateBody(F(as, 1), F(as, 2), 0.4f, 0.0f, AOT_PLAYER, GC_NEUTRAL);
				break;
			case "collectable":
				AmazeballsCollectable obCollectable = new AmazeballsCollectable();
				obCollectable.m_bActive = true;
				// A sensor circle: beginContact still sees it but it never pushes the ball.
				obCollectable.m_PhysicsBody = CreateBody(F(as, 1), F(as, 2), 0.3f, 0.0f, AOT_COLLECTABLE, GC_NEUTRAL);
				m_obCollectables.add(obCollectable);
				break;
			case "geometry":
				// Tokens are min x, min y, width, height, a colour suffix and a texture number; a
				// suffix RED becomes GC_RED.
				AmazeballsStaticGeometry obGeometry = new AmazeballsStaticGeometry(F(as, 1), F(as, 2), F(as, 3), F(as, 4), GeometryColours.valueOf("GC_" + as[5]), Integer.parseInt(as[6]));
				m_obGeometry.add(obGeometry);
				// Box2D places a box by its centre, so the corner is shifted by half the size:
				// corner (9.5, 0) with size 1 by 12 gives centre (10, 6).
				CreateBody(F(as, 1) + F(as, 3) / 2.0f, F(as, 2) + F(as, 4) / 2.0f, F(as, 3), F(as, 4), AOT_STATICGEOMETRY, obGeometry.m_Colour);
				break;
			case "block":
				AmazeballsMovingBlock obBlock = new AmazeballsMovingBlock();
				obBlock.m_Width = F(as, 1);
				obBlock.m_Height = F(as, 2);
				obBlock.m_Colour = GeometryColours.valueOf("GC_" + as[3]);
				obBlock.m_BlockSpeed = F(as, 4);
				obBlock.m_bPingPongPath = Boolean.valueOf(as[5]);
				// Every token from index 6 on is read as an x y pair of path points, so these have
				// to come in pairs.
				for (int i = 6; i < as.length; i += 2)
				{
					obBlock.m_MovementPoints.add(new Vector3(F(as, i), F(as, i + 1), 0.0f));
				}
				// The block starts on its first path point, so each block line needs at least one
				// point.
				obBlock.m_PhysicsBody = CreateBody(F(as, 6), F(as, 7), F(as, 1), F(as, 2), AOT_MOVINGBLOCK, obBlock.m_Colour);
				m_obBlocks.add(obBlock);
			}
		}
	}

	static float F(String[] as, int i)
	{
		return Float.parseFloat(as[i]);
	}

	/** A box, or a circle of radius fWidth when fHeight is 0 */
	Body CreateBody(float fX, float fY, float fWidth, float fHeight, eAmazeballsObjectType eObjectType, GeometryColours eColour)
	{
		BodyDef obDef = new BodyDef();
		// Only the ball is dynamic; kinematic blocks keep the velocity Update gives them whatever
		// they hit, and everything else is static.
		obDef.type = eObjectType == AOT_PLAYER ? BodyType.DynamicBody : eObjectType == AOT_MOVINGBLOCK ? BodyType.KinematicBody : BodyType.StaticBody;
		obDef.position.set(fX, fY);
		// Damping acts only on dynamic bodies, so in effect it slows only the ball.
		obDef.linearDamping = 0.5f;
		Body obBody = m_obWorld.createBody(obDef);
		Shape obShape;
		if (fHeight > 0.0f)
		{
			PolygonShape obBox = new PolygonShape();
			obBox.setAsBox(fWidth / 2.0f, fHeight / 2.0f);
			obShape = obBox;
		}
		else
		{
			obShape = new CircleShape();
			obShape.setRadius(fWidth);
		}
		// Density 1; restitution 0.5 sends the ball back at about half its speed.
		Fixture obFixture = obBody.createFixture(obShape, 1.0f);
		obFixture.setRestitution(0.5f);
		obFixture.setSensor(eObjectType == AOT_COLLECTABLE);
		// The contact callbacks read this to learn what was hit and its colour.
		obBody.setUserData(new AmazeballsPhysicsUserData(eObjectType, eColour));
		// The fixture keeps its own copy of the shape, so the native shape can be freed here.
		obShape.dispose();
		return obBody;
	}

	void Update(float fDelta)
	{
		// Each touch flips the ball's colour, which changes which walls preSolve lets through.
		if (Gdx.input.justTouched())
		{
			m_Player.m_bRed = !m_Player.m_bRed;
		}
		if (Gdx.input.isKeyJustPressed(Keys.M) || Gdx.input.isKeyJustPressed(Keys.MENU))
		{
			m_obGameState.m_audioOn = !m_obGameState.m_audioOn;
			SaveGameState();
		}
		// Particles move even while the ball is dead; each is reset once it has been active for
		// over 0.6 s.
		for (AmazeballsCollectableParticle obParticle : m_obParticles)
		{
			obParticle.m_fTimeActive += fDelta;
			obParticle.m_obPosition.mulAdd(obParticle.m_obVelocity, fDelta);
			if (obParticle.m_fTimeActive > 0.6f)
			{
				obParticle.Reset();
			}
		}
		// While dead, gravity, blocks and the world are frozen and the level clock stops; once the
		// ball has been dead for more than 1 s the level reloads.
		if (m_Player.m_bDead)
		{
			m_Player.m_fDeadTime += fDelta;
			if (m_Player.m_fDeadTime > 1.0f)
			{
				LoadLevel(m_iLevel);
			}
			return;
		}

		m_fLevelTime += fDelta;
		// Device Y drives world x and negated device X drives world y, with the arrow keys adding
		// 10 each way: an accelerometer X of -5 gives an upward pull of 5.
		m_obWorld.setGravity(new Vector2(Gdx.input.getAccelerometerY() + KeyTilt(Keys.RIGHT, Keys.LEFT), KeyTilt(Keys.UP, Keys.DOWN) - Gdx.input.getAccelerometerX()));
		for (AmazeballsMovingBlock obBlock : m_obBlocks)
		{
			Vector3 obTarget = obBlock.m_MovementPoints.get(obBlock.m_TargetPointIndex);
			Vector2 obToTarget = new Vector2(obTarget.x, obTarget.y).sub(obBlock.m_PhysicsBody.getPosition());
			// A point counts as reached once it lies within one frame's travel: at speed 2 and
			// 1/60 s, about 0.033 units.
			if (obToTarget.len() <= obBlock.m_BlockSpeed * fDelta)
			{
				// On to the next point: a ping-pong path turns at either end; others wrap to point 0
				int iLast = obBlock.m_MovementPoints.size() - 1;
				// Direction flips only on ping-pong paths, and only at the end being approached:
				// with points 0 to 2 going forward, reaching 2 sets reverse and the next target
				// becomes 1.
				obBlock.m_bReverse ^= obBlock.m_bPingPongPath && obBlock.m_TargetPointIndex == (obBlock.m_bReverse ? 0 : iLast);
				// A path that is not ping-pong never reverses, so it runs 0, 1, 2, 0; going back,
				// the index meets 0 and flips before it can drop below it.
				obBlock.m_TargetPointIndex = obBlock.m_bReverse ? obBlock.m_TargetPointIndex - 1 : obBlock.m_TargetPointIndex == iLast ? 0 : obBlock.m_TargetPointIndex + 1;
			}
			// nor leaves a zero vector at zero, so a block sitting exactly on its point gets no
			// velocity.
			obBlock.m_PhysicsBody.setLinearVelocity(obToTarget.nor().scl(obBlock.m_BlockSpeed));
		}
		// Six velocity and two position iterations; contact callbacks fire inside this call, and
		// Box2D does not allow destroying bodies then, so removal waits for the loop below.
		m_obWorld.step(fDelta, 6, 2);

		boolean bCollectableLeft = false;
		for (AmazeballsCollectable obCollectable : m_obCollectables)
		{
			if (obCollectable.m_bNeedsBodyDestroyed)
			{
				Vector2 obPosition = obCollectable.m_PhysicsBody.getPosition();
				// All 12 particles restart at the item's position, so a second pickup cuts the
				// first burst short.
				for (AmazeballsCollectableParticle obParticle : m_obParticles)
				{
					obParticle.Reset();
					obParticle.m_bActive = true;
					obParticle.m_obPosition.set(obPosition.x, obPosition.y, 0.0f);
					// The direction is a random 3D unit vector, so the speed seen on screen in x
					// and y is at most 3.
					obParticle.m_obVelocity.setToRandomDirection().scl(3.0f);
				}
				m_obWorld.destroyBody(obCollectable.m_PhysicsBody);
				obCollectable.Reset();
				if (m_obGameState.m_audioOn)
				{
					m_obCollectSound.play();
				}
			}
			// The level ends once no item is active, so a level with no collectables ends on its
			// first frame.
			bCollectableLeft |= obCollectable.m_bActive;
		}
		if (!bCollectableLeft)
		{
			CompleteLevel();
		}
	}

	static float KeyTilt(int iKey, int iOppositeKey)
	{
		// With both keys held, the first key wins.
		return Gdx.input.isKeyPressed(iKey) ? 10.0f : Gdx.input.isKeyPressed(iOppositeKey) ? -10.0f : 0.0f;
	}

	void CompleteLevel()
	{
		// A negative time means no record yet; otherwise only a faster time replaces it.
		float fRecord = m_obGameState.m_levelcompletetimes[m_iLevel];
		if (fRecord < 0.0f || m_fLevelTime < fRecord)
		{
			m_obGameState.m_levelcompletetimes[m_iLevel] = m_fLevelTime;
		}
		m_obGameState.m_levelcomplete[m_iLevel] = true;
		// After the last level, play wraps to level 0.
		int iNext = (m_iLevel + 1) % LEVEL_COUNT;
		m_obGameState.m_levelunlocked[iNext] = true;
		// Progress is saved before the next level loads.
		SaveGameState();
		LoadLevel(iNext);
	}

	@Override
	public void render()
	{
		Update(Gdx.graphics.getDeltaTime());
		// Update runs first, so each frame shows positions after this step.
		Gdx.gl.glClearColor(0.9f, 0.9f, 0.8f, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		m_obBatch.begin();
		for (AmazeballsStaticGeometry obGeometry : m_obGeometry)
		{
			Draw(obGeometry.m_iTextureNum, obGeometry.m_Colour, obGeometry.m_MinX + obGeometry.m_Width / 2.0f, obGeometry.m_MinY + obGeometry.m_Height / 2.0f, obGeometry.m_Width, obGeometry.m_Height);
		}
		for (AmazeballsMovingBlock obBlock : m_obBlocks)
		{
			// Path points show as small round markers in the block's colour.
			for (Vector3 obPoint : obBlock.m_MovementPoints)
			{
				Draw(1, obBlock.m_Colour, obPoint.x, obPoint.y, 0.2f, 0.2f);
			}
			Vector2 obPosition = obBlock.m_PhysicsBody.getPosition();
			Draw(0, obBlock.m_Colour, obPosition.x, obPosition.y, obBlock.m_Width, obBlock.m_Height);
		}
		for (AmazeballsCollectable obCollectable : m_obCollectables)
		{
			if (obCollectable.m_bActive)
			{
				Vector2 obPosition = obCollectable.m_PhysicsBody.getPosition();
				Draw(1, null, obPosition.x, obPosition.y, 0.6f, 0.6f);
			}
		}
		for (AmazeballsCollectableParticle obParticle : m_obParticles)
		{
			if (obParticle.m_bActive)
			{
				Draw(1, null, obParticle.m_obPosition.x, obParticle.m_obPosition.y, 0.2f, 0.2f);
			}
		}
		Vector2 obBall = m_Player.m_PhysicsBody.getPosition();
		Draw(1, m_Player.m_bDead ? GC_DEATH : m_Player.m_bRed ? GC_RED : GC_BLUE, obBall.x, obBall.y, 0.8f, 0.8f);

		// Levels show 1-based, then each level's record or "-" when none is set.
		String sHud = String.format("Level %d  Time %.1f  Audio %s  Records", m_iLevel + 1, m_fLevelTime, m_obGameState.m_audioOn ? "on" : "off");
		for (int i = 0; i < LEVEL_COUNT; ++i)
		{
			float fRecord = m_obGameState.m_levelcompletetimes[i];
			sHud += fRecord < 0.0f ? "  -" : String.format("  %.1f", fRecord);
		}
		// Near the top of the 12-unit view, in world units because of the font scale.
		m_obFont.draw(m_obBatch, sHud, 0.2f, 11.9f);
		m_obBatch.end();
	}

	/** Texture 0 is square, 1 round; no colour is yellow */
	void Draw(int iTexture, GeometryColours eColour, float fX, float fY, float fWidth, float fHeight)
	{
		// Null draws yellow, the colour used for collectables and particles.
		m_obBatch.setColor(eColour == null ? Color.YELLOW : COLOURS[eColour.ordinal()]);
		// Callers pass centres; the batch wants the bottom-left corner.
		m_obBatch.draw(m_obTextures[iTexture], fX - fWidth / 2.0f, fY - fHeight / 2.0f, fWidth, fHeight);
	}

	/** Every contact involves the ball: this gives the body it touches. */
	Body Other(Contact obContact)
	{
		Body obBody = obContact.getFixtureA().getBody();
		// If fixture A belongs to the ball, the other body is B's; otherwise it is A's.
		return obBody == m_Player.m_PhysicsBody ? obContact.getFixtureB().getBody() : obBody;
	}

	@Override
	public void beginContact(Contact obContact)
	{
		Body obOther = Other(obContact);
		for (AmazeballsCollectable obCollectable : m_obCollectables)
		{
			// Matches by body identity; the flag stays set until Update handles it.
			obCollectable.m_bNeedsBodyDestroyed |= obCollectable.m_PhysicsBody == obOther;
		}
		// The or-assignment keeps the ball dead once any contact with a death-coloured body
		// begins.
		m_Player.m_bDead |= ((AmazeballsPhysicsUserData) obOther.getUserData()).m_Colour == GC_DEATH;
	}

	@Override
	public void preSolve(Contact obContact, Manifold obOldManifold)
	{
		GeometryColours eColour = ((AmazeballsPhysicsUserData) Other(obContact).getUserData()).m_Colour;
		// preSolve runs each step while bodies touch, so disabling the contact lets the ball
		// through bodies of its current colour, and a colour flip takes effect even mid-overlap.
		obContact.setEnabled(eColour != (m_Player.m_bRed ? GC_RED : GC_BLUE));
	}

	@Override
	public void endContact(Contact obContact)
	{
	}

	@Override
	public void postSolve(Contact obContact, ContactImpulse obImpulse)
	{
	}

	/**
	 * Persisted progress: unlocked and completed levels, best times and the audio setting.
	 */
	AmazeballsGameState m_obGameState;

	int m_iLevel;
	float m_fLevelTime;
	World m_obWorld;
	AmazeballsPlayer m_Player = new AmazeballsPlayer();
	ArrayList<AmazeballsStaticGeometry> m_obGeometry = new ArrayList<>();
	ArrayList<AmazeballsMovingBlock> m_obBlocks = new ArrayList<>();
	ArrayList<AmazeballsCollectable> m_obCollectables = new ArrayList<>();

	/**
	 * A fixed pool reused by every burst.
	 */
	AmazeballsCollectableParticle[] m_obParticles = new AmazeballsCollectableParticle[12];

	SpriteBatch m_obBatch;
	Texture[] m_obTextures;
	BitmapFont m_obFont;
	Sound m_obCollectSound;
}
