/*
 * Maps an inflated listitem_newsfeed row onto NewsFeedItemBinding's fields and runs the
 * pending-rebind cycle. mapBindings fills a 12-slot array: slot 0 is the root and slots 1 to 11
 * come from the id table. The private constructor passes slots 1 to 11 up in field order and keeps
 * the root in its own field. mDirtyFlags is shared by the rebind methods under synchronized(this).
 */
package com.vallenor.library.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public class NewsFeedItemBindingImpl extends NewsFeedItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven ids take slots 1 to 11, so mapBindings needs 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_line, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.area, 4);
        sViewsWithIds.put(R.id.date, 5);
        sViewsWithIds.put(R.id.banner_container, 6);
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.play_action, 8);
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.content, 10);
        sViewsWithIds.put(R.id.action, 11);
    }

    /**
     * All bits set, so a rebind counts as pending from creation.
     */
    private long mDirtyFlags = -1L;
    /**
     * Holds the root from slot 0, cast to RelativeLayout, since the superclass has no field for
     * it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public NewsFeedItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private NewsFeedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass fields: bindings[11], from R.id.action, is first and
        // bindings[1], from R.id.vertical_line, is last.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag links the root back to this binding.
        this.mboundView0.setTag(null);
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
