package com.yq.adt.impl;

import com.yq.adt.ADRunnable;

/**
 * Base of the ad implementations (the network placements and the app's own operator ads): an
 * ADRunnable that keeps the callback it reports to.
 */
public abstract class ADBaseImpl extends ADRunnable {
}
