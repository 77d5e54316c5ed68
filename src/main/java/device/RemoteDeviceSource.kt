package device

/**
 * The device-limitation check under the name the settings update cases use (AppGraph hands them
 * app.auth.DeviceControlRepository through session.SessionSource, whose fetch() is getDevice()).
 */
typealias RemoteDeviceSource = session.SessionSource
