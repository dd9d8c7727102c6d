package H1;

import android.os.Parcel;
import android.os.Parcelable;

import app.layout.SparseArraySavedState;

/**
 * The build's shared saved-state creator; kind 11, the only one used here, reads a
 * SparseArraySavedState.
 */
public final class d_2 implements Parcelable.ClassLoaderCreator<SparseArraySavedState> {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public SparseArraySavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new SparseArraySavedState(in, loader);
    }

    @Override
    public SparseArraySavedState createFromParcel(Parcel in) {
        return new SparseArraySavedState(in, null);
    }

    @Override
    public SparseArraySavedState[] newArray(int size) {
        return new SparseArraySavedState[size];
    }
}
