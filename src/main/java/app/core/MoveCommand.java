/*
 * Builds a MOVE packet whose 34-byte payload comes from fields copied out of a SheetSettings
 * header in the constructor. The setters can change mode, direction, position and kind before
 * getPayload is called. Each getPayload call writes a new buffer from the current field values.
 */
package app.core;

class MoveCommand extends BasePacket {

  Logger log = Logger.getLogger(MoveCommand.class);

  private  InstancePair direction;

  private byte[] buffer;
  private double  posX, posY;
  private int kind,width, height, offsetX, offsetY, count, level, timeout;
  private MoveMode mode;
  private boolean ready;

  
  public MoveCommand(SheetSettings header) {
    super(PacketType.MOVE);
    mode = header.getMode();
    direction = header.getDirection();
    posX = header.getPosX();
    posY = header.getPosY();
    kind = header.getKind().getCode();
    width = header.getWidth();
    height = header.getHeight();
    offsetX = header.getOffsetX();
    offsetY = header.getOffsetY();
    count = header.getCount();
    level = header.getLevel();
    timeout = header.getTimeout();
    ready = true;
  }
  public void setMode(MoveMode mode) {
    this.mode = mode;
  }

  
  public void setDirection(InstancePair direction) {
    this.direction = direction;
  }
  public void setPosition(double posX, double posY) {
    this.posX = posX;
    this.posY = posY;
  }
  
  
  /**
   * Keeps only the numeric code, just as the constructor does.
   */
  public void setKind(MoveKind kind) {
    this.kind = kind.getCode();
   
  }
 
  
  @Override
  public byte[] getPayload() {
    // Layout: shorts at 0 kind, 2 level, 4 count, 6 offsetX, 8 offsetY, 10 flags, 12 width and 14
    // height; doubles at 16 posX and 24 posY; short timeout at 32.
    buffer = new byte[34];

    ByteUtils.writeShort(kind, buffer, 0);
    ByteUtils.writeShort(level, buffer, 2);
    ByteUtils.writeShort(count, buffer, 4);
    ByteUtils.writeShort(offsetX, buffer, 6);
    ByteUtils.writeShort(offsetY, buffer, 8);

    // Flag bits are 1 for SECOND direction, 2 for ACTIVE mode, 4 when not ready and 0x80 for a
    // nonzero count; SECOND, ACTIVE and count 3 give 0x83.
    int flags = 0;
    if ((direction) == InstancePair.SECOND) {
      flags |= 1;
    }
    if (mode == MoveMode.ACTIVE) {
      flags |= 2; 
    }
    
    if (count != 0) {
      flags |= 0x80;
    }
    
    if (!ready) {
      flags |= 4;
    }
    ByteUtils.writeShort(flags, buffer, 10);
    ByteUtils.writeShort(width, buffer, 12);
    ByteUtils.writeShort(height, buffer, 14);
    ByteUtils.writeDouble(posX, buffer, 16);
    ByteUtils.writeDouble(posY, buffer, 24);
    ByteUtils.writeShort(timeout, buffer, 32);

    return buffer;
  }

}
