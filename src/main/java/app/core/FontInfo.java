package app.core;

/**
 * Read-only view of a font's details.
 */
public interface FontInfo {

  boolean isItalic();
  PathType getUnderlineStyle();
  String getName();
  int getPointSize();
  boolean isStruckout();
  VariantKind getScriptStyle();
  int getBoldWeight();
  StyleColor getColour();

}
