/*
 * Twenty frame styles whose ordinal serves as a stored id; get(int) decodes an id by comparing it
 * with each constant's ordinal. Because ids are ordinals, inserting or reordering constants
 * changes what an existing id decodes to. A new constant also needs its own branch in get, or get
 * can never return it.
 */
package zendenex.karmous.quran.islamicdesing.arabicfont.constants;

public enum FrameType {
    BORDER, CLASSIC, CAPTURE,TOP_RECT,BOTTOM_RECT,BOTTOM_TOP_RECT,RIGHT_RECT,LEFT_RECT,RIGHT_LEFT_RECT,
    CAPTURE_LINE,BORDER_BOOBK_PATH,BORDER_CAPTURE_CIRCLE,CAPTURE_LINE_HAND,
    BORDER_CIRCLE_TOP_BOTTOM,BORDER_CIRCLE_LEFT_RIGHT,BORDER_CIRCLE_SPLIT,BORDER_RECT_SPLIT,
    BORDER_RECT_SPLIT_TOP_BOTTOM,BORDER_RECT_SPLIT_LEFT_RIGHT,OUTLINE;

   /**
    * Every constant has a branch, so get(id) matches values()[id] for 0 to 19; for example, get(9)
    * is CAPTURE_LINE. Negative ids and anything above 19 return null, which callers must check
    * before use.
    */
   public static FrameType get(int id) {
        if (id == CAPTURE_LINE.ordinal())
            return CAPTURE_LINE;
        else if (id == BORDER_BOOBK_PATH.ordinal())
            return BORDER_BOOBK_PATH;
        else if (id == BORDER_CAPTURE_CIRCLE.ordinal())
            return BORDER_CAPTURE_CIRCLE;
       else if (id == CAPTURE_LINE_HAND.ordinal())
           return CAPTURE_LINE_HAND;
       else if (id == BORDER_CIRCLE_TOP_BOTTOM.ordinal())
           return BORDER_CIRCLE_TOP_BOTTOM;
       else if (id == BORDER_CIRCLE_LEFT_RIGHT.ordinal())
           return BORDER_CIRCLE_LEFT_RIGHT;
       else if (id == BORDER_CIRCLE_SPLIT.ordinal())
           return BORDER_CIRCLE_SPLIT;
       else if (id == BORDER_RECT_SPLIT.ordinal())
           return BORDER_RECT_SPLIT;
       else if (id == BORDER_RECT_SPLIT_TOP_BOTTOM.ordinal())
           return BORDER_RECT_SPLIT_TOP_BOTTOM;
       else if (id == BORDER_RECT_SPLIT_LEFT_RIGHT.ordinal())
           return BORDER_RECT_SPLIT_LEFT_RIGHT;
       else if (id == OUTLINE.ordinal())
           return OUTLINE;
        else if (id == BORDER.ordinal())
            return BORDER;
        else if (id == TOP_RECT.ordinal())
            return TOP_RECT;
        else if (id == BOTTOM_RECT.ordinal())
            return BOTTOM_RECT;
        else if (id == BOTTOM_TOP_RECT.ordinal())
            return BOTTOM_TOP_RECT;
        else if (id == LEFT_RECT.ordinal())
            return LEFT_RECT;
        else if (id == RIGHT_RECT.ordinal())
            return RIGHT_RECT;
        else if (id == RIGHT_LEFT_RECT.ordinal())
            return RIGHT_LEFT_RECT;
        else if (id == CAPTURE.ordinal())
            return CAPTURE;
        else if (id == CLASSIC.ordinal())
            return CLASSIC;
        else
            return null;
    }

}
