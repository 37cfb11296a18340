/*
 * Shared base for the today screen's current-segment renderers. It binds the date field to the
 * dateCurrent view and, after the base rendering, draws the next-hotel summary inside the current
 * container.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.currentSegment;

import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.base.SegmentRenderer;

/**
 * Abstract current segment renderer
 */
public abstract class CurrentSegmentRenderer extends SegmentRenderer {

  @Override
  protected void setUpDate() {
    date = (TextView) getView().findViewById(R.id.dateCurrent);
  }

  @Override
  public void render() {
    super.render();

    // render next hotel segment section
    renderShortHotelSegment(getView(), false);
  }

}
