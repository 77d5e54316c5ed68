/*
 * Receiving side of the cast device controller listener binder. dispatchTransaction maps each
 * transaction code from 1 to 15 to one CastDeviceControllerListener callback, which a concrete
 * subclass implements. Each case reads its fields in the exact order the sender wrote them, calls
 * ParcelUtils.enforceNoDataAvail, and then invokes the callback. Reading fields out of order would
 * misinterpret the bytes that follow.
 */
package cast.internal;

import android.os.Parcel;
import android.os.RemoteException;

import castapi.ReceiverAppMetadata;

import common.BinderStub;
import common.ParcelUtils;

public abstract class CastDeviceControllerListenerStub extends BinderStub implements CastDeviceControllerListener {
    public CastDeviceControllerListenerStub() {
        // The descriptor names the remote interface and must match the name the sending side uses.
        super("com.google.android.gms.cast.internal.ICastDeviceControllerListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply) throws RemoteException {
        switch (code) {
            case 1: {
                int errorCode = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onPlaybackError(errorCode);
                break;
            }
            case 2: {
                ReceiverAppMetadata metadata = (ReceiverAppMetadata) ParcelUtils.createParcelable(parcel, ReceiverAppMetadata.CREATOR);
                String applicationStatus = parcel.readString();
                String sessionId = parcel.readString();
                boolean wasLaunched;
                // Booleans arrive as ints. Any non-zero value, such as 1 or 2, becomes true, and
                // only 0 becomes false.
                if (parcel.readInt() != 0) {
                    wasLaunched = true;
                } else {
                    wasLaunched = false;
                }
                ParcelUtils.enforceNoDataAvail(parcel);
                onApplicationConnected(metadata, applicationStatus, sessionId, wasLaunched);
                break;
            }
            case 3: {
                int statusCode = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onApplicationStopped(statusCode);
                break;
            }
            case 4: {
                // The string, double and int are read only to step past them. onVolumeChanged
                // receives none of these values.
                parcel.readString();
                parcel.readDouble();
                int marker = ParcelUtils.MARKER;
                parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onVolumeChanged();
                break;
            }
            case 5: {
                String namespace = parcel.readString();
                String message = parcel.readString();
                ParcelUtils.enforceNoDataAvail(parcel);
                onMessageReceived(namespace, message);
                break;
            }
            case 6: {
                String namespace = parcel.readString();
                byte[] payload = parcel.createByteArray();
                ParcelUtils.enforceNoDataAvail(parcel);
                onBinaryMessageReceived(namespace, payload);
                break;
            }
            case 7: {
                int state = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onStandbyChanged(state);
                break;
            }
            case 8: {
                int state = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onInputStateChanged(state);
                break;
            }
            case 9: {
                int visibility = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onUiVisibilityChanged(visibility);
                break;
            }
            case 10: {
                // The leading string is read and dropped. In the parcel, requestId comes before
                // statusCode, but the callback takes statusCode first.
                parcel.readString();
                long requestId = parcel.readLong();
                int statusCode = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onSetVolumeResult(statusCode, requestId);
                break;
            }
            case 11: {
                // As in case 10, a leading string is skipped before the long time value is read.
                parcel.readString();
                long time = parcel.readLong();
                ParcelUtils.enforceNoDataAvail(parcel);
                onPlaybackTimeChanged(time);
                break;
            }
            case 12: {
                ApplicationStatusData status = (ApplicationStatusData) ParcelUtils.createParcelable(parcel, ApplicationStatusData.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onApplicationMetadataReceived(status);
                break;
            }
            case 13: {
                DeviceStatusData status = (DeviceStatusData) ParcelUtils.createParcelable(parcel, DeviceStatusData.CREATOR);
                ParcelUtils.enforceNoDataAvail(parcel);
                onDeviceStatusReceived(status);
                break;
            }
            case 14: {
                int state = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onMuteChanged(state);
                break;
            }
            case 15: {
                int reason = parcel.readInt();
                ParcelUtils.enforceNoDataAvail(parcel);
                onDisconnectReason(reason);
                break;
            }
            // Unknown codes return false without reading the parcel. Every handled code returns
            // true after its callback runs.
            default:
                return false;
        }
        return true;
    }
}
