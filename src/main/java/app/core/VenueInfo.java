package app.core;

/**
 * Read-only view of a venue's details.
 */
public interface VenueInfo {

  boolean isFavorite();
  PathType getPhotos();
  String getAddress();
  int getCapacity();
  boolean isOpen();
  VariantKind getHours();
  int getPriceLevel();
  StyleColor getLocation();

}
