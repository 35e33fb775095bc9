/*
 * Declares, on top of Sheet, the operations a game world exposes: placing and resizing by int
 * coordinates, managing layers and objects by id, selecting items, moving a MoveMode target,
 * inserting and removing entities, switching state flags and effects, and sending title, artist
 * and payload strings. Callers must handle TooManyRowsException on update, setFlag, setSide,
 * removeEffect and setEnabled, and SheetWriteException on place, addEntity, addEntityAt and
 * addObject. No other method declares a checked exception.
 */
package app.core;

/**
 * World operations on entities, objects, layers and effects.
 */
public interface GameWorld extends Sheet {

  // Coordinate Management
  public void moveTo(int x, int y);
  public void setAt(int x, int y);
  /**
   * Unlike moveTo and setAt, update may throw TooManyRowsException.
   */
  public void update(int x, int y) throws TooManyRowsException;
  public void setSize(int size);
  public void resize(int width, int height);

  // Layer and Object Management
  public void addLayer(Layer layer);
  public void removeLayer(int id);
  public void clearLayer(int id);
  public void detachLayer(Layer layer);
  public Layer getLayer(int id);
  public GameObject[] getObjects();

  // Selection and Addressing
  public void select(int id);
  public void deselect(int id);
  public void setName(String name);
  /**
   * Placement and entity insertion declare SheetWriteException as their checked exception type.
   */
  public ItemPair place(int x, int y, int size, int layer) throws SheetWriteException;
  public void bindHandler(int x, int y, Handler handler);
  public Entity findEntity(int id, int state);
  public Entity findEntityByName(String name);

  // Target Operations
  public void attach(MoveMode pilot);
  /**
   * moveBy and moveAlong take double deltas while the coordinate methods above take int, so a
   * target's movement can be given in fractional amounts.
   */
  public void moveBy(MoveMode pilot, double deltaX, double deltaY);
  public void moveAlong(MoveMode pilot, MoveKind dir, double deltaX, double deltaY);

  // Entity Insertion
  public void addEntity(Entity entity) throws SheetWriteException;
  public void addEntityAt(Entity entity, int index, int attribute) throws SheetWriteException;
  public void addObject(GameObject object) throws SheetWriteException;
  /**
   * add and remove declare no checked exception, unlike addEntity and addObject; add accepts the
   * ItemPair type that place returns.
   */
  public void add(ItemPair data);
  public void remove(Entity entity);
  public void removeObject(GameObject object);

  // State and Environment
  public void setMode(int mode);
  public void setVisible(GameObject obj, boolean show);
  public void setPaused(boolean state);
  public void setLocked(boolean state);
  public void toggle(int id, int state, boolean flag);
  /**
   * toggle, setFlag and setSide share an int, int, boolean shape, but only setFlag and setSide
   * declare TooManyRowsException.
   */
  public void setFlag(int id, int flag, boolean value) throws TooManyRowsException;
  public void setSide(int side, int state, boolean value) throws TooManyRowsException;

  // Effects and Broadcasting
  public void addEffect(int id, CellView effect);
  public void removeEffect(int id, CellView effect) throws TooManyRowsException;
  public void setEnabled(int id, boolean enabled) throws TooManyRowsException;
  public void broadcast(String title, String artist, String payload);
  public void record(String title, String artist, String payload);

  // Metadata
  @Override
  public int getNumberOfImages();
}
