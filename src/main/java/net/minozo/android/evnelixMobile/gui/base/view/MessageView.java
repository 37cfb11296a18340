/*
 * Shows a centered caption and image built from the message_view layout, which is added as the
 * only child of this RelativeLayout. Callers set the text with setCaption and the picture with
 * setBackgroundID. Subclasses insert extra views into the protected vertical container.
 */
package net.minozo.android.evnelixMobile.gui.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class MessageView extends RelativeLayout {

    /**
     * Inflated container holding the text and the image; it is protected so subclasses can add
     * views to it.
     */
    protected final LinearLayout vertical;

    private final TextView textView;

    private final ImageView imageView;

    public MessageView(Context context) {
        this(context, R.color.empty_state_text);
    }

    /**
     * The color argument is a color resource ID resolved through getResources, not a packed ARGB
     * value.
     */
    public MessageView(Context context, int color) {
        super(context);
        setGravity(Gravity.CENTER);
        this.vertical = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.message_view, null, false);
        textView = (TextView) vertical.findViewById(R.id.text);
        textView.setTextAppearance(context, android.R.style.TextAppearance_Medium);
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(context), textView);
        textView.setLineSpacing(0, 1.3f);
        textView.setTextColor(getResources().getColor(color));
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = (ImageView) vertical.findViewById(R.id.image);
        addView(vertical);
    }

    public final void setCaption(final String caption) {
        textView.setText(caption);
    }

    /**
     * A value of -1 means no image, so the current image is left as it is.
     */
    public final void setBackgroundID(int backgroundID) {
        if (backgroundID != -1) {
            imageView.setImageResource(backgroundID);
        }
    }

}
