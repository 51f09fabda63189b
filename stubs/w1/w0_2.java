// Stand-in for the ads SDK's logger; logs through java.util.logging.
package w1;

import java.util.logging.Logger;

public final class w0_2 {
    public static void k(String message) {
        Logger.getLogger("Ads").info(message);
    }
}
