package actions

/**
 * A retry saved for the error screen: invoke() repeats the failed load.
 */
abstract class RetryAction: BaseAction()
