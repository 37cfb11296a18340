/*
 * An ArrayList of Message. Its list-taking constructor appends every element of the given list, in
 * that list's order.
 */
package net.minozo.android.evnelixMobile.domain.notification;

import java.util.ArrayList;
import java.util.List;

public class Messages extends ArrayList<Message> {
    public Messages() {

    }

    public Messages(final List<Message> notifications) {
        this.addAll(notifications);
    }
}
