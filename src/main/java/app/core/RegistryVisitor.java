package app.core;

import core.RegistryEntry;

/** Hears from Google Play billing: a purchase made, a purchase failed (the entry may be null), the items owned. */
public interface RegistryVisitor {
	/**
	 * An implementation must allow a null entry, since a failed purchase may pass none.
	 */
	void visitEntry(StatusResponse result, RegistryEntry entry);

	void leaveEntry(StatusResponse result, RegistryEntry entry);

	void visitRegistry(StatusResponse result, Registry registry);
}
