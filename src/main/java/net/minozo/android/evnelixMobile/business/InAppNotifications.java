/*
 * Downloads the list of activated in-app messages for Android from the server whose base address
 * GarleNoUtils.getPnsUrl supplies, and maps the JSON body onto Messages with Gson. performTask
 * builds the URL, fetches it in the current transaction and passes the text to processResponse,
 * while getKey always returns null.
 */
package net.minozo.android.evnelixMobile.business;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import net.evnelix.pns.garleno.GarleNoUtils;
import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.domain.notification.Messages;
import net.minozo.android.evnelixMobile.domain.user.User;
import net.minozo.android.evnelixMobile.framework.business.BaseKeyBusinessMethod;
import net.minozo.android.evnelixMobile.framework.business.BusinessMethodExecutor;
import net.minozo.android.evnelixMobile.framework.business.EvnelixException;
import net.minozo.android.evnelixMobile.framework.util.net.HTTPUtil;

public final class InAppNotifications extends BaseKeyBusinessMethod {

    private static final String URL = "/resources/messages?activated=true&os=Android&app=cmc";
    private static final String URL_STN = "/resources/messages?activated=true&os=Android&app=stn";

    public InAppNotifications(final Context context,
                              final BusinessMethodExecutor sender) {
        super(context, sender);
    }

    @Override
    protected Object performTask(final User user, final
    Object param, final boolean useCache) throws EvnelixException {
        Messages messages = null;
        try {
            final String baseUrl = GarleNoUtils.getPnsUrl(getContext());
            // Only one trailing slash is dropped before the path, which starts with a slash, is
            // appended: a base ending in "x/" becomes "x" and then "x/resources/messages?...".
            String url = baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl;
            // When EvnelixMobileApplication.isSiemensUser() is true the query asks for app=stn,
            // otherwise for app=cmc.
            if (EvnelixMobileApplication.isSiemensUser()) {
                url = url + URL_STN;
            } else {
                url = url + URL;
            }
            final String content = HTTPUtil.getUrlTextContent(getContext(), url, getTransaction());
            messages = processResponse(content);
            if (!getTransaction().isTerminated()) {
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Any failure, including a Gson parse error, is rethrown as an EvnelixException that
            // carries only the original message.
            throw new EvnelixException(e.getMessage());
        }
        return messages;
    }

    @Override
    protected Serializable getKey(final Object object) {
        return null;
    }

    /**
     * Gson maps the JSON fields onto Messages by field name, using a new Gson instance on each
     * call.
     */
    public Messages processResponse(final String response) {
        final Gson gson = new Gson();
        final Messages messages = gson.fromJson(response, Messages.class);
        return messages;
    }
}
