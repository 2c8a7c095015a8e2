/*
 * Lets a form report whether its current input is acceptable.
 */
package com.evvalio.jiagallery.login2;

public interface Validatable {

    boolean validate();
}
