/*
 * The state is written as the superclass state, then the entry count, then the keys as an int
 * array, then the values as a Parcelable array. The Parcel constructor reads them in the same
 * sequence. A null sparseStates is written as count 0 and reads back as an empty SparseArray. The
 * Parcelable constructor leaves sparseStates null until a caller sets it.
 */
package app.layout;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

/**
 * Saved state that carries a SparseArray of child Parcelables.
 */
public final class SparseArraySavedState extends AbsSavedState {
    public SparseArray sparseStates;
    public static final Parcelable.Creator<SparseArraySavedState> CREATOR = new SparseArraySavedStateCreator();

    public SparseArraySavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        // readIntArray needs a destination of exactly the written length, so the array is sized
        // from the count read first.
        int[] keys = new int[readInt];
        parcel.readIntArray(keys);
        Parcelable[] readParcelableArray = parcel.readParcelableArray(classLoader);
        this.sparseStates = new SparseArray(readInt);
        for (int i = 0; i < readInt; i++) {
            // keyAt returns keys in ascending order when writing, which is the order append
            // expects here.
            this.sparseStates.append(keys[i], readParcelableArray[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        SparseArray sparseArray = this.sparseStates;
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] parcelableArr = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.sparseStates.keyAt(index);
            parcelableArr[index] = (Parcelable) this.sparseStates.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(parcelableArr, i);
    }

    public SparseArraySavedState(Parcelable superState) {
        super(superState);
    }
}
