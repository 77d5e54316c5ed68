/*
 * Runs interceptors over one subject in list order, and any of them may call proceed or
 * proceedWith to run the rest early; a shared index holds the next one to run, and -1 means the
 * chain has finished.
 */
package pipeline

import kotlin.coroutines.CoroutineContext

internal class DebugPipelineContext<TSubject : Any, TContext : Any>(
    override val context: TContext,
    private val interceptors: List<PipelineInterceptor<TSubject, TContext>>,
    subject: TSubject,
    override val coroutineContext: CoroutineContext
) : PipelineContext<TSubject, TContext>, PipelineSubject<TSubject> {
    private var index = 0
    override var subject = subject
        private set

    override suspend fun proceed(): TSubject {
        if (index < 0) return subject
        if (index >= interceptors.size) return run {
            index = -1
            subject
        }

        return proceedLoop()
    }

    override suspend fun execute(subject: TSubject): TSubject {
        index = 0
        this.subject = subject
        return proceed()
    }

    private suspend fun proceedLoop(): TSubject {
        while (true) {
            val index = index

            if (index == -1) return subject
            if (index >= interceptors.size) return run {
                this.index = -1
                subject
            }

            // The index is advanced before the call so a nested proceed resumes at the next
            // interceptor; with two interceptors, index goes 1, 2, then -1, and the outer loop
            // sees -1 and returns.
            this.index++
            interceptors[index](this, subject)
        }
    }

    override suspend fun proceedWith(subject: TSubject): TSubject {
        this.subject = subject
        return proceed()
    }
}
