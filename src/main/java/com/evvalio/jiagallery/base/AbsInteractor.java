/*
 * Empty abstract base that implements IInteractor with no members.
 */
package com.evvalio.jiagallery.base;

import com.evvalio.jiagallery.base.core.IInteractor;

public abstract class AbsInteractor implements IInteractor {
}
