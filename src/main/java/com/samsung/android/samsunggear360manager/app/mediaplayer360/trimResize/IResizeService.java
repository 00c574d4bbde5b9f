/*
 * Defines five remote commands for a resize job over Android Binder: start, stop, pause, resume,
 * and a boolean liveness query. The service side extends Stub and implements the abstract methods,
 * and onTransact sends each incoming transaction code to one of them. The client side gets an
 * IResizeService from asInterface. Inside the same process that is the Stub itself; otherwise it
 * is a Proxy that writes each call into a Parcel. Every call blocks until the reply arrives, and
 * the reply carries either an exception or the result.
 */
package com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResizeService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IResizeService {
        /**
         * Both sides write or check this token on every call, so a Proxy and a Stub can only talk
         * to each other if they use the same string.
         */
        private static final String DESCRIPTOR = "com.samsung.android.samsunggear360manager.app.mediaplayer360.trimResize.IResizeService";

        /**
         * Codes count up from FIRST_CALL_TRANSACTION, and Proxy and onTransact share them, so
         * renumbering one entry changes which method a remote caller reaches.
         */
        static final int TRANSACTION_startResize = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_stopResize = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_pauseResize = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_resumeResize = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_isEThreadAlive = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering the descriptor here is what lets queryLocalInterface in asInterface find
            // this object inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IResizeService interface,
         * generating a proxy if needed.
         */
        public static IResizeService asInterface(final IBinder obj) {
            // A null binder gives back null rather than a Proxy that would fail on its first call.
            if ((obj == null)) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // Inside the same process, the Stub object is returned directly and calls skip Parcel
            // marshalling; otherwise the binder is wrapped in a Proxy.
            if (((iin != null) && (iin instanceof IResizeService))) {
                return ((IResizeService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            switch (code) {
                // The framework's interface query gets the descriptor string as its answer.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startResize: {
                    // enforceInterface checks the token that Proxy wrote with writeInterfaceToken,
                    // so a Parcel from a caller using another interface does not reach
                    // startResize.
                    data.enforceInterface(DESCRIPTOR);
                    this.startResize();
                    // The no-exception header must come first, because Proxy calls readException
                    // before it reads anything else.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopResize: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopResize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseResize: {
                    data.enforceInterface(DESCRIPTOR);
                    this.pauseResize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeResize: {
                    data.enforceInterface(DESCRIPTOR);
                    this.resumeResize();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isEThreadAlive: {
                    data.enforceInterface(DESCRIPTOR);
                    final boolean _result = this.isEThreadAlive();
                    reply.writeNoException();
                    // The boolean travels as an int, 1 or 0, and Proxy turns it back into a
                    // boolean with readInt() != 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes not handled above go to the Binder default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResizeService {
            private IBinder mRemote;

            Proxy(final IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startResize() throws RemoteException {
                // Both Parcels come from the pool and go back to it in the finally block, whether
                // transact succeeds or throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes this a two-way call: the thread waits until the service's
                    // onTransact has written the reply.
                    mRemote.transact(TRANSACTION_startResize, _data, _reply, 0);
                    // If the service side wrote an exception into the reply, readException throws
                    // it here in the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopResize() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseResize() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_pauseResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeResize() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_resumeResize, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEThreadAlive() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isEThreadAlive, _data, _reply, 0);
                    _reply.readException();
                    // The int is read inside try, before finally recycles the reply Parcel.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }

    /**
     * The service implements these; when called through a Proxy, each one throws RemoteException
     * if the Binder transaction fails.
     */
    public abstract void startResize() throws RemoteException;

    public abstract void stopResize() throws RemoteException;

    public abstract void pauseResize() throws RemoteException;

    public abstract void resumeResize() throws RemoteException;

    public abstract boolean isEThreadAlive() throws RemoteException;
}
