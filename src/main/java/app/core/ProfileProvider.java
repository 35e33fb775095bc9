/*
 * A Responder that also exposes a single Profile.
 */
package app.core;

public interface ProfileProvider extends Responder {

    Profile getProfile();
}
