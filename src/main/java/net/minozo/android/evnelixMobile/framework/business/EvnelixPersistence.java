/*
 * Keeps all repository entries in one serialized Hashtable in a private application file. The
 * static synchronized methods stop reads and writes from worker threads interleaving.
 * setPersistentStore loads the table into cacheTable, adds the entry and rewrites the whole file
 * on each call. getPersistentStore answers from cacheTable once it is loaded and from the file
 * before that. clearApplicationData writes an empty table and drops the in-memory copy, so the
 * next access reads the file again.
 */
package net.minozo.android.evnelixMobile.framework.business;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Hashtable;

/**
 * This class handles persistent local storage for repository data.
 */
public final class EvnelixPersistence {
	private static final String FILE_NAME = "evnelix.dat";
	/**
	 * Null until a setPersistentStore call reads the file successfully, and set back to null by
	 * clearApplicationData.
	 */
	private static Hashtable<Serializable, Serializable> cacheTable;

	private EvnelixPersistence() {
	}

	public synchronized static void setPersistentStore(Context context,
			Serializable key, Serializable data)
			throws EvnelixPersistenceException {
		Hashtable<Serializable, Serializable> table;
		if (cacheTable == null) {
			try {
				final FileInputStream fis = context.openFileInput(FILE_NAME);
				try {
					final ObjectInputStream is = new ObjectInputStream(fis);
					try {
						final Object obj = is.readObject();
						// A file that holds anything but a Hashtable is replaced by an empty
						// table, and its old content is lost when the file is rewritten below.
						if (obj instanceof Hashtable<?, ?>)
							cacheTable = (Hashtable<Serializable, Serializable>) obj;
						else
							cacheTable = new Hashtable<Serializable, Serializable>();
						table = cacheTable;
					} finally {
						is.close();
					}
				} finally {
					fis.close();
				}
			} catch (final FileNotFoundException e) {
				// a fresh table is written below but not kept as cache
				table = new Hashtable<Serializable, Serializable>();
			} catch (final StreamCorruptedException e) {
				// An unreadable file is treated as empty, and the write below overwrites it with a
				// table that holds only the new entry.
				table = new Hashtable<Serializable, Serializable>();
			} catch (final IOException e) {
				table = new Hashtable<Serializable, Serializable>();
			} catch (final ClassNotFoundException e) {
				table = new Hashtable<Serializable, Serializable>();
			}

		} else
			table = cacheTable;
		// Hashtable rejects null keys and values with NullPointerException, so both must be
		// non-null.
		table.put(key, data);
		try {
			final FileOutputStream fos = context.openFileOutput(FILE_NAME,
					Context.MODE_PRIVATE);
			try {
				final ObjectOutputStream os = new ObjectOutputStream(fos);
				try {
					// The entire table is written on every call, so the cost of a write grows with
					// the number of stored entries.
					os.writeObject(table);
				} finally {
					os.close();
				}
			} finally {
				fos.close();
			}
		} catch (final FileNotFoundException e) {
			throw new EvnelixPersistenceException(e.getMessage());
		} catch (final IOException e) {
			throw new EvnelixPersistenceException(e.getMessage());
		}
	}

	public synchronized static Serializable getPersistentStore(
			Context context, Serializable key)
			throws EvnelixPersistenceException {
		// This path does not fill cacheTable, so reads keep going to the file until a write has
		// loaded the table.
		if (cacheTable == null) {
			try {
				final FileInputStream fis = context.openFileInput(FILE_NAME);
				try {
					final ObjectInputStream is = new ObjectInputStream(fis);
					try {
						final Object obj = is.readObject();
						if (obj instanceof Hashtable<?, ?>) {
							final Hashtable<Serializable, Serializable> table = (Hashtable<Serializable, Serializable>) obj;
							// An unknown key yields null rather than an exception.
							return table.get(key);
						}
						throw new EvnelixPersistenceException("No such key");
					} finally {
						is.close();
					}
				} finally {
					fis.close();
				}
			} catch (final FileNotFoundException e) {
				// A missing file, as before the first write, surfaces as
				// EvnelixPersistenceException.
				throw new EvnelixPersistenceException(e.getMessage());
			} catch (final StreamCorruptedException e) {
				throw new EvnelixPersistenceException(e.getMessage());
			} catch (final IOException e) {
				throw new EvnelixPersistenceException(e.getMessage());
			} catch (final ClassNotFoundException e) {
				throw new EvnelixPersistenceException(e.getMessage());
			}
		}
		return cacheTable.get(key);
	}

	public synchronized static void clearApplicationData(Context context)
			throws EvnelixPersistenceException {
		try {
			final FileOutputStream fos = context.openFileOutput(FILE_NAME,
					Context.MODE_PRIVATE);
			try {
				final ObjectOutputStream os = new ObjectOutputStream(fos);
				try {
					os.writeObject(new Hashtable<Serializable, Serializable>());
					// Reached only after the empty table is written, so a failed write leaves the
					// in-memory table unchanged.
					if (cacheTable != null)
						cacheTable.clear();
					cacheTable = null;
				} finally {
					os.close();
				}
			} finally {
				fos.close();
			}
		} catch (final FileNotFoundException e) {
			throw new EvnelixPersistenceException(e.getMessage());
		} catch (final IOException e) {
			throw new EvnelixPersistenceException(e.getMessage());
		}
	}
}
