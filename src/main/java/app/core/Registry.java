package app.core;

/** The items owned on Google Play billing, as RegistryVisitor.visitRegistry gets them. */
public class Registry {
}
