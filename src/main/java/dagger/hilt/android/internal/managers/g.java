package dagger.hilt.android.internal.managers;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * SavedStateHandleHolder under short names: a() is clear, b() isInvalid and c() setExtras.
 * The library's holder is final, so this hands each call on to it.
 */
public final class g {
    private final SavedStateHandleHolder holder;

    g(SavedStateHandleHolder holder) {
        this.holder = holder;
    }

    public void a() {
        holder.clear();
    }

    public boolean b() {
        return holder.isInvalid();
    }

    public void c(CreationExtras extras) {
        holder.setExtras(extras);
    }
}
