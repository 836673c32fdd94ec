/*
 * Starts the libGDX game on Android, either directly as the whole screen or, when AD_VERSION is
 * true, inside a RelativeLayout that lays an AdMob banner over the game view. onCreate picks the
 * path. In the ad path it asks for a title-less full-screen window, builds the game view with
 * initializeForView, starts an ad load, then stacks the game view and banner and sets them as
 * content. The activity is its own AdListener: four callbacks only log under one tag, while a
 * failed load sends a new request.
 */
package com.solvoza.amazeballs;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AmazeballsActivity extends AndroidApplication implements AdListener
{
	/** When true the game is shown together with an ad banner */
	public static final Boolean AD_VERSION = false;

	/**
	 * Null unless onCreate took the ad branch; the listener callbacks are only registered on this
	 * view, so they run only once it exists.
	 */
	protected AdView adView = null;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(AD_VERSION == false)
        {
	        initialize(new AmazeballsApplication());
        }
        else
        {
	        // Create the layout
	        RelativeLayout layout = new RelativeLayout(this);

			// Make the game full-screen
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Clearing FLAG_FORCE_NOT_FULLSCREEN stops it from overriding the full-screen flag set
			// just above.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

	        // Create the libgdx View
	        View gameView = initializeForView(new AmazeballsApplication());

	        // Create the adView
	        adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");

	        // Add a listener
		    adView.setAdListener(this);

	        // Start loading the ad in the background
		    AdRequest request = new AdRequest();
		    // The ad request goes out before the views are added, so the ad can load while the
		    // layout is being built.
		    request.addTestDevice("YOUR_TEST_DEVICE_ID");
		    adView.loadAd(request);

	        // Add the libgdxview
	        layout.addView(gameView);

	        // Add the adView
	        RelativeLayout.LayoutParams adParams =
	            new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    							LayoutParams.WRAP_CONTENT);
	        // Pins the banner to the top-right corner; the game view was added first, so it is
	        // drawn beneath the banner.
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

	        layout.addView(adView, adParams);

	        // Show the layout
	        setContentView(layout);
        }
    }

    // Listener methods
    @Override
    public void onDismissScreen(Ad ad)
    {
    	Log.d("AmazeballsAdMob", "Ad Dismissed");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)
    {
    	Log.d("AmazeballsAdMob", "Failed to receive ad (" + error + ")");
		// Each failed load at once sends a fresh request with the same test device, so every
		// failure starts another attempt.
		AdRequest request = new AdRequest();
		request.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(request);
    }

    @Override
    public void onLeaveApplication(Ad ad)
    {
    	Log.d("AmazeballsAdMob", "Left application");
    }

    @Override
    public void onPresentScreen(Ad ad)
    {
    	Log.d("AmazeballsAdMob", "Ad Presented");
    }

    @Override
    public void onReceiveAd(Ad ad)
    {
    	Log.d("AmazeballsAdMob", "Ad Received Successfully");
    }
}
