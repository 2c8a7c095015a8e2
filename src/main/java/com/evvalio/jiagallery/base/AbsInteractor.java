package com.evvalio.jiagallery.base;

import com.evvalio.jiagallery.base.core.IInteractor;

/**
 * Base of the app's interactors. The requests themselves go through JiaApplication's queue.
 */
public abstract class AbsInteractor implements IInteractor {
}
