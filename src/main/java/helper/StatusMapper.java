package helper;

/**
 * A question's stored status, its tally of right (+) and wrong (-) answers, to the answer icon's
 * state: -1 answered wrong, 0 not answered, 1 answered right.
 */
public class StatusMapper {

    public static int mapStatus(int status) {
        return Integer.signum(status);
    }
}
