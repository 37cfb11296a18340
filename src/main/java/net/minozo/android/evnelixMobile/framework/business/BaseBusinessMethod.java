package net.minozo.android.evnelixMobile.framework.business;

import android.content.Context;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import net.minozo.android.evnelixMobile.business.SystemSettings;
import net.minozo.android.evnelixMobile.domain.repository.RepositoryData;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.RemoteApplication;
import net.minozo.android.evnelixMobile.framework.message.Message;
import net.minozo.android.evnelixMobile.framework.message.MessageQueue;
import net.minozo.android.evnelixMobile.framework.message.MessageType;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;

/**
 * Basic implemantation of an business method. This methods is responsible for simply
 * read and write the given repository object or new data (normally a xml Document).
 * this class has no knowledge of persistence kind of how it will be stored.
 * <p/>
 * <p>
 * This business method does not know if that is a local file name or a
 * web server url to retrieve the xml document but it knows that the data
 * will be interpreted as xml file.
 * </p>
 */

public abstract class BaseBusinessMethod {

    /**
     * Registry of the currently running business methods.
     */
    protected final static BaseBusinessMethodList methodList = new BaseBusinessMethodList();

    /**
     * The context under which the business task operates.
     */
    private final Context context;

	/**
	 * The transaction status object.
	 */
	private BusinessMethodTransaction transaction;
	
	/**
	 * These are set by perform before performTask runs, so subclasses can read them during the
	 * task.
	 */
	protected User performUser;
	protected Object performParam;

    /**
     * List of transaction senders currently execeuting this task.
     */
    protected final ArrayList<BusinessMethodExecutor> senderList;

	/**
	 * Default constructor, creates the transaction status object.
	 * 
	 * @param context context upon which the business method will operate
     * @param sender the object that is executing this business method
	 */
	public BaseBusinessMethod(Context context, BusinessMethodExecutor sender) {
		// The transaction is named after the concrete subclass.
		this.transaction = new BusinessMethodTransaction( getClass().getName() );
        this.senderList = new ArrayList<BusinessMethodExecutor>();
        this.context = context;

        if (sender != null) {
            this.senderList.add(sender);
        }
	}

    /**
     * Gets the context with which the business task executes.
     *
     * @return a reference to the Context with which the task executes
     */
    protected Context getContext() {
        return context;
    }

	/**
	 * Get the transaction status object.
	 * 
	 * @return the transaction status object
	 */
	public BusinessMethodTransaction getTransaction() {
		return this.transaction;
	}

	/**
	 * Perform the business method. This is the implementation for the particular business method.
     *
     * @param user the user object containing the user credentials 
	 * @param data data to be processed
     * @param forceRemote flag passed on from the caller
	 * @return result object depending on business method
	 * @throws EvnelixException 
	 */
	protected abstract Object performTask(User user, Object data, boolean forceRemote) throws EvnelixException;

	/**
	 * The internal perform method is to set internal attributes.
	 * 
	 * @param data data to be processed
	 * @return the result of the business method
	 * @throws EvnelixException 
	 */
	protected final Object perform(User user, Object data, boolean forceRemote) throws EvnelixException {
        this.performUser = user;
        this.performParam = data;
			
        return performTask( user, data, forceRemote);
    }

    /**
     * Start task asynchronously without any regard for already running instance.
     *
     * @param user      the user who is logged in
     * @param parameter the parameters for the business method
     */
    public final void runAsynchronous(User user, Object parameter) {
        runAsynchronous(user, parameter, false);
    }

    /**
     * Attaches a sender to an already running business method.
     *
     * @return returns false, if there is not such running business method to attach to
     */
    public final boolean joinBusinessMethod() {
        // Running instances are matched by class, so at most one instance per subclass is treated
        // as running for joining purposes.
        boolean result = false;

        synchronized (methodList) {
            BaseBusinessMethod businessMethod = methodList.get(this.getClass());

            if (businessMethod != null) {
            	// Add all new senders to an already running method
                for (BusinessMethodExecutor sender : this.senderList) {
                    // This check prevents duplicate senders when the same executor joins twice.
                    if (!businessMethod.senderList.contains(sender)) {
                        businessMethod.senderList.add(sender);
                    }
                }

				// The start message refers to the running instance, not this unused one, so
				// listeners track the live method.
				Message m = new Message(MessageType.SYSTEM_BUSINESS_START, businessMethod, null);
                MessageQueue messageQueue = getMessageQueue();

                if (messageQueue != null) {
                    messageQueue.addMessage(m);
                }

                result = true;
            }
        }

        return result;
    }

    /**
     * Terminates a running business method.
     *
     * @param businessMethodClass runnable business method class
     */
    public static void terminate(Class<? extends BaseBusinessMethod> businessMethodClass) {
        // This only sets a flag. The worker has to check the transaction to actually stop.
        synchronized (methodList) {
            BaseBusinessMethod businessMethod = methodList.get(businessMethodClass);

            if (businessMethod != null) {
                businessMethod.transaction.setTerminated(true);
			}
		}
	}

	/***
	 * Test to see if a business method is already executing for a given sender 
	 * 
	 * @param transactionSender
	 * @return true: already executing, false: not executing
	 */
    public static boolean hasSenderTask(BusinessMethodExecutor transactionSender) {
		boolean result = false;

        synchronized (methodList) {
            Iterator<BaseBusinessMethod> iter = methodList.iterator();

			while (iter.hasNext()) {
                BaseBusinessMethod businessMethod = iter.next();

                if (businessMethod.senderList.contains(transactionSender)) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

    /**
     * Sends the business start message.
     */
    private void sendBusinessStartMessage() {
		// Sent before the method is registered in methodList, so a listener may briefly not find
		// it there.
		Message m = new Message(MessageType.SYSTEM_BUSINESS_START, this, null);
        MessageQueue messageQueue = getMessageQueue();

        if (messageQueue != null) {
            messageQueue.addMessage(m);
        }
	}

	
	/**
	 * Default implementation to run a business method asynchronously.
	 * Implemented as thread.
	 * 
	 * @param data 
	 */
	public void runAsynchronous(User user, Object data, boolean backgroundOnly) {
		runAsynchronousThread( new SingleBusinessWorkThread( this, user, data, backgroundOnly) );
	}

    /**
     * Default implementation to run multiples business method asynchronously.
     * Implemented as thread.
     *
     * @param user     user object containing credentials
     * @param dataList array of parameters
     */
    public void runMultiAsynchronous(User user, Object[] dataList, boolean backgroundOnly) {
        runAsynchronousThread(new MultipleBusinessWorkThread(this, user, dataList, backgroundOnly));
    }

    /**
     * Helper method to invoke the threaded version of the business method.
     *
     * @param workThread thread to run
     */
    private void runAsynchronousThread(BusinessWorkThread workThread) {
        sendBusinessStartMessage();

        // Registering and starting inside the lock means a concurrent joinBusinessMethod sees the
        // method as soon as its thread exists.
        synchronized (methodList) {
            methodList.add(this);
            workThread.start();
        }
    }

	/**
	 * Default implementation of run method.
	 * 
	 * @param data the data to be processed
	 * @return the result of the business method
	 * @throws EvnelixException 
	 */
	public final Object run(User user, Object data) throws EvnelixException {
		return run( user, data, false );
	}
	
	/**
	 * Default implementation of run method.
	 * 
	 * @param data data to be processed
	 * @param forceRemote 
	 * @return the result of the business method
	 * @throws EvnelixException 
	 */
	public Object run(User user, Object data, boolean forceRemote) throws EvnelixException {
        return perform(user, data, forceRemote);
    }

    /**
     * Gets the message queue.
     *
     * @return the system message queue
     */
	public final MessageQueue getMessageQueue() {
		return MessageQueue.getMessageQueue();
	}

    /**
     * Gets the repository data associated to this business method.
     *
     * @return the the repository data
     * @throws EvnelixException if no data is associated to the business method
     */
    protected final RepositoryData getRepositoryData() throws EvnelixException {
        Serializable data = null;

        try {
            // The store key is the subclass name, so each business method class owns one
            // persistent slot.
            data = EvnelixPersistence.getPersistentStore(context, getClass().getName());
        } catch (EvnelixPersistenceException e) {
            // Treated as missing data below
        }

        // A missing entry, wrong type or read failure all end up as the same EvnelixException.
        if (!(data instanceof RepositoryData)) {
            throw new EvnelixException(getClass().getName() + " has no assosiated repository data.");
        }

        return (RepositoryData) data;
    }

    /**
	 * Gets the repository data associated to this business method
	 * as a xml document.
	 * 
     * @param data the data to perform on
	 * @return the xml document
     * @throws EvnelixException if no data is associated to the business method
	 */
    protected Document getRepositoryDataDocument(Object data) throws EvnelixException {
        RepositoryData rd = getRepositoryData();

        // Only String payloads can be parsed. Hashtable-based keyed data is rejected here.
        if (!(rd.getData() instanceof String)) {
            throw new EvnelixException(getClass().getName() + " has no assosiated document data.");
        }

		Document xmlDocument = XMLUtil.parseString( rd.getData().toString() );

		return xmlDocument;
	}
	
	/**
	 * Sets the repository data object.
	 * 
     * @param rd the repository data object to set
     * @throws EvnelixPersistenceException if the data cannot be stored
	 */
    protected final void setRepositoryData(RepositoryData rd) throws EvnelixPersistenceException {
        EvnelixPersistence.setPersistentStore(context, getClass().getName(), rd);
    }

    /**
	 * Sets the repository data given by data object. This is helper function
	 * to store xml data.
	 * 
     * @param data  the data to set
     * @param expiredAfterMilliseconds validity period of the data
	 * @param performData the data to perform on
     * @throws EvnelixPersistenceException if the data cannot be stored
	 */
    protected void setRepositoryData(String data, long expiredAfterMilliseconds, Object performData)
            throws EvnelixPersistenceException {
        // Create a new repository data record which is pushed to EvnelixPersistence store
        RepositoryData rd = new RepositoryData(new Date(), expiredAfterMilliseconds, data);
        setRepositoryData(rd);
    }

    /**
     * Sets the key repository data object.
     *
     * @param object data to set
     * @param expiredAfterMilliseconds expiration period
     * @param transactionKey  key value of hashtable
     * @throws EvnelixPersistenceException if the data cannot be stored
     */
    protected void setKeyRepositoryData(Serializable object, long expiredAfterMilliseconds, Serializable transactionKey)
            throws EvnelixPersistenceException {
        // Get repository data. In the first instance the object will
        // be stored as hashtable. Finally we add the objects (expiration time and repository data)
        // to the keyHashTable and push it to EvnelixPersistence store
        Hashtable<Serializable, Serializable> keyHashTable = null;
        RepositoryData rd = null;

        try {
            rd = getRepositoryData();
        } catch (EvnelixException e) {
            // No Data. That's fine.
        }

        // Existing keyed data is reused. Any other payload in the slot is replaced by a new empty
        // table.
        if (rd != null && rd.getData() instanceof Hashtable) {
            keyHashTable = (Hashtable<Serializable, Serializable>) rd.getData();
        } else {
            keyHashTable = new Hashtable<Serializable, Serializable>();

            // here expiration is zero
            rd = new RepositoryData(new Date(), 0L, keyHashTable);
        }

        // An existing key is overwritten, and the whole table is written back on every call.
        keyHashTable.put(transactionKey, new RepositoryData(new Date(), expiredAfterMilliseconds, object));
        this.setRepositoryData(rd);
    }

    /**
     * Gets the persistence storage for one given key entry of a hashtable.
     * <p/>
     * This method checks to see if there is a valid instance of RepositoryData
     * for the key.
     *
     * @param transactionKey transaction key
     * @return serializable object
     * @throws EvnelixException if no data is associated to the business method
     */
    protected Serializable getKeyPersistentStore(Serializable transactionKey) throws EvnelixException {
        final RepositoryData rd = getRepositoryData();

        // Test if the object is a hashtable
        if (rd != null && rd.getData() instanceof Hashtable) {
            final Hashtable<Serializable, Serializable> keyHashtable =
                    (Hashtable<Serializable, Serializable>) rd.getData();

            if (transactionKey != null) {
                Serializable object = keyHashtable.get(transactionKey);

                if (object instanceof RepositoryData) {
                    RepositoryData repositoryData = (RepositoryData) object;
                    // An entry is returned only if it has a date, is still valid and has non-null
                    // data. Any failure is reported as the same exception.
                    if (repositoryData.getDate() != null && repositoryData.isValidData() && repositoryData.getData() != null) {
                        return repositoryData.getData();
                    }
                }
            }
        }

        // Also thrown for a null key or a missing key.
        throw new EvnelixException(getClass().getName() + " has no assosiated document data or times out.");
    }

	/**
	 * Final implementation for getting the last refresh date, 
	 * without taking the expire data into account
	 * 
	 * @return last refresh date
	 */
	public final Date getRepositoryDate() {
		
		Date result = null;
		
        Serializable data = null;

        try {
            data = EvnelixPersistence.getPersistentStore(context, getClass().getName());
        } catch (EvnelixPersistenceException e1) {
            // Do nothing ...
        }

        // The outer record's date is returned without any expiry check. For keyed data, this is
        // the creation date of the table.
        if (data instanceof RepositoryData) {
			result = ((RepositoryData)data).getDate();
		}
		
		return result;
	}

    /**
     * Checks the hashtable for expired entry data and removes it.
     */
    protected void deleteKeyObsoleteData() {
        // Check if it is an hashtable instance
        Hashtable<Serializable, Serializable> keyHashTable;
        RepositoryData rd;

        try {
            rd = getRepositoryData();

            if (rd != null && rd.getData() instanceof Hashtable) {
                keyHashTable = (Hashtable<Serializable, Serializable>) rd.getData();

                // iteration over hashtable to remove expired data objects
                Iterator<Serializable> keys = keyHashTable.keySet().iterator();
                ArrayList<Serializable> pendingRemovalList = new ArrayList<Serializable>();

                while (keys.hasNext()) {
                    final Serializable key = keys.next();
                    Serializable object = keyHashTable.get(key);

                    if (object instanceof RepositoryData) {
                        RepositoryData repositoryData = (RepositoryData) object;

                        // Entries stored with expiry 0 are always removed, whatever their date.
                        if (repositoryData.getDate() == null
                                || !repositoryData.isValidData()
                                || repositoryData.getExpiredAfterMilliseconds() == 0) {
                            pendingRemovalList.add(key);
                        }
                    }
                }

                // Removes obsolete key items
                for (Serializable key : pendingRemovalList) {
                    keyHashTable.remove(key);
                }

                // Updates the hashtable in the persistent storage
                if (pendingRemovalList.size() > 0) {
                    try {
                        setRepositoryData(rd);
                    } catch (EvnelixPersistenceException ex) {
                        // Nothing to do
                    }
                }
            }
        } catch (EvnelixException e1) {
            // Do nothing ...
        }
    }


    /**
     * Checks if a business method is running for a sender.
     *
     * @param sender  the sender to check
     * @return true, if the sender is running the business method; false otherwise
     */
    public final boolean isInSenderList(BusinessMethodExecutor sender) {
        for (BusinessMethodExecutor s : senderList) {
            if (s.equals(sender)) {
                return true;
            }
        }

		return false;
	}

    /**
     * Gets the URL for accessing the ExpenseService.
     *
     * @return the expense service URL
     */
    protected String getExpenseURL() {
        String expenseUrl = null;
        SystemSettings systemSettings = new SystemSettings(getContext(), null);

        try {
            RemoteApplication remoteApplication = systemSettings.getRemoteApplication();
            if (remoteApplication.ifResponse() &&
                    remoteApplication.getResponse().ifSystemSettings() &&
                    remoteApplication.getResponse().getSystemSettings().getExpenseServiceURL() != null) {
                expenseUrl = remoteApplication.getResponse().getSystemSettings().getExpenseServiceURL().getString();
            }
        } catch (EvnelixException e) {
            // Nothing to do
        }

        if (expenseUrl != null) {
            if (expenseUrl.length() > 0 && expenseUrl.endsWith("/")) {
                expenseUrl = expenseUrl.substring (0, expenseUrl.length() - 1);
            }
        }

        return expenseUrl;
    }

    /**
     * Generates the post parameter string.
     *
     * @param parameters parameter map
     * @return the post parameter format
     * @throws UnsupportedEncodingException
     */
    protected String getPostDataString(HashMap<String, String> parameters)
            throws UnsupportedEncodingException {

        final StringBuilder result = new StringBuilder();
        boolean first = true;

        // Parameter order follows HashMap iteration order, which is unspecified.
        for(Map.Entry<String, String> entry : parameters.entrySet()){
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            // A null value throws NullPointerException in URLEncoder.encode.
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }

        return result.toString();
    }
}
