package obvatia.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reports failures; neither method throws, so the caller goes on.
 */
public class ExceptionHandler {
    private static final Logger LOGGER = Logger.getLogger(ExceptionHandler.class.getName());

    public static void handle(Exception ex) {
        LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
    }

    public static void handleWithLogOnly(Exception ex, String message) {
        LOGGER.log(Level.WARNING, message, ex);
    }
}
