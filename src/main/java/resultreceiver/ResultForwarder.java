/*
 * Parcelable that lets a result be sent back to whoever created it, even across processes.
 * Parceling writes the binder of a stub created on the first write, and the unparceled copy wraps
 * that binder with asInterface, so send forwards the code and Bundle to it. On the originating
 * side the stub either posts the result to handler or calls onResult directly.
 */
package resultreceiver;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@SuppressLint({"BanParcelableUsage"})
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class ResultForwarder implements Parcelable {
    public static final Creator<ResultForwarder> CREATOR = new Creator<ResultForwarder>() {
        public ResultForwarder createFromParcel(Parcel in) {
            return new ResultForwarder(in);
        }

        public ResultForwarder[] newArray(int size) {
            return new ResultForwarder[size];
        }
    };

    public final Handler handler;

    public final boolean isLocal;

    // Set from the parcel on the receiving side, or set to this instance's own stub by the first
    // writeToParcel.
    public IResultReceiver remote;

    public class ResultForwarderStub extends IResultReceiver.IResultReceiverStub {
        public ResultForwarderStub() {
        }

        public void onReceiveResult(int code, Bundle data) {
            if (handler != null) {
                ResultForwarder.this.handler.post(ResultForwarder.this.new ResultRunnable(code, data));
            } else {
                onResult(code, data);
            }
        }
    }

    // Does nothing unless overridden; every delivered result ends up here.
    public void onResult(int code, Bundle data) {
    }

    public class ResultRunnable implements Runnable {
        public final int code;

        public final Bundle resultData;

        public ResultRunnable(int code, Bundle data) {
            this.code = code;
            this.resultData = data;
        }

        public void run() {
            ResultForwarder.this.onResult(this.code, this.resultData);
        }
    }

    public ResultForwarder(Parcel in) {
        this.isLocal = false;
        this.handler = null;
        this.remote = IResultReceiver.IResultReceiverStub.asInterface(in.readStrongBinder());
    }

    public void send(int code, Bundle data) {
        if (this.isLocal) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new ResultRunnable(code, data));
            } else {
                onResult(code, data);
            }
        } else {
            IResultReceiver iResultReceiver = this.remote;
            // If remote is null, or the call throws a RemoteException such as for a dead receiving
            // process, the result is dropped without notice.
            if (iResultReceiver != null) {
                try {
                    iResultReceiver.onReceiveResult(code, data);
                } catch (RemoteException unused) {
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Synchronized so that concurrent writes create only one stub and every parcel carries the
        // same binder.
        synchronized (this) {
            if (this.remote == null) {
                this.remote = new ResultForwarderStub();
            }
            dest.writeStrongBinder(this.remote.asBinder());
        }
    }
}
