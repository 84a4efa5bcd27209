/*
 * Shows one selected entry of a feed area and switches between three panes: a prompt to choose an
 * item, a wait spinner and the content. onCreateView(rootView, ...) must run first to find the
 * panes, because every show helper and onActivityCreated uses them. With no selection,
 * onActivityCreated shows the spinner when the arguments carry an entry id and the prompt
 * otherwise. onStart then turns that entry id into an entry once the area is loaded and selects
 * it.
 */
package com.vallenor.library.fragment.common;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallenor.library.LibAbstractActivity;
import com.vallenor.library.LibApplication;
import com.vallenor.library.R;
import com.vallenor.library.area.AbstractFeedArea;
import com.vallenor.library.fragment.AbstractFragment;
import com.vallenor.library.model.Entry;

public abstract class AbstractItemChurchFragment<I extends Entry,A extends AbstractFeedArea<I,?>,  AC extends LibAbstractActivity> extends AbstractFragment<A,AC> implements SelectableChurchItemFragment<I> {
    private static final String TAG = AbstractItemChurchFragment.class.getSimpleName();
    private final static boolean DEBUG = false;

    /**
     * Null until onCreateView(rootView, ...) has found it.
     */
    private View selectItemPane;
    private ProgressBar waitSpinner;
    protected View contentView;

    /**
     * Each helper leaves exactly one of the three panes visible.
     */
    protected void showSelectPane(){
        this.selectItemPane.setVisibility(View.VISIBLE);
        this.waitSpinner.setVisibility(View.GONE);
        this.contentView.setVisibility(View.GONE);
    }

    protected void showContent(){
        this.selectItemPane.setVisibility(View.GONE);
        this.waitSpinner.setVisibility(View.GONE);
        this.contentView.setVisibility(View.VISIBLE);
    }

    protected void showSpinner(){
        this.selectItemPane.setVisibility(View.GONE);
        this.waitSpinner.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getSelectedItem() == null) {
            // item is not yet selected!
            Bundle args = getArguments();
            // An entry id in the arguments means a specific item is coming, so the spinner is
            // shown instead of the prompt.
            boolean deeplink = (args != null && args.containsKey(LibApplication.XTRA_ENTRY_ID));
            if (deeplink) {
                this.selectItemPane.setVisibility(View.GONE);
                this.waitSpinner.setVisibility(View.VISIBLE);
            } else {
                this.selectItemPane.setVisibility(View.VISIBLE);
                this.waitSpinner.setVisibility(View.GONE);
            }
            this.contentView.setVisibility(View.GONE);
        } else {
            // An existing selection is shown again through the normal selection path.
            this.onItemSelected(this.getSelectedItem());
        }
    }

    /**
     * Not the platform's onCreateView signature; a subclass has to call it with its inflated root
     * view.
     */
    public View onCreateView(View rootView, @NonNull LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.selectItemPane = rootView.findViewById(R.id.select_item);
        this.waitSpinner = (ProgressBar) rootView.findViewById(R.id.waitSpinnerProgressBar);
        this.contentView = rootView.findViewById(R.id.content);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        if (args != null) {
            // check for a deep link to an item
            String eid = args.getString(LibApplication.XTRA_ENTRY_ID);
            // Nothing is resolved while the area is still loading, so the spinner set in
            // onActivityCreated stays up.
            if (eid != null && this.getArea().isLoaded()) {
                I entry = this.getArea().getEntryById(eid);
                if (entry != null) {
                    this.onItemSelected(entry);
                } else {
                    // An unknown id is only logged, and the panes are left as they were.
                    Log.w(TAG, this.getClass().getSimpleName() + ".onStart() area " + this.getArea().getId() + " loaded but item with id " + eid + " not found!");
                }
            }
        }
    }
}
