package net.minozo.android.evnelixMobile.domain.repository;

import java.io.Serializable;
import java.util.Date;

public class RepositoryData implements Serializable {

    private static final long serialVersionUID = -7854472457591795598L;

    /**
     * An expiry of 0 means the data never expires.
     */
    public static final long NEVER_EXPIRED = 0L;

    /**
     * date of data
     */
    private final Date date;

    /**
     * data
     */
    private final Serializable data;

    /**
     * time range of data become expired
     */
    private final long expiredAfterMilliseconds;

    /**
     * default constructor
     *
     * @param date
     * @param expiredAfterMilliseconds
     *            time range of data become expired
     * @param data
     */
    public RepositoryData(final Date date, final long expiredAfterMilliseconds, final Serializable data) {
        super();
        this.date = date;
        this.data = data;
        this.expiredAfterMilliseconds = expiredAfterMilliseconds;
    }

    /**
     * @return the date
     */
    public Date getDate() {
        return this.date;
    }

    /**
     * @return the data
     */
    public Serializable getData() {
        return this.data;
    }

    /**
     * @return the expiredAfterMilliseconds
     */
    public long getExpiredAfterMilliseconds() {
        return this.expiredAfterMilliseconds;
    }

    /**
     * Data is valid until date plus the expiry time has passed. For example, a date of 1000 ms
     * with an expiry of 500 becomes invalid at 1500 ms, exactly. A negative expiry makes it
     * invalid at once, and a null date throws only when the expiry is not 0.
     */
    public boolean isValidData() {
        boolean result = true;
        if (this.expiredAfterMilliseconds != 0) {
            final Date currentDate = new Date();
            if (this.expiredAfterMilliseconds + this.date.getTime() <= currentDate.getTime()) {
                result = false;
            }
        }
        return result;
    }

}
