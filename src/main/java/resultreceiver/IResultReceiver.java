/*
 * Binder interface that carries one result, an int code plus an optional Bundle, from caller to
 * receiver, possibly in another process. The stub registers itself under DESCRIPTOR, and
 * asInterface returns that local object when the binder lives in the same process and a proxy
 * otherwise. The proxy writes the token, the code and a presence-marked Bundle as one-way
 * transaction 1, and onTransact reads them back in the same order before calling onReceiveResult.
 * The helper class defines the nullable encoding that both sides share.
 */
package resultreceiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface IResultReceiver extends IInterface {

    /**
     * Each '$' becomes '.', giving android.support.v4.os.IResultReceiver; both sides must agree on
     * this value or enforceInterface rejects the call.
     */
    public static String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onReceiveResult(int code, Bundle data) throws RemoteException;

    public abstract static class IResultReceiverStub extends Binder implements
            IResultReceiver {
        public IResultReceiverStub() {
            this.attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        /**
         * A null binder gives null, and a same-process binder yields the stub itself, so no
         * parceling takes place.
         */
        public static IResultReceiver asInterface(IBinder object) {
            if (object == null) {
                return null;
            }
            IInterface localInterface = object.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (localInterface != null && localInterface instanceof IResultReceiver) {
                return (IResultReceiver)localInterface;
            }
            return new IResultReceiverProxy(object);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String string = DESCRIPTOR;
            // Only calls in the user range, codes 1 through 16777215, carry an interface token to
            // check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(string);
            }
            // Interface descriptor query
            if (code == 1598968902) {
                reply.writeString(string);
                return true;
            }
            if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            this.onReceiveResult(data.readInt(), (Bundle) IResultReceiverParcelHelper.readNullableParcelable(data, Bundle.CREATOR));
            return true;
        }

        public static class IResultReceiverProxy implements IResultReceiver {
            public IBinder remote;

            public IResultReceiverProxy(IBinder object) {
                this.remote = object;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onReceiveResult(int code, Bundle data) throws RemoteException {
                // The Parcel comes from a pool; recycle in finally returns it to the pool even if
                // transact throws.
                Parcel parcel = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(DESCRIPTOR);
                    parcel.writeInt(code);
                    IResultReceiverParcelHelper.writeNullableParcelable(parcel, data, 0);
                    // Flag 1 makes the call one-way: the caller does not wait, and no reply parcel
                    // is used.
                    this.remote.transact(1, parcel, null, 1);
                } finally {
                    parcel.recycle();
                }
            }
        }
    }
    class IResultReceiverParcelHelper {
        /**
         * Example: a null Bundle is written as the int 0 alone, so the reader consumes that 0 and
         * returns null without calling the creator.
         */
        public static <T> T readNullableTyped(Parcel in, Parcelable.Creator<T> creator) {
            if (in.readInt() != 0) {
                return creator.createFromParcel(in);
            }
            return null;
        }

        public static <T extends Parcelable> void writeNullableTyped(Parcel out, T t,
                                                                     int parcelableFlags) {
            if (t != null) {
                out.writeInt(1);
                t.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }

        public static Object readNullableParcelable(Parcel in, Parcelable.Creator creator) {
            return readNullableTyped(in, creator);
        }

        public static void writeNullableParcelable(Parcel out, Parcelable t, int parcelableFlags) {
            writeNullableTyped(out, t, parcelableFlags);
        }
    }
}
