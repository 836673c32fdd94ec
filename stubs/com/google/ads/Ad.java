// Stand-in: the old AdMob SDK is not served.
package com.google.ads;

public interface Ad
{
}
