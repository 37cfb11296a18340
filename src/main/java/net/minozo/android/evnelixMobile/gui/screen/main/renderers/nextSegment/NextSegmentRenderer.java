/*
 * Base for the next-segment renderers. On top of SegmentRenderer, it adds a primary text view, an
 * optional second text view and a date view, and each subclass supplies the strings.
 */
package net.minozo.android.evnelixMobile.gui.screen.main.renderers.nextSegment;

import android.widget.TextView;

import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.gui.screen.main.renderers.base.SegmentRenderer;

public abstract class NextSegmentRenderer extends SegmentRenderer {

    /**
     * Filled by setUpText during setUpView; renderText needs it to be set first.
     */
    private TextView text;
    /**
     * Stays unset unless a subclass calls setUpTextSecond, as the air and rail renderers do.
     */
    private TextView textSecond;

    @Override
    public void render() {
        super.render();
        this.renderText();

        this.renderShortHotelSegment(this.getView(), true);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        this.setUpText();
    }

    protected void setUpText() {
        this.text = (TextView) this.getView().findViewById(R.id.nextSegmentText);
    }

    protected void setUpTextSecond() {
        this.textSecond = (TextView) this.getView().findViewById(R.id.nextSegmentText2);
    }

    protected void renderText() {
        this.text.setText(this.getText());
    }

    protected void renderTextSecond() {
        this.textSecond.setText(this.getTextSecond());
    }

    @Override
    protected void setUpDate() {
        // Points the inherited date field at the next-segment date view.
        this.date = (TextView) this.getView().findViewById(R.id.dateNext);
    }

    protected abstract String getText();
    protected abstract String getTextSecond();
}
