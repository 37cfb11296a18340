/*
 * Binds the currency converter layout to a CurrencyConverterPresentationModel. The constructor
 * finds 24 views in the inflated tree. setModel or setVariable stores the model and requests a
 * rebind. executeBindings then copies the model's four observable strings into the two amount
 * fields and the two currency labels, and wires the keypad, delete and switch views to model
 * methods. All pending work is recorded in one long, mDirtyFlags, guarded by synchronized(this):
 * observable changes set bits 0x1 to 0x8, a new model sets 0x10, invalidateAll sets it to 0x20,
 * and executeBindings copies and clears it. The static inflate and bind methods are the ways to
 * obtain an instance.
 */
package net.minozo.android.evnelixMobile.databinding;

import android.view.View;

import net.minozo.android.evnelixMobile.R;

public class ActivityCurrencyConvertorBinding extends android.databinding.ViewDataBinding{
    /**
     * No included layouts exist here, so mapBindings receives null for them.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots in the bindings array for views that are found only by id. Slots
     * 18 to 23 follow the tagged views in slots 0 to 17, and these views never get setTag(null).
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.currencySpinner, 18);
        sViewsWithIds.put(R.id.currencySpinner2, 19);
        sViewsWithIds.put(R.id.tableRow1, 20);
        sViewsWithIds.put(R.id.tableRow2, 21);
        sViewsWithIds.put(R.id.tableRow3, 22);
        sViewsWithIds.put(R.id.tableRow4, 23);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * TextView0 through TextView9 and TextViewComma all receive the same type listener in
     * executeBindings, and the tapped View is passed to the model's type method.
     */
    public final android.widget.TextView TextView0;
    public final android.widget.TextView TextView1;
    public final android.widget.TextView TextView2;
    public final android.widget.TextView TextView3;
    public final android.widget.TextView TextView4;
    public final android.widget.TextView TextView5;
    public final android.widget.TextView TextView6;
    public final android.widget.TextView TextView7;
    public final android.widget.TextView TextView8;
    public final android.widget.TextView TextView9;
    public final android.widget.TextView TextViewComma;
    /**
     * Despite its name this is an ImageView: a click calls the model's delete and a long press
     * calls deleteAll.
     */
    public final android.widget.ImageView TextViewDelete;
    /**
     * amountText shows model.amountTextFrom and amountText2 shows model.amountTextTo; each is
     * refreshed under its own dirty bit.
     */
    public final android.widget.EditText amountText;
    public final android.widget.EditText amountText2;
    public final android.widget.TextView currencyFromText;
    /**
     * The spinners and table rows are only looked up; nothing in executeBindings writes to them.
     */
    public final android.widget.Spinner currencySpinner;
    public final android.widget.Spinner currencySpinner2;
    public final android.widget.TextView currencyToText;
    public final android.widget.ImageView switchButton;
    public final android.widget.TableRow tableRow1;
    public final android.widget.TableRow tableRow2;
    public final android.widget.TableRow tableRow3;
    public final android.widget.TableRow tableRow4;
    // variables
    private net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel mModel;
    // listeners
    private OnClickListenerImpl2 mModelTypeAndroidViewViewOnClickListener;
    /**
     * The listener objects are created on the first rebind with a non-null model and then reused;
     * each later rebind only re-points them at the current model through setValue.
     */
    private OnLongClickListenerImpl mModelDeleteAllAndroidViewViewOnLongClickListener;
    private OnClickListenerImpl1 mModelSwitchCurrenciesAndroidViewViewOnClickListener;
    private OnClickListenerImpl mModelDeleteAndroidViewViewOnClickListener;
    // dirty flags, see flag mapping below
    private long mDirtyFlags = -1L;

    /**
     * The 4 passed to super is the number of observable slots, matching updateRegistration ids 0
     * to 3. The 24 passed to mapBindings is the size of the bindings array.
     */
    public ActivityCurrencyConvertorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 4);
        // Slot 0 is the root LinearLayout, slots 1 to 17 are views located by layout tags, and
        // slots 18 to 23 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.TextView0 = (android.widget.TextView) bindings[16];
        // Once mapBindings has located the view, its lookup tag is no longer needed and is
        // cleared; the same is done for each tagged view below.
        this.TextView0.setTag(null);
        this.TextView1 = (android.widget.TextView) bindings[6];
        this.TextView1.setTag(null);
        this.TextView2 = (android.widget.TextView) bindings[7];
        this.TextView2.setTag(null);
        this.TextView3 = (android.widget.TextView) bindings[8];
        this.TextView3.setTag(null);
        this.TextView4 = (android.widget.TextView) bindings[9];
        this.TextView4.setTag(null);
        this.TextView5 = (android.widget.TextView) bindings[10];
        this.TextView5.setTag(null);
        this.TextView6 = (android.widget.TextView) bindings[11];
        this.TextView6.setTag(null);
        this.TextView7 = (android.widget.TextView) bindings[12];
        this.TextView7.setTag(null);
        this.TextView8 = (android.widget.TextView) bindings[13];
        this.TextView8.setTag(null);
        this.TextView9 = (android.widget.TextView) bindings[14];
        this.TextView9.setTag(null);
        this.TextViewComma = (android.widget.TextView) bindings[15];
        this.TextViewComma.setTag(null);
        this.TextViewDelete = (android.widget.ImageView) bindings[17];
        this.TextViewDelete.setTag(null);
        this.amountText = (android.widget.EditText) bindings[3];
        this.amountText.setTag(null);
        this.amountText2 = (android.widget.EditText) bindings[4];
        this.amountText2.setTag(null);
        this.currencyFromText = (android.widget.TextView) bindings[1];
        this.currencyFromText.setTag(null);
        // Spinners and table rows were found by id, not by tag, so there is no tag to clear.
        this.currencySpinner = (android.widget.Spinner) bindings[18];
        this.currencySpinner2 = (android.widget.Spinner) bindings[19];
        this.currencyToText = (android.widget.TextView) bindings[2];
        this.currencyToText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchButton = (android.widget.ImageView) bindings[5];
        this.switchButton.setTag(null);
        this.tableRow1 = (android.widget.TableRow) bindings[20];
        this.tableRow2 = (android.widget.TableRow) bindings[21];
        this.tableRow3 = (android.widget.TableRow) bindings[22];
        this.tableRow4 = (android.widget.TableRow) bindings[23];
        // Links the root view to this binding so the binding can later be recovered from the view.
        setRootTag(root);
        // mDirtyFlags starts at -1, but this call replaces it with 0x20, which schedules the first
        // full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 lies inside every mask tested in executeBindings
                // (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38), so the next pass refreshes listeners and
                // all four texts. For example, 0x20 & 0x31 = 0x20, which is nonzero.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including those from observable changes, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for an unknown id, so the caller learns that this layout has no such
        // variable.
        boolean variableSet = true;
        switch(variableId) {
        
            // Variable id 1 is the model, the only variable this layout declares.
            case 1 :
                setModel((net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel) variable);
                break;
            default:
                variableSet = false;
        }    return variableSet;
    }

    public void setModel(net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x10 falls inside masks 0x30, 0x31, 0x32, 0x34 and 0x38, so a new model rebinds
            // the listeners and re-reads all four observable fields.
            mDirtyFlags |= 0x10L;
        }
        // notifyPropertyChanged tells observers of this binding that property 1 changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel getModel() {
        return mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is
        // amountTextFrom, 1 is currencyToText, 2 is currencyFromText and 3 is amountTextTo. Any
        // other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModelAmountTextFrom((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCurrencyToText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelCurrencyFromText((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelAmountTextTo((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelAmountTextFrom(android.databinding.ObservableField<java.lang.String> ModelAmountTextFrom, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the field dirty. Returning true tells the
        // base class that a rebind is needed, while false leaves the binding untouched.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 later selects the amountText refresh through mask 0x31.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelCurrencyToText(android.databinding.ObservableField<java.lang.String> ModelCurrencyToText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 later selects the currencyToText refresh through mask 0x32.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelCurrencyFromText(android.databinding.ObservableField<java.lang.String> ModelCurrencyFromText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 later selects the currencyFromText refresh through mask 0x34.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeModelAmountTextTo(android.databinding.ObservableField<java.lang.String> ModelAmountTextTo, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x8 later selects the amountText2 refresh through mask 0x38.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being updated then sets fresh bits and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model::type
        android.view.View.OnClickListener modelTypeAndroidViewViewOnClickListener = null;
        // model::deleteAll
        android.view.View.OnLongClickListener modelDeleteAllAndroidViewViewOnLongClickListener = null;
        // model::switchCurrencies
        android.view.View.OnClickListener modelSwitchCurrenciesAndroidViewViewOnClickListener = null;
        // model::delete
        android.view.View.OnClickListener modelDeleteAndroidViewViewOnClickListener = null;
        // model.amountTextFrom
        android.databinding.ObservableField<java.lang.String> modelAmountTextFrom = null;
        // model.currencyToText.get()
        java.lang.String modelCurrencyToTextGet = null;
        // model.amountTextFrom.get()
        java.lang.String modelAmountTextFromGet = null;
        // model.currencyToText
        android.databinding.ObservableField<java.lang.String> modelCurrencyToText = null;
        // model
        net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel model = mModel;
        // model.currencyFromText
        android.databinding.ObservableField<java.lang.String> modelCurrencyFromText = null;
        // model.currencyFromText.get()
        java.lang.String modelCurrencyFromTextGet = null;
        // model.amountTextTo.get()
        java.lang.String modelAmountTextToGet = null;
        // model.amountTextTo
        android.databinding.ObservableField<java.lang.String> modelAmountTextTo = null;


        // 0x3f covers all six bits; with none set, the model is not read at all.
        if ((dirtyFlags & 0x3fL) != 0) {

                // Listeners are rebuilt only for a new model or a full invalidation. If the model
                // is null, the locals stay null, and the calls below then remove every listener
                // from the views.
                if ((dirtyFlags & 0x30L) != 0) {
                        if (model != null) {
                            // reuse the listener stubs, bound to the current model
                            if (mModelDeleteAllAndroidViewViewOnLongClickListener == null) {
                                mModelDeleteAllAndroidViewViewOnLongClickListener = new OnLongClickListenerImpl();
                            }
                            // setValue returns the cached instance for a non-null model, so the
                            // same object serves every model in turn.
                            modelDeleteAllAndroidViewViewOnLongClickListener = mModelDeleteAllAndroidViewViewOnLongClickListener.setValue(model);
                            if (mModelDeleteAndroidViewViewOnClickListener == null) {
                                mModelDeleteAndroidViewViewOnClickListener = new OnClickListenerImpl();
                            }
                            modelDeleteAndroidViewViewOnClickListener = mModelDeleteAndroidViewViewOnClickListener.setValue(model);
                            if (mModelSwitchCurrenciesAndroidViewViewOnClickListener == null) {
                                mModelSwitchCurrenciesAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                            }
                            modelSwitchCurrenciesAndroidViewViewOnClickListener = mModelSwitchCurrenciesAndroidViewViewOnClickListener.setValue(model);
                            if (mModelTypeAndroidViewViewOnClickListener == null) {
                                mModelTypeAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                            }
                            modelTypeAndroidViewViewOnClickListener = mModelTypeAndroidViewViewOnClickListener.setValue(model);
                        }
                }
                // True for an amountTextFrom change, a new model or invalidateAll. For example,
                // after amountTextFrom changes the flags are 0x1: 0x1 & 0x31 is nonzero, but 0x1 &
                // 0x30 is zero, so the listeners are left alone.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (model != null) {
                            // read model.amountTextFrom
                            modelAmountTextFrom = model.amountTextFrom;
                        }
                        // Moves slot 0's observation to the current field object, or drops it when
                        // the model or field is null. Later changes to that field arrive in
                        // onFieldChange as localFieldId 0.
                        updateRegistration(0, modelAmountTextFrom);


                        // A null field leaves the text null, which is then written to the view.
                        if (modelAmountTextFrom != null) {
                            // read model.amountTextFrom.get()
                            modelAmountTextFromGet = modelAmountTextFrom.get();
                        }
                }
                // The same read-and-register step for currencyToText, using slot 1 and bit 0x2.
                if ((dirtyFlags & 0x32L) != 0) {
                        if (model != null) {
                            // read model.currencyToText
                            modelCurrencyToText = model.currencyToText;
                        }
                        updateRegistration(1, modelCurrencyToText);


                        if (modelCurrencyToText != null) {
                            // read model.currencyToText.get()
                            modelCurrencyToTextGet = modelCurrencyToText.get();
                        }
                }
                // The same read-and-register step for currencyFromText, using slot 2 and bit 0x4.
                if ((dirtyFlags & 0x34L) != 0) {
                        if (model != null) {
                            // read model.currencyFromText
                            modelCurrencyFromText = model.currencyFromText;
                        }
                        updateRegistration(2, modelCurrencyFromText);


                        if (modelCurrencyFromText != null) {
                            // read model.currencyFromText.get()
                            modelCurrencyFromTextGet = modelCurrencyFromText.get();
                        }
                }
                // The same read-and-register step for amountTextTo, using slot 3 and bit 0x8.
                if ((dirtyFlags & 0x38L) != 0) {
                        if (model != null) {
                            // read model.amountTextTo
                            modelAmountTextTo = model.amountTextTo;
                        }
                        updateRegistration(3, modelAmountTextTo);


                        if (modelAmountTextTo != null) {
                            // read model.amountTextTo.get()
                            modelAmountTextToGet = modelAmountTextTo.get();
                        }
                }
        }
        // The view listeners are set only when the model or everything is dirty, matching where
        // the listener locals were filled.
        if ((dirtyFlags & 0x30L) != 0) {

            // Every digit view and the comma view share one listener, which forwards the tapped
            // view to the model's type method.
            this.TextView0.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView1.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView2.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView3.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView4.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView5.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView6.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView7.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView8.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextView9.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextViewComma.setOnClickListener(modelTypeAndroidViewViewOnClickListener);
            this.TextViewDelete.setOnClickListener(modelDeleteAndroidViewViewOnClickListener);
            // The long press on the delete view is handled separately from its click, going to
            // deleteAll instead of delete.
            this.TextViewDelete.setOnLongClickListener(modelDeleteAllAndroidViewViewOnLongClickListener);
            this.switchButton.setOnClickListener(modelSwitchCurrenciesAndroidViewViewOnClickListener);
        }
        // Each text is written under the same mask that filled its local, so an unread local is
        // never written over the view.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, modelAmountTextFromGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText2, modelAmountTextToGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currencyFromText, modelCurrencyFromTextGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.currencyToText, modelCurrencyToTextGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the model this listener forwards to. setValue hands the listener out only for a
         * non-null model, so onClick runs only after a non-null value has been set.
         */
        private net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value;
        public OnClickListenerImpl setValue(net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value) {
            this.value = value;
            // Returning null for a null model lets executeBindings clear the view's listener
            // instead of attaching a stub with nothing behind it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the model's delete method.
            this.value.delete(arg0); 
        }
    }
    /**
     * Unlike the click stubs, this one returns the model's deleteAll result as the long-click
     * handled flag.
     */
    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener{
        private net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value;
        public OnLongClickListenerImpl setValue(net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public boolean onLongClick(android.view.View arg0) {
            // If deleteAll returns false, the platform treats the long press as not consumed.
            return this.value.deleteAll(arg0); 
        }
    }
    /**
     * Forwards switch button clicks to the model's switchCurrencies method.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value;
        public OnClickListenerImpl1 setValue(net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The clicked view is passed through unchanged.
            this.value.switchCurrencies(arg0); 
        }
    }
    /**
     * The stub shared by every keypad view, forwarding each tap to the model's type method.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value;
        public OnClickListenerImpl2 setValue(net.minozo.android.evnelixMobile.gui.screen.currencyConverter.presentationmodel.CurrencyConverterPresentationModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The model receives the tapped view, which is the only thing telling the keys apart
            // here.
            this.value.type(arg0); 
        }
    }
    /**
     * Uses the default binding component; the four-argument form does the work.
     */
    public static ActivityCurrencyConvertorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCurrencyConvertorBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns this binding type.
        return android.databinding.DataBindingUtil.<ActivityCurrencyConvertorBinding>inflate(inflater, net.minozo.android.evnelixMobile.R.layout.activity_currency_convertor, root, attachToRoot, bindingComponent);
    }
    /**
     * The parentless form, again with the default component.
     */
    public static ActivityCurrencyConvertorBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCurrencyConvertorBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the root tag check below applies.
        return bind(inflater.inflate(net.minozo.android.evnelixMobile.R.layout.activity_currency_convertor, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    public static ActivityCurrencyConvertorBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCurrencyConvertorBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_currency_convertor_0". Any other tag,
        // including none, throws a RuntimeException that shows the tag actually found.
        if (!"layout/activity_currency_convertor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor maps the views and schedules the first full bind through invalidateAll.
        return new ActivityCurrencyConvertorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): model.amountTextFrom
        flag 1 (0x2L): model.currencyToText
        flag 2 (0x4L): model.currencyFromText
        flag 3 (0x8L): model.amountTextTo
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
