package com.evvalio.jiagallery.base.core;

/**
 * Marker for the app's interactors (the classes that send the requests of a screen).
 */
public interface IInteractor {
}
