// Stand-in for Facebook Audience Network's Ad: no ad server exists here, so no ad ever loads.
package com.facebook.ads;

public interface Ad {
	void destroy();
}
