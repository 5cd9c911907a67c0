import java.util.Hashtable;

/**
 * Trạng thái phím theo từng frame: đang giữ, vừa nhấn, vừa thả.
 * Mỗi mã phím được ánh xạ thành một bit.
 */
public final class KeyState {

    private static int pressedThisFrame;
    private static int held;
    private static int releasedSinceEndFrame;
    /** Các phím đã thả chờ xóa ở cuối frame. */
    private static int releasedPending;

    static {
        new Hashtable();
    }

    public static void press(int keyCode) {
        int bit = keyToBit(keyCode);
        // A repeated press of a key already held is ignored, so its pressed bit is set only on the
        // first down.
        if ((held & bit) == 0) {
            pressedThisFrame |= bit;
            held |= bit;
        }
    }

    public static void release(int keyCode) {
        int bit = keyToBit(keyCode);
        // The held bit is cleared at once, and the pending bit lets wasReleased report it until
        // endFrame.
        if ((held & bit) != 0) {
            held &= ~bit;
            releasedPending |= bit;
            releasedSinceEndFrame |= bit;
        }
    }

    /** Gọi cuối mỗi frame để xóa trạng thái "vừa nhấn" (wasPressed chỉ true một frame). */
    public static void endFrame() {
        // A key released and then pressed again in the same frame stays held.
        held &= ~releasedPending | pressedThisFrame;
        pressedThisFrame = 0;
        releasedPending = 0;
        releasedSinceEndFrame = 0;
    }

    /** Reset toàn bộ. */
    public static void reset() {
        pressedThisFrame = 0;
        held = 0;
        releasedPending = 0;
        releasedSinceEndFrame = 0;
    }

    /** Có phím mới vừa nhấn trong frame này. */
    public static boolean hasPressedThisFrame() {
        return pressedThisFrame != 0;
    }

    /** Không có phím nào đang giữ. */
    public static boolean isIdle() {
        return held == 0;
    }

    /** Phím vừa nhấn trong frame này (true đúng 1 frame). */
    public static boolean wasPressed(int keyMask) {
        return (pressedThisFrame & keyMask) != 0;
    }

    /** Phím đang giữ. */
    public static boolean isHeld(int keyMask) {
        return (held & keyMask) != 0;
    }

    /** Phím vừa thả trong frame này. */
    public static boolean wasReleased(int keyMask) {
        return (releasedPending & keyMask) != 0;
    }

    private static int keyToBit(int keyCode) {
        // Arrow codes and their matching digits share a bit, e.g. -1 and 50 both give 1024.
        // Unknown codes give 0 and change nothing.
        switch (keyCode) {
            case -7: return 256;
            case -6: return 128;
            case -5:
            case 53:  return 512;
            case -4:
            case 54:  return 4096;
            case -3:
            case 52:  return 2048;
            case -2:
            case 56:  return 8192;
            case -1:
            case 50:  return 1024;
            case 35:  return 64;
            case 42:  return 32;
            case 48:
                return 1;
            case 49:
                return 2;
            case 51:
                return 4;
            case 55:
                return 8;
            case 57:
                return 16;
            default: return 0;
        }
    }
}
