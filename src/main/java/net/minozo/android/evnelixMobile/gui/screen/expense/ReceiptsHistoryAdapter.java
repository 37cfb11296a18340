/*
 * Feeds an expandable list where each group is a header string and each child is an ExpenseTask,
 * looked up in a map keyed by that header. Child rows show the send date, type name, formatted
 * amount and a receipt thumbnail that Picasso loads from the task's file path. The thumbnail loads
 * in two passes: a first load goes into a ReceiptImageTarget, whose callbacks then load the same
 * file again at 50x50 straight into the ImageView. The target is kept as the ImageView's tag, so a
 * recycled row can cancel the earlier request before it starts a new one.
 */
package net.minozo.android.evnelixMobile.gui.screen.expense;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.minozo.android.evnelixMobile.EvnelixMobileApplication;
import net.minozo.android.evnelixMobile.R;
import net.minozo.android.evnelixMobile.domain.xml.expense.ExpenseTask;
import net.minozo.android.evnelixMobile.framework.util.text.FormatUtil;
import net.minozo.android.evnelixMobile.framework.util.text.StringUtil;
import net.minozo.android.evnelixMobile.framework.util.text.TypeFaceUtil;

public class ReceiptsHistoryAdapter extends BaseExpandableListAdapter {

    private Context _context;
    private List<String> _listDataHeader; // header titles
    // child data in format of header title, expense tasks
    private HashMap<String, List<ExpenseTask>> _listDataChild;
    /**
     * JPEG round-tripped copy of the no_capture_receipt drawable, built once per adapter;
     * ReceiptImageTarget compares each loaded bitmap against it with sameAs.
     */
    private Bitmap defaultImage;

    public ReceiptsHistoryAdapter(ReceiptsHistoryActivity context, List<String> listDataHeader,
                                  HashMap<String, List<ExpenseTask>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
        // The resource is encoded as JPEG at quality 100 and decoded again by codec, and that
        // decoded result, not the raw resource bitmap, is the reference used for comparison.
        this.defaultImage = ReceiptsHistoryAdapter.codec(BitmapFactory.decodeResource(_context.getResources(), R.drawable.no_capture_receipt),
                Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every header in the list must have an entry in the map, otherwise get returns null and
        // size() throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions; hasStableIds returns false, so the list does not rely on
        // these ids staying attached to the same data.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are unique only within a group; for example the first child of every group
        // gets id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        // A view is inflated only when no recycled one is passed in; the header text is set on
        // every call either way.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.receipts_history_header,
                    null);
        }
        TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(_context),
                (ViewGroup) convertView);

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.textView);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolderReceipts holder;
        // Holder pattern: lookups and the typeface are done once per inflated row, and the holder
        // rides in the view's tag for later reuse.
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.receipts_history_item, null);
            holder = new ViewHolderReceipts();

            holder.date = (TextView) convertView
                    .findViewById(R.id.date);
            holder.type = (TextView) convertView
                    .findViewById(R.id.type);
            holder.amount = (TextView) convertView
                    .findViewById(R.id.amount);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.image);
            TypeFaceUtil.setTypeFace(EvnelixMobileApplication.getCustomTypeface(_context),
                    (ViewGroup) convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderReceipts) convertView.getTag();
        }
        ExpenseTask expenseTask = (ExpenseTask) this.getChild(groupPosition, childPosition);

        if (expenseTask != null) {
            // The send date is a string of epoch milliseconds, shown as day.month.year then
            // hour:minute, both formatted in GMT and joined by ", ".
            if (expenseTask.getDateSend() != null) {
                holder.date.setVisibility(View.VISIBLE);
                holder.date.setText(FormatUtil.simpleDateFormatGMT(
                        "dd.MM.yyyy", new Date(Long.valueOf(expenseTask.getDateSend()))) + ", " + FormatUtil.simpleDateFormatGMT(
                        "HH:mm", new Date(Long.valueOf(expenseTask.getDateSend()))));
            } else {
                // Hiding the date matters for recycled rows, which would otherwise keep the
                // previous task's date.
                holder.date.setVisibility(View.GONE);
            }

            holder.type.setText(expenseTask.getTypeName());
            String amount = "";
            // Any failure here, such as a null or non-numeric amount string, shows the short
            // not-available text instead of a number.
            try {
                amount = StringUtil.formatCurrency(Double.parseDouble(expenseTask.getAmount()), expenseTask.getCurrency());
            } catch (Exception e) {
                amount = _context.getString(R.string.NOT_AVAILABLE_SHORT);
            }
            holder.amount.setText(amount);
            // The tag holds the target from this row's previous binding; cancelling it and any
            // request aimed directly at the ImageView stops an older load from landing in a reused
            // row.
            Object previous = holder.image.getTag();
            if (previous instanceof Target) {
                Picasso.with(_context).cancelRequest((Target) previous);
            }
            Picasso.with(_context).cancelRequest(holder.image);
            ReceiptImageTarget t = new ReceiptImageTarget(expenseTask.getFileName(), holder.image, defaultImage);
            Picasso.with(_context).load("file:" + expenseTask.getFileName())
                    .placeholder(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder)).error(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder)).into(t);
            // Picasso keeps only a weak reference to a Target, so storing it in the tag keeps it
            // alive for as long as the row is, and lets the next bind find and cancel it.
            holder.image.setTag(t);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Second pass of the thumbnail load: whatever the first load reports, the file may be loaded
     * again, resized to 50x50, directly into the row's ImageView.
     */
    private class ReceiptImageTarget implements Target {
        private ImageView imageView;
        private String fileName;
        private Bitmap defaultImage;

        public ReceiptImageTarget(String fileName, ImageView imageView, Bitmap defaultImage) {
            this.fileName = fileName;
            this.imageView = imageView;
            this.defaultImage = defaultImage;
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
            // On failure the same file is tried again, now into the ImageView itself, so the
            // placeholder and error drawables are applied to the view.
            Picasso.with(_context).load("file:" + fileName)
                    .placeholder(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder))
                    .error(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder))
                    .resize(50, 50).into(imageView);
        }

        /**
         * The placeholder Picasso passes here is ignored, so the view keeps its current content
         * until the second load sets its own placeholder.
         */
        @Override
        public void onPrepareLoad(Drawable drawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // If either bitmap is null, or the decoded bitmap matches the default image pixel for
            // pixel, nothing more is loaded; otherwise the file is reloaded at 50x50 into the
            // view.
            if (bitmap != null && defaultImage != null) {
                if (!bitmap.sameAs(defaultImage)) {
                    Picasso.with(_context).load("file:" + fileName)
                            .placeholder(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder))
                            .error(_context.getResources().getDrawable(R.drawable.expense_receipt_placeholder))
                            .resize(50, 50).into(imageView);
                }
            }
        }
    }

    public class ViewHolderReceipts {
        TextView date;
        TextView type;
        TextView amount;
        ImageView image;
    }

    /**
     * Compresses src into memory with the given format and quality and decodes the bytes back,
     * returning a new bitmap that carries any changes the encoding made.
     */
    static private Bitmap codec(Bitmap src, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);

        byte[] array = os.toByteArray();
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }

}
