/*
 * Runnable that polls owner.d(owner.e), merges a non-null result into owner.e, may hand a new
 * BDLocation to owner.a, then reposts owner.m on owner.l after 450 ms.
 */
package com.baidu.location.indoor;

import com.baidu.location.BDLocation;

class LocationPollTask implements Runnable {

	final r owner;

	LocationPollTask(r parent) {
		owner = parent;
	}

	@Override
	public void run() {
		r.b polledFix = owner.d(owner.e);
		
		if ((polledFix != null) && (owner.a != null)) {
			owner.e = owner.e.b(polledFix);
			
			long now = System.currentTimeMillis();
			// A location is emitted only when b(2e-06) is false and more than owner.b ms have
			// passed since owner.j, which is stamped below on each emit.
			if (!polledFix.b(2e-06)
					&& (now - owner.j > owner.b)) {
				BDLocation location = new BDLocation(owner.c);
				location.setLatitude(owner.e.a);
				location.setLongitude(owner.e.b);
				owner.a.a(location);
				owner.j = now;
			}
		}
		
		// keep polling
		owner.l.postDelayed(owner.m, 450L);
	}

}
