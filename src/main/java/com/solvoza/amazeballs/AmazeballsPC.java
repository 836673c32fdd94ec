/*
 * Launches the game on desktop through JOGL in an 800x480 window.
 */
package com.solvoza.amazeballs;

import com.badlogic.gdx.backends.jogl.JoglApplication;

public class AmazeballsPC {
	public static void main(String[] args) {
		new JoglApplication(new AmazeballsApplication(), "Amazeballs", 800, 480, false);
	}
}
