package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteInterfaceProxy implements IInterface
{
    public final IBinder binder;
    public final String descriptor;

    public final int version;

    public RemoteInterfaceProxy(IBinder remote, String interfaceDescriptor, int version) {
        this.version = version;
        binder = remote;
        descriptor = interfaceDescriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Every version returns the same binder.
        switch (version) {

            case 0:
                return binder;

            case 1:
                return binder;

            default:
                return binder;
        }
    }

    /**
     * Sends the request and returns the reply after reading a remote exception from it.
     * The request parcel is always recycled; the reply is recycled only when reading
     * the exception fails.
     */
    public Parcel transact(Parcel data, int code) throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            // On success the reply belongs to the caller, who has to recycle it.
            binder.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException exception)
        {
            reply.recycle();
            throw exception;
        } finally {
            // data is recycled on every path, so callers must not touch the request parcel after
            // passing it in.
            data.recycle();
        }
        return reply;
    }

    // Returns a new parcel with the interface descriptor written into it.
    public Parcel newRequestParcel() {
        switch (version) {
            case 0:
                Parcel request0 = Parcel.obtain();
                request0.writeInterfaceToken(descriptor);
                return request0;

            case 1:
                Parcel request1 = Parcel.obtain();
                request1.writeInterfaceToken(descriptor);
                return request1;

            default:
                Parcel request = Parcel.obtain();
                request.writeInterfaceToken(descriptor);
                return request;
        }
    }

    // Same as transact(Parcel, int), with the RemoteException rethrown undeclared.
    public Parcel transactUnchecked(Parcel data, int code) {
        try {
            return transact(data, code);
        } catch (RemoteException e) {
            // sneakyThrow never returns. The throw here only lets the compiler see that this
            // branch ends.
            throw sneakyThrow(e);
        }
    }

    // Sends the request and checks the reply for a remote exception; both parcels are recycled.
    public void transactVoid(Parcel data, int code) {
        try {
            Parcel response = Parcel.obtain();
            try {
                binder.transact(code, data, response, 0);
                response.readException();
            } finally {
                data.recycle();
                response.recycle();
            }
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        }
    }

    // Sends the request as a oneway transaction.
    public void transactOneway(Parcel data, int code)
    {
        try
        {
            // Oneway passes no reply parcel, so no remote exception is read and the call does not
            // wait for the remote side.
            binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException exception) {
            throw sneakyThrow(exception);
        } finally {
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the checked exception leaves unchanged without a throws
        // clause.
        throw (T) thrown;
    }

}
