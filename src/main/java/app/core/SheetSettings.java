/*
 * Offers a sheet's page setup and view settings through getters only. This is what
 * Sheet.getSettings returns.
 */
package app.core;

/**
 * The page setup and view settings of a sheet.
 */
public interface SheetSettings {
	MoveMode getMode();
	InstancePair getDirection();
	double getPosX();
	double getPosY();
	MoveKind getKind();
	int getWidth();
	int getHeight();
	int getOffsetX();
	int getOffsetY();
	int getCount();
	int getLevel();
	int getTimeout();
	boolean showsGridLines();
	boolean showsZeroValues();
	int getHorizontalSplit();
	int getVerticalSplit();
	boolean isSelected();
	boolean isPageBreakPreview();
	int getPreviewZoom();
	int getNormalZoom();
}
