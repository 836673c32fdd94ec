/*
 * Robolectric tests for the Android activity and the game logic. Two tests start the activity with
 * the ad flag set by reflection and check the libGDX listener and the ad view. The rest drive
 * AmazeballsApplication with no GL: SetUp gives file access, a mocked Input and no save, and
 * StartGame runs without create, so only Update, LoadLevel and CompleteLevel are called. Unstubbed
 * input returns false or 0, so the ball moves only where a test stubs tilt or keys.
 */
package com.solvoza.amazeballs;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import android.view.ViewGroup;

import com.badlogic.gdx.*;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;
import com.badlogic.gdx.math.Vector2;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The activity is instrumented so that its final AD_VERSION can be set. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = { "com.badlogic.gdx.backends.android", "com.solvoza.amazeballs.AmazeballsActivity" }, shadows = AmazeballsTest.ShadowAndroidGraphics.class)
public class AmazeballsTest
{
	/** Robolectric has no EGL: this stands in for the device's GPU. */
	@Implements(AndroidGraphics.class)
	public static class ShadowAndroidGraphics
	{
		@Implementation
		protected boolean checkGL20()
		{
			// Answers the backend's GL 2.0 check with true, so the activity starts without a real
			// GL context.
			return true;
		}
	}

	AmazeballsActivity StartActivity(boolean bAds)
	{
		ReflectionHelpers.setStaticField(AmazeballsActivity.class, "AD_VERSION", bAds);
		AmazeballsActivity obActivity = Robolectric.buildActivity(AmazeballsActivity.class).setup().get();
		assertTrue(obActivity.getApplicationListener() instanceof AmazeballsApplication);
		return obActivity;
	}

	@Test
	public void testAndroidStartHandsTheGameToLibgdx()
	{
		assertNull(StartActivity(false).adView);
	}

	@Test
	public void testAdVersionSharesTheLayoutAndLoadsAgainOnFailure()
	{
		AmazeballsActivity obActivity = StartActivity(true);
		// With ads on, the banner and the game view share one parent.
		assertEquals(2, ((ViewGroup) obActivity.adView.getParent()).getChildCount());
		obActivity.onFailedToReceiveAd(obActivity.adView, null);
		assertEquals(3, ShadowLog.getLogsForTag("AmazeballsAdMob").size());
	}

	AmazeballsApplication m_obGame;

	@Before
	public void SetUp()
	{
		// Desktop file access, so level files and the local save resolve off a device.
		Gdx.files = new Lwjgl3Files();
		Gdx.input = mock(Input.class);
		// With no save, each test starts fresh at level 0.
		Gdx.files.local(AmazeballsApplication.SAVE_FILE).delete();
		Start();
	}

	void Start()
	{
		m_obGame = new AmazeballsApplication();
		// create never runs here, so the sound is a mock that Update can play and tests can
		// verify.
		m_obGame.m_obCollectSound = mock(Sound.class);
		m_obGame.StartGame();
	}

	/** A moved ball's contacts begin a step later, so this takes two steps or more. */
	Vector2 MoveBall(float fX, float fY, float fSeconds)
	{
		m_obGame.m_Player.m_PhysicsBody.setTransform(fX, fY, 0.0f);
		// Steps of 1/60 s until fSeconds is covered: 0.02 s gives two steps, at 0 and about
		// 0.0167.
		for (float f = 0.0f; f < fSeconds; f += 1.0f / 60.0f)
		{
			m_obGame.Update(1.0f / 60.0f);
		}
		return m_obGame.m_Player.m_PhysicsBody.getPosition();
	}

	@Test
	public void testTiltRollsTheBallAndBlocksFollowTheirPaths()
	{
		m_obGame.LoadLevel(1);
		when(Gdx.input.getAccelerometerX()).thenReturn(-5.0f);
		// An upward pull of 5 for 0.5 s moves a ball from rest about 0.6, less damping, so y goes
		// from 2 to about 2.6.
		assertEquals(2.6f, MoveBall(2.0f, 2.0f, 0.5f).y, 0.1f);
		// by 12 s the first block has wrapped to (9, 2) and gone on 2; the second turned at its end
		MoveBall(2.0f, 10.0f, 11.5f);
		assertEquals(0.0f, m_obGame.m_obBlocks.get(0).m_PhysicsBody.getPosition().dst(11.0f, 2.0f), 0.2f);
		assertTrue(m_obGame.m_obBlocks.get(1).m_bReverse);
	}

	@Test
	public void testBallPassesThroughItsOwnColourOnly()
	{
		// level 0 has a red wall from x 9.5 to 10.5, and the ball starts blue
		when(Gdx.input.isKeyPressed(Input.Keys.RIGHT)).thenReturn(true);
		// The right key pulls at 10, and a ball of radius 0.4 stops against the wall's face at
		// 9.5, so its centre rests near 9.1.
		assertEquals(9.1f, MoveBall(3.0f, 6.0f, 3.0f).x, 0.1f);
		// One touch then none: the colour flips once to red and the red wall lets the ball
		// through.
		when(Gdx.input.justTouched()).thenReturn(true, false);
		assertTrue(MoveBall(9.0f, 6.0f, 3.0f).x > 10.5f);
	}

	@Test
	public void testDeathRestartsTheLevel()
	{
		m_obGame.LoadLevel(1);
		MoveBall(14.0f, 6.0f, 0.9f);
		assertTrue(m_obGame.m_Player.m_bDead);
		// The death time crosses 1 s, so the level reloads with the ball at its start (2, 2).
		assertEquals(new Vector2(2.0f, 2.0f), MoveBall(14.0f, 6.0f, 0.2f));
	}

	@Test
	public void testCollectingEverythingCompletesTheLevelAndItsSaveIsRead()
	{
		MoveBall(5.0f, 9.0f, 0.02f);
		// One collectable body is gone after the first pickup, and its burst is active.
		assertEquals(8, m_obGame.m_obWorld.getBodyCount());
		assertTrue(m_obGame.m_obParticles[0].m_bActive);
		when(Gdx.input.isKeyJustPressed(Input.Keys.M)).thenReturn(true, false);
		MoveBall(15.0f, 3.0f, 0.02f);
		// verify expects exactly one call: the first pickup played, while M turned audio off at
		// the start of the frame that made this one.
		verify(m_obGame.m_obCollectSound).play();
		// The last item completes level 0 and loads level 1.
		MoveBall(15.0f, 9.0f, 0.02f);
		assertEquals(1, m_obGame.m_iLevel);
		m_obGame.LoadLevel(0);
		// 9 s is slower than the record from six 1/60 s frames, about 0.1 s, so the earlier time
		// stays.
		m_obGame.m_fLevelTime = 9.0f;
		m_obGame.CompleteLevel();
		// A new game object reads the save from disk, so the checks below test what was persisted.
		Start();
		// a slower time is not kept
		assertEquals(0.1f, m_obGame.m_obGameState.m_levelcompletetimes[0], 0.001f);
		assertEquals(1, m_obGame.m_iLevel);
		assertFalse(m_obGame.m_obGameState.m_audioOn);
		// an unreadable save gives a fresh one
		Gdx.files.local(AmazeballsApplication.SAVE_FILE).writeString("?", false);
		Start();
		assertEquals(0, m_obGame.m_iLevel);
	}
}
