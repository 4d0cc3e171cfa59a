package e5;

/**
 * Null check that hands its argument back.
 */
public final class q_2 {

    private q_2() {
    }

    public static <T> T j(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

}
