package app.core;

import java.util.List;

class RangeMappingTable extends BasePacket {

    private int platformId;
    private int startCode;
    private int endCode;
    private int[] codes;
    private int[] glyphIndices;

    /**
     * Each element must be both a GlyphEntry and a GlyphRef; an empty list fails at get(0). The
     * end code assumes consecutive codes: start 32 with 5 entries gives 36.
     */
    public RangeMappingTable(List glyphMap) {
        super(PacketType.RANGE_MAPPING);
        platformId = ((GlyphEntry)glyphMap.get(0)).getPlatformId();
        //set start code on first code in list (assumes list is ordered)
        startCode = ((GlyphEntry)glyphMap.get(0)).getStartCode();
        //encoding end code (assumes list is ordered)
        endCode = startCode+glyphMap.size() -1;
        codes = new int[glyphMap.size()];
        glyphIndices = new int[glyphMap.size()];
        for(int i=0;i<glyphMap.size();i++) {
            codes[i] = (int)((GlyphEntry)glyphMap.get(i)).getCodeValue();
            glyphIndices[i] =((GlyphRef)glyphMap.get(i)).getGlyphIndex();
        }
    }

    @Override
    public byte[] getPayload() {

        //4 bytes header + 2 bytes end code + 6 bytes per codepoint
        byte b[] = new byte[6+codes.length*6];
        ByteUtils.writeShort(platformId,b,0);
        ByteUtils.writeShort(startCode,b,2);
        int codePos = 4;
        for(int i=0;i<codes.length;i++) {

         //store glyph index
            ByteUtils.writeShort(glyphIndices[i],b, codePos);

            //codepoint shifted left by 2 with flag bit 0x02
            int v = (codes[i] << 2)|0x02;

            //place codepoint
            ByteUtils.writeInt(v,b, codePos +2);

            //increase data pointer
            codePos+=6;
        }
        ByteUtils.writeShort(endCode,b,codePos);
        return b;
    }

}
