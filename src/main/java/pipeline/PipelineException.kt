/*
 * A Throwable subclass that carries only a message and no cause.
 */
package pipeline

class PipelineException(message: String) : Throwable(message)
