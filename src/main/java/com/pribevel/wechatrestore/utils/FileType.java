package com.pribevel.wechatrestore.utils;

/** File types known by their first bytes: a pattern over the hex of the file's head ('.' is any digit). */
public enum FileType {
    /**
     * values() order decides ties: the first pattern that matches wins.
     */
    JPEG("FFD8FF"),
    PNG("89504E47"),
    GIF("47494638"),
    TIFF("49492A00|4D4D002A"),
    BMP("424D"),
    DWG("41433130"),
    RTF("7B5C727466"),
    ZIP("504B0304"),
    RAR("52617221"),
    XLS_DOC("D0CF11E0"),
    PDF("255044462D"),
    /**
     * Each '.' stands for one hex digit, so eight dots skip four bytes before the part that tells
     * the type apart.
     */
    WAV("52494646........57415645"),
    AVI("52494646........41564920"),
    RAM("2E7261FD"),
    RM("2E524D46"),
    MOV("........(6D6F6F76|6D646174|6674797071742020)"),
    ASF("3026B2758E66CF11"),
    MID("4D546864"),
    AMR("2321414D52");

    private final String pattern;

    FileType(String pattern) {
        this.pattern = pattern;
    }

    /** The type whose pattern starts the given hex head, or null. */
    public static FileType fromHead(String hexHead) {
        for (FileType type : values()) {
            // The pattern is anchored at the start of the head; anything may follow. An empty head
            // matches nothing.
            if (hexHead.matches("(" + type.pattern + ").*")) {
                return type;
            }
        }
        return null;
    }
}
