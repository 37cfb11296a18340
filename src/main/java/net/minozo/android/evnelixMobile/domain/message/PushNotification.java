package net.minozo.android.evnelixMobile.domain.message;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import net.evnelix.pns.pushmessages.Notification;

import org.jibx.runtime.BindingDirectory;
import org.jibx.runtime.IBindingFactory;
import org.jibx.runtime.IMarshallingContext;
import org.jibx.runtime.IUnmarshallingContext;
import org.jibx.runtime.JiBXException;

/**
 * Crosses Parcel boundaries as a single XML string produced through the JiBX binding for
 * Notification.
 */
public class PushNotification extends Notification implements Parcelable {

	public static final String URL_ENCODING = "UTF-8";
	public static final String STRING_ENCODING = "UTF8";

	public static final Parcelable.Creator<PushNotification> CREATOR = new Creator<PushNotification>() {

		@Override
		public PushNotification[] newArray(int size) {
			return new PushNotification[size];
		}

		@Override
		public PushNotification createFromParcel(Parcel source) {
			// Reads exactly the one string written by writeToParcel. The read and write order must
			// stay the same.
			final String xml = source.readString();
			PushNotification push;
			try {
				// If the XML cannot be parsed, the stack trace is printed and null is returned
				// instead of an instance.
				push = (PushNotification) unmarshal(xml);
			} catch (JiBXException e) {
				e.printStackTrace();
				push = null;
			}
			return push;
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// marshal returns null on failure, and that null is what gets written to the parcel.
		final String xml = marshal(this);
		dest.writeString(xml);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Unmarshals a language independent transfer format (XML) encoded string
	 * into an object.
	 * 
	 * @param xml
	 *            the XML string to unmarshal
	 * @return the unmarshalled object
	 * @throws JiBXException
	 *             - when an unmarshalling error occurs
	 */
	public static Notification unmarshal(final String xml) throws JiBXException {
		// Obtain an unmarshalling context
		final IBindingFactory jc = BindingDirectory.getFactory(Notification.class);
		// A fresh context is created for each call.
		final IUnmarshallingContext unmarshaller = jc.createUnmarshallingContext();

		final Notification result = (Notification) unmarshaller.unmarshalDocument(new StringReader(xml));

		return result;
	}

	/**
	 * Marshals the given object into a language independent transfer format
	 * (XML).
	 * 
	 * @param message
	 *            the object to marshal
	 * @return the marshalled XML as string
	 */
	public static String marshal(final Object message) {
		String s = null;
		try {
			final IBindingFactory jc = BindingDirectory.getFactory(Notification.class);
			final IMarshallingContext marshaller = jc.createMarshallingContext();

			// 2048 is only the starting buffer size. The stream grows for larger documents.
			final ByteArrayOutputStream out = new ByteArrayOutputStream(2048);
			marshaller.marshalDocument(message, URL_ENCODING, null, out);
			// The document is written in UTF-8 and decoded with the same charset, so the string
			// round-trips.
			s = out.toString(STRING_ENCODING);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (JiBXException e) {
			e.printStackTrace();
		}
		// Null when marshalling or decoding failed.
		return s;
	}

	@Override
	public String JiBX_getName() {
		return null;
	}

	@Override
	public void marshal(IMarshallingContext context) throws JiBXException {
		super.marshal(context);
	}

	@Override
	public String JiBX_className() {
		return null;
	}

	@Override
	public void unmarshal(IUnmarshallingContext context) throws JiBXException {
	}
}
