/*
 * Connects the fragment_event_detail views to EventDetailBinding. The constructor maps seven ids
 * to slots, finds each view once, hands them to the parent, keeps the root RelativeLayout
 * privately, tags it and requests a rebind. A dirty-flag word records the pending rebind, which
 * only clears the flag because no variables or observed fields exist.
 */
package com.vallenor.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public class EventDetailBindingImpl extends EventDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root. The ids take slots 1 to 7 in the order listed.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_item, 1);
        sViewsWithIds.put(R.id.waitSpinnerProgressBar, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.summary, 6);
        // R.id.add_to_calendar takes slot 7, the last one, which is why mapBindings needs 8 slots.
        sViewsWithIds.put(R.id.add_to_calendar, 7);
    }

    /**
     * All bits set, so a rebind is pending from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public EventDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 is the root plus seven ids and must grow with sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EventDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7 (the button) goes first because the parent takes addToCalendar first. The other
        // slots follow the parent's order, not their numbers.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[2]
            );
        // The root is cast to RelativeLayout and kept here. Its tag is cleared before setRootTag
        // stores this binding, and invalidateAll runs once every field is set.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Runs after the lock is released.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Even the initial -1 counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // The empty switch leaves every change unhandled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag under the lock; no view is updated.
            mDirtyFlags = 0;
        }
    }
}
