package device

/**
 * The device lookup itself failed (as opposed to MissingDeviceException: no device is registered).
 */
class DeviceException : Exception()
