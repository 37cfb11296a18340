/*
 * Saves an expense task to a private "expense" app directory as an XML file, with an optional JPEG
 * picture, and also appends the marshalled task to the "pending" receipts list. Both file names
 * carry the same timestamp, taken to the second, so a task file and its picture pair up by name.
 * getExpenseTaskFile later picks one stored task file, and getExpenseTask reads it back into an
 * ExpenseTask. Both saveExpenseTask and getExpenseTask synchronize on the class.
 */
package net.minozo.android.evnelixMobile.business.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.graphics.GraphicsUtil;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;
import net.minozo.android.evnelixMobile.gui.screen.expense.ReceiptsHistoryActivity;

import org.w3c.dom.Document;

/**
 * Class for Expense information operations.
 *
 */
public final class ExpenseUtil {

	private static final String EXPENSE_DIR = "expense";
	private static final String EXP_TASK = "exp_task_";
	private static final String EXP_PICT = "exp_pict_";
	
	private ExpenseUtil()
	{
	}
	
	/**
	 * Store a new expense task in a file.
	 *
	 * The file names are built from the current time (to the second), so calls are synchronized.
	 * The task is added to the pending receipts before the picture and the task file are written.
	 *
	 * @param context
	 * @param expenseTask
	 * @param picture
	 */
	public static synchronized void saveExpenseTask(Context context, ExpenseTask expenseTask, Bitmap picture) {

		String fileTimeExt = getFileTimeExt();
		File exportDir = context.getDir(EXPENSE_DIR, Context.MODE_PRIVATE);
		String expenseTaskFile = exportDir.getAbsolutePath() + File.separator + EXP_TASK + fileTimeExt + ".xml";
		String pictureFile = exportDir.getAbsolutePath() + File.separator + EXP_PICT + fileTimeExt + ".jpg";
		
		// The picture path is set before either marshal call, so both the pending entry and the
		// task file include it.
		if (picture != null) {
			expenseTask.setFileName(pictureFile);
		}

		ArrayList<String> newReceipts;

		// Because the pending list is saved first, its entry stays even when the file writes below
		// fail, since those errors are swallowed.
		newReceipts = ReceiptsHistoryActivity.getSavedReceiptsByType(context, "pending");
		newReceipts.add( expenseTask.marshal() );

		ReceiptsHistoryActivity.saveReceiptsByType(context, "pending", newReceipts);

		try {
			if (picture != null) {
				GraphicsUtil.saveJPEGFile(picture, pictureFile);
			}

			String xmlExpenseTask = expenseTask.marshal();

			// If marshalling returns null, no task file is written, although the picture may
			// already have been saved.
			if (xmlExpenseTask != null) {
				try {
					FileOutputStream outStream = new FileOutputStream(expenseTaskFile);
		    		outStream.write(xmlExpenseTask.getBytes());
		    		outStream.flush();
		    		outStream.close();
				} catch (FileNotFoundException fe) {
					// TODO error message
				} catch (IOException ie) {
					// TODO error message
				}
			}
		} catch (EvnelixException e) {
			// TODO error message
		}
	}

	private static String getFileTimeExt()
	{
		Calendar now = Calendar.getInstance();

		int year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
		int month = now.get(Calendar.MONTH) + 1;
		int days = now.get(Calendar.DAY_OF_MONTH);
		int hours = now.get(Calendar.HOUR_OF_DAY);
		int minutes = now.get(Calendar.MINUTE);
		int seconds = now.get(Calendar.SECOND);

		// Joins the year, month, day, hour, minute and second in that order, passing each field
		// after the year to formatNumber with width 2.
		String ext = year + FormatUtil.formatNumber(month, 2) 
						+ FormatUtil.formatNumber(days, 2)
						+ FormatUtil.formatNumber(hours, 2)
						+ FormatUtil.formatNumber(minutes, 2)
						+ FormatUtil.formatNumber(seconds, 2);

		return(ext);
	}
	
	public static String getExpenseTaskFile(Context context) {
		
		File expenseDirectory = context.getDir(EXPENSE_DIR, Context.MODE_PRIVATE);
		
		if (expenseDirectory.isDirectory()) {
			
			// File.list can return null, which is checked below.
			String[] files = expenseDirectory.list();
			
			if (files != null) {
				
				for (String file : files) {
					
					// Returns the first matching name in listing order, and that order is not
					// defined, so any stored task may come back; returns null if none matches.
					if (file.startsWith(EXP_TASK)) {
						return(expenseDirectory + File.separator + file);
					}
				}
			}
		}
		
		return(null);
	}

	public static synchronized ExpenseTask getExpenseTask(Context context, String expenseTaskFile) throws EvnelixException {

		ExpenseTask expenseTask;

		// Reads the whole file, parses it to a DOM document and unmarshals it; an EvnelixException
		// reaches the caller.
		String fileAsString = HTTPUtil.readFileAsString(expenseTaskFile);
		
		Document document = XMLUtil.parseString(fileAsString);

		expenseTask = ExpenseTask.unmarshal(document);
		
		return(expenseTask);
	}
}
