/**
 * Checks of the protocol: a false condition throws with its message.
 */
class Assert {
    static void notFalse(boolean cond, String msg) {
        if (!cond)
            throw new IllegalStateException(msg);
    }
}
