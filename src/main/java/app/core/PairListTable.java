package app.core;

import java.util.ArrayList;

//stores a list of item pairs: a 2-byte count followed by 8 bytes per pair
public class PairListTable extends BasePacket {

    /**
     * Must hold only ItemPair elements, or the cast in getPayload fails.
     */
    private ArrayList pairs;

    protected PairListTable(ArrayList kerningPairs) {
        super(PacketType.PAIR_LIST);
        pairs = kerningPairs;
    }

    @Override
    public byte[] getPayload() {
        // Example: 3 pairs give 3*8+2 = 26 bytes. Each pair holds ids at +0 and +2 and values at
        // +4 and +6.
        byte[] b = new byte[pairs.size()*8+2];
        int pos = 2;
        ByteUtils.writeShort(pairs.size(),b,0);
        for(int p=0;p<pairs.size();p++) {
            ItemPair pair = (ItemPair)pairs.get(p);
            BaseItem first = pair.getFirst();
            BaseItem second = pair.getSecond();
            //first item ref
            ByteUtils.writeShort(first.getRow(),b,pos);
            //second item ref
            ByteUtils.writeShort(second.getRow(),b,pos+2);
            ByteUtils.writeShort(first.getColumn(),b,pos+4);
            ByteUtils.writeShort(second.getColumn(),b,pos+6);
            pos+=8;
        }
        return b;
    }
}
