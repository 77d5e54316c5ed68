package model

/** How an article may be used: open to all, for a time, or restricted. */
enum class AccessType { Open, Timed, Restricted }
