/*
 * Formats Logback events for a log file and builds the file's header. The header lists
 * manufacturer, model, OS release and app version, each followed by "; ", plus screen width and
 * height when a WindowManager is available. Each event becomes one line of the form "<timestamp>
 * LEVEL [thread] message", ended by the platform line separator.
 */
package net.minozo.android.evnelixMobile.log;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.CoreConstants;
import ch.qos.logback.core.LayoutBase;

import java.util.Date;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.framework.util.system.SystemUtil;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;

public class LoggingLayout extends LayoutBase<ILoggingEvent> {
	
	@Override
	public String getFileHeader() {
		StringBuilder result = new StringBuilder();

		result.append("Manifacturer: ");
		result.append(Build.MANUFACTURER);
		result.append("; ");

		result.append("Model: ");
		result.append(Build.MODEL);
		result.append("; ");

		result.append("Version: ");
		result.append(Build.VERSION.RELEASE);
		result.append("; ");

		result.append("App Version: ");
		result.append(SystemUtil.getVersion(EvnelixMobileApplication.getContext()));
		result.append("; ");

		// The application's static context is used because a layout has no context of its own.
		WindowManager wm = (WindowManager) EvnelixMobileApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		if (wm != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			// The sizes are the default display's metrics in pixels, read at the moment the header
			// is built.
			wm.getDefaultDisplay().getMetrics(metrics);
			int height = metrics.heightPixels;
			int width = metrics.widthPixels;

			result.append("Screen Width: ");
			result.append(width);
			result.append("; ");

			result.append("Screen Height: ");
			result.append(height);
			result.append("; ");
		}

		return result.toString();
	}
	
	@Override
	public String doLayout(ILoggingEvent event) {
		// 128 is only the starting capacity; the buffer grows for longer messages.
		StringBuffer sbuf = new StringBuffer(128);
		
		sbuf.append(getFormattedTimestamp(event.getTimeStamp()));
		sbuf.append(" ");
		sbuf.append(event.getLevel());
		sbuf.append(" [");
		sbuf.append(event.getThreadName());
		sbuf.append("] ");
		// getFormattedMessage has its arguments already filled into the pattern.
		sbuf.append(event.getFormattedMessage());
		sbuf.append(CoreConstants.LINE_SEPARATOR);
		return sbuf.toString();
	}
	
	private String getFormattedTimestamp(long timeStamp) {
		Date date = new Date(timeStamp);
		// The pattern stops at seconds, so two events in the same second get the same timestamp.
		String result = FormatUtil.simpleDateFormatGMT("yyyy-MM-dd'T'HH:mm:ss", date);
		return result;
	}
}
