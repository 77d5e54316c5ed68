/*
 * Extends Exception directly, so catch blocks for DeviceException let it through.
 */
package device

class MissingDeviceException : Exception()
