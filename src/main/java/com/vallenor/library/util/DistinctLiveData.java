/*
 * Each asLiveData call builds a new MediatorLiveData, fed by getSource, that remembers its own
 * last forwarded value.
 */
package com.vallenor.library.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * Passes on a value of the source only when isSameItem says it differs from the last one passed.
 */
public abstract class DistinctLiveData<T> {

  protected abstract LiveData<T> getSource();

  protected abstract boolean isSameItem(T oldItem, T newItem);

  public LiveData<T> asLiveData() {
    final MediatorLiveData<T> result = new MediatorLiveData<>();
    result.addSource(getSource(), new Observer<T>() {
      private T lastItem;

      @Override
      public void onChanged(T item) {
        // lastItem starts as null, so isSameItem must accept a null oldItem, and the first value
        // passes unless isSameItem treats it as equal to null.
        if (!isSameItem(lastItem, item)) {
          lastItem = item;
          result.setValue(item);
        }
      }
    });
    return result;
  }
}
