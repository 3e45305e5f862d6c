package app.common2;

import java.util.ArrayList;

public class AssetPaths {

    /**
     * The trailing slash matters because the paths below append "localRes/..." directly, so
     * GALLERY_DEMO1_PATH becomes "egm/localRes/gallery_demo1.png". Dropping the slash would give
     * "egmlocalRes/...".
     */
    public static final String BASE_DIR = "egm/";
    /**
     * The reference is not final and the list is mutable, so any caller can add, remove or replace
     * entries for the whole process, with no synchronization. It holds 153 entries once the static
     * block below has run.
     */
    public static ArrayList<String> ASSET_LIST = new ArrayList<>();
    static {
        // This runs once, when the class is initialized, before any outside code can read
        // ASSET_LIST. Static initializers run in textual order, so the block must stay below the
        // field declaration that creates the list.
        ASSET_LIST.add("assets_android://egm/imageeffect/0x05000000000001E3.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x030000000000019E.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x0400600000011094.xyt");
        // This is the only entry in the face subfolder. FACE_ASSET repeats the same string.
        ASSET_LIST.add("assets_android://egm/face/0x0400000000000285.xyt");
        // This entry and the next appear in the opposite order from the named constants: this one
        // equals IMAGE_EFFECT_5 and the next equals IMAGE_EFFECT_4.
        ASSET_LIST.add("assets_android://egm/imageeffect/0x0500000000000BE7.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000007CF.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x0400000000000000.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E0.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E1.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E2.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E3.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E4.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E5.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E6.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E7.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E8.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000E9.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000EA.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000EB.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000000EC.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001A.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001B.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001C.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001D.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001E.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x040000000010001F.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x0400000000100020.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4400000000180001.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000001.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000002.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000003.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000004.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000005.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000008.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000009.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000A.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000B.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000080001.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000C.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000D.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000E.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B0000000000000F.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000010.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B00000000000014.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x4B000000000F000B.xyt");
        ASSET_LIST.add("assets_android://egm/imageeffect/0x04000000000001DA.xyt");
        // The theme group follows the imageeffect entries. List order is insertion order, not
        // sorted by name.
        ASSET_LIST.add("assets_android://egm/theme/0x0100000000000000.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x010000000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x0100030000000073.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x028100000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x028200000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4300000000000055.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x448000000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x448100000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4481000000000073.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4482000000000073.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x498100000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x498200000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4982000000000073.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x498300000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4983000000000073.xyt");
        ASSET_LIST.add("assets_android://egm/theme/0x4A00000000000083.xyt");
        // The defaultmusic folder has two entries.
        ASSET_LIST.add("assets_android://egm/defaultmusic/0x0700000000000057.xyt");
        ASSET_LIST.add("assets_android://egm/defaultmusic/0x0700000000000070.xyt");
        // The specialfilter entries are not in numeric order. The last one added ends in 0001,
        // after 0007, 0002, 0003 and 0004.
        ASSET_LIST.add("assets_android://egm/specialfilter/0x0400000000500007.xyt");
        ASSET_LIST.add("assets_android://egm/specialfilter/0x0400000000500002.xyt");
        ASSET_LIST.add("assets_android://egm/specialfilter/0x0400000000500003.xyt");
        ASSET_LIST.add("assets_android://egm/specialfilter/0x0400000000500004.xyt");
        ASSET_LIST.add("assets_android://egm/specialfilter/0x0400000000500001.xyt");
        // The fx folder has four entries.
        ASSET_LIST.add("assets_android://egm/fx/0x06000000000000D9.xyt");
        ASSET_LIST.add("assets_android://egm/fx/0x06000000000000DA.xyt");
        ASSET_LIST.add("assets_android://egm/fx/0x0600000000000141.xyt");
        ASSET_LIST.add("assets_android://egm/fx/0x0600000000000145.xyt");
        // The bubbleframe folder appears in two runs with the animbubble entries between them.
        // Code that assumes each folder forms one block in the list would split this group.
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000AF.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B0.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B1.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B2.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B3.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B4.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B5.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B6.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B7.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B8.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000B9.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000000BA.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000133.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000134.xyt");
        // The animbubble entries run in a sequence from 0001 to 000A.
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080001.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080002.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080003.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080004.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080005.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080006.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080007.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080008.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x0900000000080009.xyt");
        ASSET_LIST.add("assets_android://egm/animbubble/0x090000000008000A.xyt");
        // This is the second bubbleframe run. It continues to the sticker group.
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x09000000000003E9.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000000.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000001.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028A.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028B.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028C.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028D.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028E.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x090000000000028F.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000280.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000281.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000282.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000283.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000284.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000285.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000286.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000287.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000288.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000289.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000290.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900000000000291.xyt");
        ASSET_LIST.add("assets_android://egm/bubbleframe/0x0900500000000001.xyt");
        // The sticker group's entries are not all in ascending order; 05F3 and 05F7 come before
        // 047D.
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000339.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000033A.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000033B.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000033C.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x05000000000005F3.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x05000000000005F7.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000047D.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000047E.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x050000000000047F.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000480.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000481.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000482.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000483.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000484.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000000485.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000300001.xyt");
        ASSET_LIST.add("assets_android://egm/sticker/0x0500000000300002.xyt");
        // Unlike every other group, these transition file names have no "0x" prefix. Anything that
        // builds or compares these paths must use the exact strings listed.
        ASSET_LIST.add("assets_android://egm/transition/0300000000000000.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000001.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000003.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000004.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000005.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000006.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000007.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000011.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000013.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000018.xyt");
        ASSET_LIST.add("assets_android://egm/transition/030000000000001C.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0300000000000034.xyt");
        ASSET_LIST.add("assets_android://egm/transition/030000000000003C.xyt");
        // These last four entries sit one level deeper, in a subfolder whose name does start with
        // "0x", beside the unprefixed transition files above.
        ASSET_LIST.add("assets_android://egm/transition/0x030000000000003C/0x4A0000000000005E.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0x030000000000003C/0x4A0000000000005F.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0x030000000000003C/0x4A00000000000060.xyt");
        ASSET_LIST.add("assets_android://egm/transition/0x030000000000003C/0x4A00000000000061.xyt");
    }


    /**
     * These are compile-time constants, so javac inlines their values into calling classes, and an
     * edit here reaches callers only when they are recompiled. Each one duplicates a list entry as
     * a separate literal, so changing one without the other makes them differ.
     */
    public static final String IMAGE_EFFECT_1 = "assets_android://egm/imageeffect/0x05000000000001E3.xyt";
    public static final String IMAGE_EFFECT_2 = "assets_android://egm/imageeffect/0x030000000000019E.xyt";
    public static final String IMAGE_EFFECT_3 = "assets_android://egm/imageeffect/0x0400600000011094.xyt";
    public static final String FACE_ASSET = "assets_android://egm/face/0x0400000000000285.xyt";
    public static final String IMAGE_EFFECT_4 = "assets_android://egm/imageeffect/0x04000000000007CF.xyt";
    public static final String IMAGE_EFFECT_5 = "assets_android://egm/imageeffect/0x0500000000000BE7.xyt";


    public static final String GALLERY_DEMO1_PATH = BASE_DIR + "localRes/gallery_demo1.png";
    public static final String GALLERY_DEMO2_PATH = BASE_DIR + "localRes/gallery_demo2.png";
    public static final String GALLERY_DEMO3_PATH = BASE_DIR + "localRes/gallery_demo3.png";

    /**
     * MESSAGE_UP_SOUND_NAME below repeats this path's last segment. Renaming the file means
     * updating both.
     */
    public static final String MESSAGE_UP_SOUND_PATH = BASE_DIR + "localRes/messageup.mp3";

    public static final String MESSAGE_UP_SOUND_NAME = "messageup.mp3";


    /**
     * AI_POINT_IMAGE_NAME is the last segment of this path and must be kept in step with it.
     */
    public static final String AI_POINT_IMAGE_PATH = BASE_DIR + "localRes/ai_point_image.png";

    public static final String AI_POINT_IMAGE_NAME = "ai_point_image.png";


    /**
     * These three names are the last segments of the GALLERY_DEMO paths above, in the same order.
     */
    public static final String GALLERY_DEMO1_NAME = "gallery_demo1.png";
    public static final String GALLERY_DEMO2_NAME = "gallery_demo2.png";
    public static final String GALLERY_DEMO3_NAME = "gallery_demo3.png";
}
