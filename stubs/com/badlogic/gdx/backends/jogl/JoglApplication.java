// Stand-in: libgdx's old JOGL backend is not served. An LWJGL 3 window instead.
package com.badlogic.gdx.backends.jogl;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.lwjgl3.*;

public class JoglApplication
{
	public JoglApplication(ApplicationListener listener, String title, int width, int height, boolean useGL20)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(title);
		config.setWindowedMode(width, height);
		new Lwjgl3Application(listener, config);
	}
}
