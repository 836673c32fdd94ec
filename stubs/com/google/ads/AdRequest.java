// Stand-in: the old AdMob SDK is not served.
package com.google.ads;

public class AdRequest
{
	public enum ErrorCode
	{
	}

	public void addTestDevice(String device)
	{
	}
}
