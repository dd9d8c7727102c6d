/*
 * Rebuilds SparseArraySavedState from a parcel for Android's Parcelable machinery; both
 * createFromParcel forms end in the same constructor.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator of SparseArraySavedState, reading it back with the given class loader.
 */
public final class SparseArraySavedStateCreator implements Parcelable.ClassLoaderCreator<SparseArraySavedState> {
    @Override
    public SparseArraySavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SparseArraySavedState(in, loader);
    }

    @Override
    public SparseArraySavedState createFromParcel(Parcel in) {
        // The form without a loader passes null as the loader.
        return new SparseArraySavedState(in, null);
    }

    @Override
    public SparseArraySavedState[] newArray(int size) {
        // Returns an array of the requested size whose slots all start as null.
        return new SparseArraySavedState[size];
    }
}
