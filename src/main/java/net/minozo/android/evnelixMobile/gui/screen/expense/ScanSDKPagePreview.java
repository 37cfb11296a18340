/*
 * Scan SDK page preview subclass whose three constructors only forward to the parent, adding
 * getImageView to fetch the preview's pageImageView child; findViewById returns null when no such
 * child exists.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalrotia.muc.scan.api.view.PagePreview;

import net.minozo.android.evnelixMobile.R;

public class ScanSDKPagePreview extends PagePreview {

  public ScanSDKPagePreview(Context context) {
    super(context);
  }

  public ScanSDKPagePreview(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ScanSDKPagePreview(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ImageView getImageView() {
    return (ImageView) super.findViewById(R.id.pageImageView);
  }
}
