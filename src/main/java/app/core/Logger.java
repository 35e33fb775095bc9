package app.core;

/**
 * Logging for the workbook classes, through the spreadsheet library's logger.
 */
final class Logger {

	private final jxl.common.Logger logger;

	private Logger(jxl.common.Logger logger) {
		this.logger = logger;
	}

	static Logger getLogger(Class<?> c) {
		// Each call wraps a new library logger for class c.
		return new Logger(jxl.common.Logger.getLogger(c));
	}

	void error(Object message, Throwable t) {
		logger.error(message, t);
	}
}
