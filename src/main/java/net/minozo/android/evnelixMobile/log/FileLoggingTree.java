/*
 * Forwards Timber log calls to an SLF4J logger as "tag: message". VERBOSE calls are dropped, and
 * the Throwable argument is never passed on.
 */
package net.minozo.android.evnelixMobile.log;

import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {
	static Logger mLogger = LoggerFactory.getLogger(FileLoggingTree.class);
	
	
	@Override
	protected void log(int priority, String tag, String message,
			Throwable t) {
		if (priority == Log.VERBOSE) {
			return;
		}
		
		StringBuilder appLog = new StringBuilder()
			.append(tag)
			.append(": ")
			.append(message);
		
		switch (priority) {
		case Log.DEBUG:
			mLogger.debug(appLog.toString());
			break;
		case Log.INFO:
			mLogger.info(appLog.toString());
			break;
		case Log.WARN:
			mLogger.warn(appLog.toString());
			break;
		case Log.ERROR:
			mLogger.error(appLog.toString());
			break;
		// ASSERT and any other priority are dropped without output.
		default:
			break;
		}
	}
}
