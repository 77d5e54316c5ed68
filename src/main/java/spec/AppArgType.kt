package spec

/** The nav argument types a dynamic graph declares ("string", "int"). */
enum class AppArgType {
    STRING,
    INT,
}
