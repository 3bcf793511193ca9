/*
 * Device stand-in: the phone's hidden telephony interface, a binder interface as the phone's own
 * is, declaring only the three calls that TelephonyTool makes. The SDK's own copy no longer has
 * them; on a device the system hands in the real one.
 */
package com.android.internal.telephony;

import android.os.IInterface;
import android.os.RemoteException;

public interface ITelephony extends IInterface {

    boolean endCall() throws RemoteException;

    void answerRingingCall() throws RemoteException;

    void silenceRinger() throws RemoteException;
}
