/*
 * Declares the callbacks through which a cast device controller reports events over a binder
 * interface. They cover application connect and stop, text and binary messages, parsed application
 * and device status, and changes in volume, mute, standby, input state, UI visibility, playback
 * time and playback errors. Because it extends IInterface, each callback may throw
 * RemoteException.
 */
package cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

import castapi.ReceiverAppMetadata;

public interface CastDeviceControllerListener extends IInterface {
    void onApplicationConnected(ReceiverAppMetadata metadata, String applicationStatus, String sessionId, boolean wasLaunched) throws RemoteException;

    void onApplicationMetadataReceived(ApplicationStatusData applicationStatusData) throws RemoteException;

    void onApplicationStopped(int statusCode) throws RemoteException;

    void onBinaryMessageReceived(String namespace, byte[] payload) throws RemoteException;

    void onDeviceStatusReceived(DeviceStatusData deviceStatusData) throws RemoteException;

    void onDisconnectReason(int reason) throws RemoteException;

    void onInputStateChanged(int state) throws RemoteException;

    void onMessageReceived(String namespace, String message) throws RemoteException;

    void onMuteChanged(int state) throws RemoteException;

    void onPlaybackError(int errorCode) throws RemoteException;

    void onPlaybackTimeChanged(long time) throws RemoteException;

    void onSetVolumeResult(int statusCode, long requestId) throws RemoteException;

    void onStandbyChanged(int state) throws RemoteException;

    void onUiVisibilityChanged(int visibility) throws RemoteException;

    /**
     * Takes no arguments; the stub reads the volume fields for this event and discards them before
     * calling it.
     */
    void onVolumeChanged() throws RemoteException;
}
