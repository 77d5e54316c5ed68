package base

/** The common base class of the network services (app/network); it holds nothing of its own. */
abstract class DrawablesScheduler
