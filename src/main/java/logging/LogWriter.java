/*
 * Eagerly built singleton around one java.util.logging Logger named ComprehensiveMedicinePharmacy;
 * info logs at INFO level, so that logger's level and handlers decide what is printed.
 */
package logging;

import java.util.logging.Logger;

/**
 * The one shared log of the library pieces, written through java.util.logging.
 */
public class LogWriter {

    private static final LogWriter INSTANCE = new LogWriter();

    private final Logger logger = Logger.getLogger("ComprehensiveMedicinePharmacy");

    private LogWriter() {
    }

    public static LogWriter getInstance() {
        return INSTANCE;
    }

    public void info(String message) {
        logger.info(message);
    }
}
