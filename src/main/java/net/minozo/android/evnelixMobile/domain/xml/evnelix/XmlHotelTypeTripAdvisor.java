/*
 * Converts the TripAdvisor part of a hotel between XML and a HotelTypeTripAdvisor. unmarshal takes
 * the first element with the given name, reads an optional RankImage child, all URL children
 * through XmlURLType and an optional reviewCounts attribute. marshal builds the same shape and
 * appends it to the parent. XmlHotelType calls both with the TripAdvisor element name.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix;

import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.HotelTypeTripAdvisor;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.ImageType;
import net.minozo.android.evnelixMobile.domain.xml.evnelix.generated.URLType;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.xml.XMLUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlHotelTypeTripAdvisor extends XmlObject {
	private static final String RANK_IMAGE = "RankImage";
	private static final String URL = "URL";
	private static final String REVIEW_COUNTS = "reviewCounts";

	private XmlHotelTypeTripAdvisor() {
		super();
	}
	
	//Unmarshaling Section
	
	public static HotelTypeTripAdvisor unmarshal(Node node, String nodeName) {
		
		HotelTypeTripAdvisor result = null;
		// Only the first matching element is read; with none, the result is null.
		Element hotelTypeTripAdv = XMLUtil.getFirstElement(node, nodeName);
		if (hotelTypeTripAdv != null) {
			result = new HotelTypeTripAdvisor();

			ImageType inner_RankImage = XmlImageType.unmarshal(hotelTypeTripAdv, RANK_IMAGE);
			if (inner_RankImage != null) {
				result.setRankImage(inner_RankImage);
			}
			URLType[] inner_URLs = XmlURLType.unmarshalSequence(hotelTypeTripAdv, URL);
			if (inner_URLs != null) {
				result.setURLs(inner_URLs);
			}

			// A missing or empty attribute leaves reviewCounts unset. Other text goes through
			// Integer.parseInt, which throws on non-digits; "120" becomes 120.
			String reviewCounts = hotelTypeTripAdv.getAttribute(REVIEW_COUNTS);
			if (StringUtil.isNotEmpty(reviewCounts)) {
				result.setReviewCounts(Integer.parseInt(reviewCounts));
			}
		}
		return result;
	}
	
	//Marshalling Section
	
	public static void marshal(HotelTypeTripAdvisor object, Document document, Node parent, String nodeName) {
		Element hotelTypeTripAdv = document.createElement(nodeName);

		if (object.getRankImage() != null) {
			XmlImageType.marshal(object.getRankImage(), document, hotelTypeTripAdv, RANK_IMAGE);
		}		
		if (object.getURLs() != null) {
			XmlURLType.marshalSequence(object.getURLs(), document, hotelTypeTripAdv, URL);
		}	
    	// Unlike the image and URLs, reviewCounts is written on every call, with no null test.
    	hotelTypeTripAdv.setAttribute(REVIEW_COUNTS, String.valueOf(object.getReviewCounts()));
		
		parent.appendChild(hotelTypeTripAdv);		
	}
}
