package app.core;

/**
 * Read-only view of a venue's details.
 */
public interface VenueInfo {

  boolean isFavorite();
  PhotoSet getPhotos();
  String getAddress();
  int getCapacity();
  boolean isOpen();
  VariantKind getHours();
  int getPriceLevel();
  GeoPoint getLocation();

}
