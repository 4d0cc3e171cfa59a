package helper;

/**
 * A question's stored status to the answer icon's state: below 0 gives -1 (answered wrong), 0 gives
 * 0 (not answered), above 0 gives 1 (answered right).
 */
public class StatusMapper {

    public static int mapStatus(int status) {
        return Integer.signum(status);
    }
}
