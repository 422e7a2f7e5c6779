package app.chat;

/** Which corners of an image are rounded, clockwise from the top left. */
public class CornerFlags {
    public final boolean topLeft;
    public final boolean topRight;
    public final boolean bottomRight;
    public final boolean bottomLeft;

    public CornerFlags(boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    public boolean isAllRounded() {
        return topLeft && topRight && bottomRight && bottomLeft;
    }

    /** The four flags as the bits of a number, top left the highest. */
    public int hashValue() {
        return (topLeft ? 8 : 0) | (topRight ? 4 : 0) | (bottomRight ? 2 : 0) | (bottomLeft ? 1 : 0);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerFlags && ((CornerFlags) o).hashValue() == hashValue();
    }

    @Override
    public int hashCode() {
        return hashValue();
    }

    @Override
    public String toString() {
        return "CornerFlags" + hashValue();
    }
}
