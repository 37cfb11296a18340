/*
 * Rating details for a hotel: a rank image, an array of review links and a review count, each with
 * an unchecked getter and setter.
 */
package net.minozo.android.evnelixMobile.domain.xml.evnelix.generated;

import java.io.Serializable;

public class HotelTypeTripAdvisor implements Serializable
{
    private ImageType rankImage;

    private URLType[] URLs;

    private Integer reviewCounts;

    public ImageType getRankImage() {
        return rankImage;
    }

    public void setRankImage(ImageType rankImage) {
        this.rankImage = rankImage;
    }

    public URLType[] getURLs() {
        return URLs;
    }

    /**
     * The parameter uRLs differs from the field URLs in case, so the bare assignment targets the
     * field.
     */
    public void setURLs(URLType[] uRLs) {
        URLs = uRLs;
    }

    public Integer getReviewCounts() {
        return reviewCounts;
    }

    public void setReviewCounts(Integer reviewCounts) {
        this.reviewCounts = reviewCounts;
    }
}
