/*
 * Binds the views of a podcast list item whose layout carries no data variables. The constructor
 * looks up the root and six id-tagged views once, hands them to the superclass fields and
 * schedules a rebind. After that, executeBindings only clears the dirty flag, because there is
 * nothing to copy into the views.
 */
package com.vallenor.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public class PodcastImageItemBindingImpl extends PodcastImageItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for mapBindings: slot 0 is always the root, so these ids take slots 1 to 6
        // and the array size passed below is 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.itemImage, 1);
        sViewsWithIds.put(R.id.textContainer, 2);
        sViewsWithIds.put(R.id.itemTitle, 3);
        sViewsWithIds.put(R.id.itemDescription1, 4);
        sViewsWithIds.put(R.id.arrow, 5);
        sViewsWithIds.put(R.id.divider, 6);
    }

    /**
     * Bit 0x1 means a rebind is pending; starting at -1 keeps hasPendingBindings true until the
     * first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public PodcastImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PodcastImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds and each cast must match the view's type in the
        // layout: R.id.arrow is slot 5, so bindings[5] becomes an ImageView; the argument order
        // must follow the superclass constructor.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.cardContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
